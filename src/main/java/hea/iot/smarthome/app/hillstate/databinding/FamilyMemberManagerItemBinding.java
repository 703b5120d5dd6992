/*
 * Binds the family_member_manager_item layout, whose LinearLayout root holds a SwipeLayout, two
 * AlphaLinearLayouts, a LinearLayout, two Buttons and three TextViews. Each inflate overload
 * builds the tree and passes its root to bind, which resolves all nine required children in a
 * fixed order and either returns a binding with every field set or throws, naming the first id it
 * missed. The binding keeps no other state and does no work after construction.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.layout.AlphaLinearLayout;

public final class FamilyMemberManagerItemBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlphaLinearLayout bottomWrapper;

  @NonNull
  public final TextView familyMemberManagerAuthTitle;

  @NonNull
  public final TextView familyMemberManagerPhoneNumber;

  @NonNull
  public final Button familyMemberManagerRequestAgreeBtn;

  @NonNull
  public final LinearLayout familyMemberManagerRequestLayout;

  @NonNull
  public final Button familyMemberManagerRequestRejectBtn;

  @NonNull
  public final TextView familyMemberManagerUserName;

  @NonNull
  public final AlphaLinearLayout surfaceLayout;

  /**
   * Typed as SwipeLayout, so bind needs the view with id swipelayout to be that class or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final SwipeLayout swipelayout;

  /**
   * Private; bind is the only caller and passes nine views it has already checked for null.
   */
  private FamilyMemberManagerItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlphaLinearLayout bottomWrapper, @NonNull TextView familyMemberManagerAuthTitle,
      @NonNull TextView familyMemberManagerPhoneNumber,
      @NonNull Button familyMemberManagerRequestAgreeBtn,
      @NonNull LinearLayout familyMemberManagerRequestLayout,
      @NonNull Button familyMemberManagerRequestRejectBtn,
      @NonNull TextView familyMemberManagerUserName,
      @NonNull AlphaLinearLayout surfaceLayout, @NonNull SwipeLayout swipelayout) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.familyMemberManagerAuthTitle = familyMemberManagerAuthTitle;
    this.familyMemberManagerPhoneNumber = familyMemberManagerPhoneNumber;
    this.familyMemberManagerRequestAgreeBtn = familyMemberManagerRequestAgreeBtn;
    this.familyMemberManagerRequestLayout = familyMemberManagerRequestLayout;
    this.familyMemberManagerRequestRejectBtn = familyMemberManagerRequestRejectBtn;
    this.familyMemberManagerUserName = familyMemberManagerUserName;
    this.surfaceLayout = surfaceLayout;
    this.swipelayout = swipelayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params by one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps attaching under this method's control: the parent
    // only supplies layout params, and addView below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.family_member_manager_item, parent, false);
    // A null parent together with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberManagerItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; after a break it is the missing one.
    int id;
    missingId: {
      // The nine lookups run in the same order as the fields, each searching the tree under
      // rootView.
      id = R.id.bottom_wrapper;
      AlphaLinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.family_member_manager_auth_title;
      TextView familyMemberManagerAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberManagerAuthTitle == null) {
        break missingId;
      }

      id = R.id.family_member_manager_phone_number;
      TextView familyMemberManagerPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberManagerPhoneNumber == null) {
        break missingId;
      }

      id = R.id.family_member_manager_request_agree_btn;
      Button familyMemberManagerRequestAgreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberManagerRequestAgreeBtn == null) {
        break missingId;
      }

      id = R.id.family_member_manager_request_layout;
      LinearLayout familyMemberManagerRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberManagerRequestLayout == null) {
        break missingId;
      }

      id = R.id.family_member_manager_request_reject_btn;
      Button familyMemberManagerRequestRejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberManagerRequestRejectBtn == null) {
        break missingId;
      }

      id = R.id.family_member_manager_user_name;
      TextView familyMemberManagerUserName = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberManagerUserName == null) {
        break missingId;
      }

      id = R.id.surface_layout;
      AlphaLinearLayout surfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (surfaceLayout == null) {
        break missingId;
      }

      id = R.id.swipelayout;
      // Checked last, so a layout missing only swipelayout still runs eight successful lookups
      // before failing.
      SwipeLayout swipelayout = ViewBindings.findChildViewById(rootView, id);
      if (swipelayout == null) {
        break missingId;
      }

      // Reached only after all nine views were found; the root cast throws ClassCastException for
      // a non-LinearLayout root.
      return new FamilyMemberManagerItemBinding((LinearLayout) rootView, bottomWrapper,
          familyMemberManagerAuthTitle, familyMemberManagerPhoneNumber,
          familyMemberManagerRequestAgreeBtn, familyMemberManagerRequestLayout,
          familyMemberManagerRequestRejectBtn, familyMemberManagerUserName, surfaceLayout,
          swipelayout);
    }
    // Resolves the numeric id to its resource name; for example, if both bottom_wrapper and
    // surface_layout are missing, the message names bottom_wrapper, the first one looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
