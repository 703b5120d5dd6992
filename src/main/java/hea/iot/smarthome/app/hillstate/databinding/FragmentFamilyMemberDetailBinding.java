/*
 * Binds the family member detail form to typed references: a back button, select fields for
 * complex and the dong and ho IDs, the householder's name and phone parts, an auth number request
 * button, a user name field and the toolbar. inflate builds the layout and hands its root to bind,
 * which resolves each view by ID in a fixed order. The first missing ID stops the lookup and
 * raises an exception that names it, so a returned binding has all twelve views. getRoot returns
 * the CoordinatorLayout that hosts the form.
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
import hea.iot.smarthome.app.hillstate.common.ui.edittext.SelectEditText;

/**
 * All references are public and final, so callers read the form's fields straight from the binding
 * instead of searching the view tree again.
 */
public final class FragmentFamilyMemberDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a CoordinatorLayout, matching the cast done in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomButton backButton;

  @NonNull
  public final SelectEditText complexEdit;

  @NonNull
  public final SelectEditText buildingNumberEdit;

  @NonNull
  public final SelectEditText unitNumberEdit;

  @NonNull
  public final EditText householderNameEdit;

  /**
   * The householder phone number is spread over three views: the first is a SelectEditText, the
   * second and third plain EditText, so callers handle the parts by their own types.
   */
  @NonNull
  public final SelectEditText householderPhone1;

  @NonNull
  public final EditText householderPhone2;

  @NonNull
  public final EditText householderPhone3;

  @NonNull
  public final Button requestAuthNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final EditText userNameEdit;

  /**
   * Private so that the only way to build one is through bind, which guarantees no argument is
   * null.
   */
  private FragmentFamilyMemberDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomButton backButton, @NonNull SelectEditText complexEdit,
      @NonNull SelectEditText buildingNumberEdit, @NonNull SelectEditText unitNumberEdit,
      @NonNull EditText householderNameEdit, @NonNull SelectEditText householderPhone1,
      @NonNull EditText householderPhone2, @NonNull EditText householderPhone3,
      @NonNull Button requestAuthNumber, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull EditText userNameEdit) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.complexEdit = complexEdit;
    this.buildingNumberEdit = buildingNumberEdit;
    this.unitNumberEdit = unitNumberEdit;
    this.householderNameEdit = householderNameEdit;
    this.householderPhone1 = householderPhone1;
    this.householderPhone2 = householderPhone2;
    this.householderPhone3 = householderPhone3;
    this.requestAuthNumber = requestAuthNumber;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.userNameEdit = userNameEdit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached and without
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the layout's own root rather than the parent,
    // which bind needs; attaching is done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_family_member_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMemberDetailBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path can name it after leaving the block.
    int id;
    missingId: {
      id = R.id.family_member_detail_back_btn;
      CustomButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.family_member_detail_complex_edit;
      SelectEditText complexEdit = ViewBindings.findChildViewById(rootView, id);
      if (complexEdit == null) {
        break missingId;
      }

      // buildingNumberEdit is bound to the ID family_member_detail_dong and unitNumberEdit to
      // family_member_detail_ho, so a search of the layout for the field names finds neither.
      id = R.id.family_member_detail_dong;
      SelectEditText buildingNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (buildingNumberEdit == null) {
        break missingId;
      }

      id = R.id.family_member_detail_ho;
      SelectEditText unitNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (unitNumberEdit == null) {
        break missingId;
      }

      id = R.id.family_member_detail_householder_name_edit;
      EditText householderNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (householderNameEdit == null) {
        break missingId;
      }

      // findChildViewById is generic, so the assignment casts the found view; if the view with
      // this ID is not a SelectEditText, a ClassCastException is thrown rather than the
      // missing-view error.
      id = R.id.family_member_detail_householder_phone_1;
      SelectEditText householderPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (householderPhone1 == null) {
        break missingId;
      }

      id = R.id.family_member_detail_householder_phone_2;
      EditText householderPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (householderPhone2 == null) {
        break missingId;
      }

      id = R.id.family_member_detail_householder_phone_3;
      EditText householderPhone3 = ViewBindings.findChildViewById(rootView, id);
      if (householderPhone3 == null) {
        break missingId;
      }

      id = R.id.family_member_detail_request_auth_number;
      Button requestAuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (requestAuthNumber == null) {
        break missingId;
      }

      id = R.id.family_member_detail_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.family_member_detail_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.family_member_detail_user_name_edit;
      EditText userNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (userNameEdit == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the root must be a CoordinatorLayout or the
      // cast throws.
      return new FragmentFamilyMemberDetailBinding((CoordinatorLayout) rootView, backButton,
          complexEdit, buildingNumberEdit, unitNumberEdit, householderNameEdit, householderPhone1,
          householderPhone2, householderPhone3, requestAuthNumber, toolbar, toolbarTitle,
          userNameEdit);
    }
    // Example: if family_member_detail_user_name_edit is absent, id still holds that ID after the
    // break, and the message ends with its resource name, such as
    // <package>:id/family_member_detail_user_name_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
