/*
 * Binds the family member join auth layout, whose root is a LinearLayout, to a close button, four
 * text views for confirmation, time limit and number, and a button to the list page. inflate
 * builds the layout and passes the root to bind, which checks six IDs in order and throws on the
 * first one it cannot find. A binding is created only when all six are present, and getRoot
 * returns the LinearLayout.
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

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

/**
 * Unlike the CoordinatorLayout screens, this binding's root type is LinearLayout, and both getRoot
 * and bind depend on that type.
 */
public final class FragmentFamilyMemberJoinAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton closeButton;

  @NonNull
  public final TextView confirmDetailText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView limitTimeText;

  @NonNull
  public final Button listPageGoButton;

  @NonNull
  public final TextView numberText;

  /**
   * Callable only from bind, after every view has been found.
   */
  private FragmentFamilyMemberJoinAuthBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton closeButton, @NonNull TextView confirmDetailText,
      @NonNull TextView confirmText, @NonNull TextView limitTimeText,
      @NonNull Button listPageGoButton, @NonNull TextView numberText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmDetailText = confirmDetailText;
    this.confirmText = confirmText;
    this.limitTimeText = limitTimeText;
    this.listPageGoButton = listPageGoButton;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMemberJoinAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMemberJoinAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; a true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.fragment_family_member_join_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMemberJoinAuthBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to that view's ID, skipping the rest.
    missingId: {
      id = R.id.family_member_join_auth_close_btn;
      CustomButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.family_member_join_auth_confirm_detail_text;
      TextView confirmDetailText = ViewBindings.findChildViewById(rootView, id);
      if (confirmDetailText == null) {
        break missingId;
      }

      id = R.id.family_member_join_auth_confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.family_member_join_auth_limit_time_text;
      TextView limitTimeText = ViewBindings.findChildViewById(rootView, id);
      if (limitTimeText == null) {
        break missingId;
      }

      id = R.id.family_member_join_auth_list_page_go_btn;
      Button listPageGoButton = ViewBindings.findChildViewById(rootView, id);
      if (listPageGoButton == null) {
        break missingId;
      }

      // Example: if only the number text is missing, the first five lookups pass, id is left as
      // family_member_join_auth_number_text, and the exception names it.
      id = R.id.family_member_join_auth_number_text;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; another root type throws ClassCastException
      // here.
      return new FragmentFamilyMemberJoinAuthBinding((LinearLayout) rootView, closeButton,
          confirmDetailText, confirmText, limitTimeText, listPageGoButton, numberText);
    }
    // Turns the stored ID into a resource name so the exception shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
