/*
 * Binds the views of the fragment_auth_family_member layout to final typed fields, among them four
 * EditText inputs, a request button and a toolbar under a CoordinatorLayout root. Inflation
 * through either inflate overload ends in bind, which can also bind a tree inflated elsewhere.
 * bind checks ten ids one after another and builds the binding only when none is missing; the
 * first missing one is reported by resource name in a NullPointerException.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

public final class FragmentAuthFamilyMemberBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomButton backButton;

  @NonNull
  public final EditText complexEdit;

  /**
   * Holds the EditText with id auth_family_member_dong; that id lacks the edit suffix the field
   * name carries, as does the id behind hoEdit.
   */
  @NonNull
  public final EditText dongEdit;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final EditText hoEdit;

  /**
   * Holds the Button with id auth_family_member_request_auth_number.
   */
  @NonNull
  public final Button requestAuthNumberButton;

  @NonNull
  public final TextView titleDetailText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final EditText userNameEdit;

  /**
   * Private and called only from bind after ten successful lookups, so every field it sets is
   * non-null.
   */
  private FragmentAuthFamilyMemberBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomButton backButton, @NonNull EditText complexEdit, @NonNull EditText dongEdit,
      @NonNull TextView headerText, @NonNull EditText hoEdit,
      @NonNull Button requestAuthNumberButton, @NonNull TextView titleDetailText,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull EditText userNameEdit) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.complexEdit = complexEdit;
    this.dongEdit = dongEdit;
    this.headerText = headerText;
    this.hoEdit = hoEdit;
    this.requestAuthNumberButton = requestAuthNumberButton;
    this.titleDetailText = titleDetailText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.userNameEdit = userNameEdit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching; the root comes back
   * detached.
   */
  @NonNull
  public static FragmentAuthFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is invoked on it.
   */
  @NonNull
  public static FragmentAuthFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachToRoot; when a parent is given, it is used for the
    // root's layout params, and attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.fragment_auth_family_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthFamilyMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Setting id ahead of each lookup means a break leaves the failing id in it; the sequence
      // here decides which view is named when more than one is absent.
      id = R.id.auth_family_member_back_btn;
      CustomButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.auth_family_member_complex_edit;
      EditText complexEdit = ViewBindings.findChildViewById(rootView, id);
      if (complexEdit == null) {
        break missingId;
      }

      id = R.id.auth_family_member_dong;
      EditText dongEdit = ViewBindings.findChildViewById(rootView, id);
      if (dongEdit == null) {
        break missingId;
      }

      id = R.id.auth_family_member_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.auth_family_member_ho;
      EditText hoEdit = ViewBindings.findChildViewById(rootView, id);
      if (hoEdit == null) {
        break missingId;
      }

      id = R.id.auth_family_member_request_auth_number;
      Button requestAuthNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (requestAuthNumberButton == null) {
        break missingId;
      }

      id = R.id.auth_family_member_title_detail_text;
      TextView titleDetailText = ViewBindings.findChildViewById(rootView, id);
      if (titleDetailText == null) {
        break missingId;
      }

      id = R.id.auth_family_member_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.auth_family_member_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.auth_family_member_user_name_edit;
      EditText userNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (userNameEdit == null) {
        break missingId;
      }

      // Reached only with all ten views found; casting rootView throws ClassCastException if it is
      // not a CoordinatorLayout.
      return new FragmentAuthFamilyMemberBinding((CoordinatorLayout) rootView, backButton,
          complexEdit, dongEdit, headerText, hoEdit, requestAuthNumberButton, titleDetailText,
          toolbar, toolbarTitle, userNameEdit);
    }
    // Example: with auth_family_member_back_btn absent, the very first check breaks, id is
    // R.id.auth_family_member_back_btn, and the message ends with that id's resource name even if
    // later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
