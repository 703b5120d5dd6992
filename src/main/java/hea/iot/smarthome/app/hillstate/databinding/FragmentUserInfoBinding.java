/*
 * Ties the fragment_user_info layout to typed, non-null references for its views, so code using
 * that screen reads fields instead of looking views up by id. Calling code either inflates the
 * layout through one of the two inflate methods or passes an existing view tree to bind; both
 * paths end in bind. bind looks up every one of the 53 child ids in turn and stops at the first
 * one that is absent, throwing with that id's resource name. Only when all lookups succeed does it
 * build the holder through the private constructor, whose fields are then fixed for the life of
 * the object.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.AlphaButton;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.SelectEditText;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.ValidatorEditText;
import hea.iot.smarthome.app.hillstate.common.ui.textview.OnlyAlphaTextView;

/**
 * Holds one final reference per view in the user info layout, plus the root; it offers no setters,
 * so a new view tree needs a new instance from inflate or bind.
 */
public final class FragmentUserInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CoordinatorLayout
   * because bind casts the root to that class before construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under the id find_id_and_password_icon, one of only two lookups whose id lacks the
   * user_info_ prefix that all the other child ids share.
   */
  @NonNull
  public final ImageView findIdAndPasswordIcon;

  @NonNull
  public final TextView findIdAndPasswordTitleText;

  /**
   * SelectEditText and ValidatorEditText fields are the app's own widget classes, so a layout that
   * declares a plain EditText under these ids would fail the typed lookup rather than bind.
   */
  @NonNull
  public final SelectEditText aptEdit;

  @NonNull
  public final AlphaButton authChangeNumSendBtn;

  @NonNull
  public final AlphaButton authConfirmBtn;

  @NonNull
  public final EditText authNumEdit;

  @NonNull
  public final AlphaButton authNumSendBtn;

  @NonNull
  public final AlphaButton authTimeRenewBtn;

  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final EditText birthEdit;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final EditText changePhoneEdit;

  @NonNull
  public final LinearLayout complexLayout;

  @NonNull
  public final LinearLayout contentsLayout;

  @NonNull
  public final OnlyAlphaTextView delSmartHomeUserText;

  /**
   * Bound from the id user_info_dong, which has no _edit suffix even though the field name does;
   * the same holds for hoEdit and user_info_ho.
   */
  @NonNull
  public final SelectEditText dongEdit;

  @NonNull
  public final Button familyMemberToggle;

  @NonNull
  public final LinearLayout familyToggleLayout;

  @NonNull
  public final TextView firstPwValidText;

  @NonNull
  public final TextView guideMasterIdText;

  @NonNull
  public final TextView guideUrlText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final SelectEditText hoEdit;

  @NonNull
  public final Button householderToggle;

  @NonNull
  public final AlphaButton idCheckBtn;

  @NonNull
  public final ValidatorEditText idEdit;

  @NonNull
  public final TextView idTitleText;

  @NonNull
  public final TextView idValidText;

  @NonNull
  public final TextView idValidationDetailText;

  @NonNull
  public final LinearLayout legalRepresentativeLayout;

  @NonNull
  public final TextView limitTimeText;

  @NonNull
  public final EditText masterIdEdit;

  @NonNull
  public final LinearLayout masterIdPwLayout;

  @NonNull
  public final EditText masterPasswordEdit;

  @NonNull
  public final LinearLayout modifyLayout;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ValidatorEditText oldPwEdit;

  @NonNull
  public final TextView oldPwText;

  @NonNull
  public final LinearLayout phoneAuthLayout;

  @NonNull
  public final ValidatorEditText phoneEdit;

  @NonNull
  public final LinearLayout phoneEditLayout;

  @NonNull
  public final TextView phoneNumValidText;

  @NonNull
  public final ValidatorEditText pwCheckEdit;

  @NonNull
  public final TextView pwCheckText;

  @NonNull
  public final ValidatorEditText pwEdit;

  @NonNull
  public final TextView pwText;

  @NonNull
  public final TextView pwValidText;

  @NonNull
  public final TextView pwValidationDetailText;

  /**
   * The only NestedScrollView in the binding; it is a lookup result like the others, so bind
   * expects it as a descendant of the root rather than the root itself.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button signUpBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private so that bind is the only way to create an instance, which means every argument here
   * has already passed bind's null check and the root has already been cast to CoordinatorLayout.
   */
  private FragmentUserInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView findIdAndPasswordIcon, @NonNull TextView findIdAndPasswordTitleText,
      @NonNull SelectEditText aptEdit, @NonNull AlphaButton authChangeNumSendBtn,
      @NonNull AlphaButton authConfirmBtn, @NonNull EditText authNumEdit,
      @NonNull AlphaButton authNumSendBtn, @NonNull AlphaButton authTimeRenewBtn,
      @NonNull CustomButton backBtn, @NonNull EditText birthEdit, @NonNull Button cancelBtn,
      @NonNull EditText changePhoneEdit, @NonNull LinearLayout complexLayout,
      @NonNull LinearLayout contentsLayout, @NonNull OnlyAlphaTextView delSmartHomeUserText,
      @NonNull SelectEditText dongEdit, @NonNull Button familyMemberToggle,
      @NonNull LinearLayout familyToggleLayout, @NonNull TextView firstPwValidText,
      @NonNull TextView guideMasterIdText, @NonNull TextView guideUrlText,
      @NonNull TextView headerText, @NonNull SelectEditText hoEdit, @NonNull Button householderToggle,
      @NonNull AlphaButton idCheckBtn, @NonNull ValidatorEditText idEdit,
      @NonNull TextView idTitleText, @NonNull TextView idValidText,
      @NonNull TextView idValidationDetailText, @NonNull LinearLayout legalRepresentativeLayout,
      @NonNull TextView limitTimeText, @NonNull EditText masterIdEdit,
      @NonNull LinearLayout masterIdPwLayout, @NonNull EditText masterPasswordEdit,
      @NonNull LinearLayout modifyLayout, @NonNull EditText nameEdit,
      @NonNull ValidatorEditText oldPwEdit, @NonNull TextView oldPwText,
      @NonNull LinearLayout phoneAuthLayout, @NonNull ValidatorEditText phoneEdit,
      @NonNull LinearLayout phoneEditLayout, @NonNull TextView phoneNumValidText,
      @NonNull ValidatorEditText pwCheckEdit, @NonNull TextView pwCheckText,
      @NonNull ValidatorEditText pwEdit, @NonNull TextView pwText, @NonNull TextView pwValidText,
      @NonNull TextView pwValidationDetailText, @NonNull NestedScrollView scrollView,
      @NonNull Button signUpBtn, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull LinearLayout topLayout) {
    // Stores each argument as given, with no copying or further checks; all 54 assignments must
    // stay in step with the parameter list and the argument order in bind, since several
    // parameters share a type and a swap would still compile.
    this.rootView = rootView;
    this.findIdAndPasswordIcon = findIdAndPasswordIcon;
    this.findIdAndPasswordTitleText = findIdAndPasswordTitleText;
    this.aptEdit = aptEdit;
    this.authChangeNumSendBtn = authChangeNumSendBtn;
    this.authConfirmBtn = authConfirmBtn;
    this.authNumEdit = authNumEdit;
    this.authNumSendBtn = authNumSendBtn;
    this.authTimeRenewBtn = authTimeRenewBtn;
    this.backBtn = backBtn;
    this.birthEdit = birthEdit;
    this.cancelBtn = cancelBtn;
    this.changePhoneEdit = changePhoneEdit;
    this.complexLayout = complexLayout;
    this.contentsLayout = contentsLayout;
    this.delSmartHomeUserText = delSmartHomeUserText;
    this.dongEdit = dongEdit;
    this.familyMemberToggle = familyMemberToggle;
    this.familyToggleLayout = familyToggleLayout;
    this.firstPwValidText = firstPwValidText;
    this.guideMasterIdText = guideMasterIdText;
    this.guideUrlText = guideUrlText;
    this.headerText = headerText;
    this.hoEdit = hoEdit;
    this.householderToggle = householderToggle;
    this.idCheckBtn = idCheckBtn;
    this.idEdit = idEdit;
    this.idTitleText = idTitleText;
    this.idValidText = idValidText;
    this.idValidationDetailText = idValidationDetailText;
    this.legalRepresentativeLayout = legalRepresentativeLayout;
    this.limitTimeText = limitTimeText;
    this.masterIdEdit = masterIdEdit;
    this.masterIdPwLayout = masterIdPwLayout;
    this.masterPasswordEdit = masterPasswordEdit;
    this.modifyLayout = modifyLayout;
    this.nameEdit = nameEdit;
    this.oldPwEdit = oldPwEdit;
    this.oldPwText = oldPwText;
    this.phoneAuthLayout = phoneAuthLayout;
    this.phoneEdit = phoneEdit;
    this.phoneEditLayout = phoneEditLayout;
    this.phoneNumValidText = phoneNumValidText;
    this.pwCheckEdit = pwCheckEdit;
    this.pwCheckText = pwCheckText;
    this.pwEdit = pwEdit;
    this.pwText = pwText;
    this.pwValidText = pwValidText;
    this.pwValidationDetailText = pwValidationDetailText;
    this.scrollView = scrollView;
    this.signUpBtn = signUpBtn;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
  }

  /**
   * Satisfies ViewBinding; returns the same root object that was passed to bind, so a fragment can
   * hand it back as its content view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. With a null parent,
   * LayoutInflater has no container from which to build layout params, so the layout_ attributes
   * on the root tag are not applied to the returned view.
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since parent.addView is then called on
   * it directly; with a null parent that call throws NullPointerException.
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted, so that the returned
    // view is the layout root itself; with true, LayoutInflater would return the parent instead
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    // Attaching by hand after inflating keeps the layout params LayoutInflater built from the
    // parent, then adds the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so when any lookup fails the root has already
    // been added to the parent before the exception leaves this method.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a CoordinatorLayout and that contains every id listed
   * below, whether it came from inflate or was built elsewhere. Each found view is held in a local
   * until the end; none is stored until all 53 lookups succeed, so a failure never yields a
   * half-filled binding.
   */
  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id still in "id".
    int id;
    // A labeled block stands in for a chain of nested ifs: each lookup sets id first, then breaks
    // out on null, so the code after the block always knows which lookup failed without tracking
    // it separately.
    missingId: {
      // Lookups run in alphabetical order of the id names, so when several views are absent the
      // exception names the one that sorts first; for example, with both user_info_ho and
      // user_info_pw_edit missing, the message reports user_info_ho.
      id = R.id.find_id_and_password_icon;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view
      // carries the id; the result is assigned to the declared field type, so a view of an
      // unrelated class under this id would fail with ClassCastException here rather than with the
      // missing-id message.
      ImageView findIdAndPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordIcon == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_title_text;
      TextView findIdAndPasswordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordTitleText == null) {
        break missingId;
      }

      // From here on every id starts with user_info_, matching the layout these views belong to.
      id = R.id.user_info_apt_edit;
      SelectEditText aptEdit = ViewBindings.findChildViewById(rootView, id);
      if (aptEdit == null) {
        break missingId;
      }

      id = R.id.user_info_auth_change_num_send_btn;
      AlphaButton authChangeNumSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (authChangeNumSendBtn == null) {
        break missingId;
      }

      id = R.id.user_info_auth_confirm_btn;
      AlphaButton authConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (authConfirmBtn == null) {
        break missingId;
      }

      id = R.id.user_info_auth_num_edit;
      EditText authNumEdit = ViewBindings.findChildViewById(rootView, id);
      if (authNumEdit == null) {
        break missingId;
      }

      id = R.id.user_info_auth_num_send_btn;
      AlphaButton authNumSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (authNumSendBtn == null) {
        break missingId;
      }

      id = R.id.user_info_auth_time_renew_btn;
      AlphaButton authTimeRenewBtn = ViewBindings.findChildViewById(rootView, id);
      if (authTimeRenewBtn == null) {
        break missingId;
      }

      id = R.id.user_info_back_btn;
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.user_info_birth_edit;
      EditText birthEdit = ViewBindings.findChildViewById(rootView, id);
      if (birthEdit == null) {
        break missingId;
      }

      id = R.id.user_info_cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.user_info_change_phone_edit;
      EditText changePhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneEdit == null) {
        break missingId;
      }

      id = R.id.user_info_complex_layout;
      LinearLayout complexLayout = ViewBindings.findChildViewById(rootView, id);
      if (complexLayout == null) {
        break missingId;
      }

      id = R.id.user_info_contents_layout;
      LinearLayout contentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentsLayout == null) {
        break missingId;
      }

      id = R.id.user_info_del_smart_home_user_text;
      OnlyAlphaTextView delSmartHomeUserText = ViewBindings.findChildViewById(rootView, id);
      if (delSmartHomeUserText == null) {
        break missingId;
      }

      // Ids are matched exactly, so renaming user_info_dong in the layout without updating this
      // line makes every bind call fail at this point.
      id = R.id.user_info_dong;
      SelectEditText dongEdit = ViewBindings.findChildViewById(rootView, id);
      if (dongEdit == null) {
        break missingId;
      }

      id = R.id.user_info_family_member_toggle;
      Button familyMemberToggle = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberToggle == null) {
        break missingId;
      }

      id = R.id.user_info_family_toggle_layout;
      LinearLayout familyToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyToggleLayout == null) {
        break missingId;
      }

      id = R.id.user_info_first_pw_valid_text;
      TextView firstPwValidText = ViewBindings.findChildViewById(rootView, id);
      if (firstPwValidText == null) {
        break missingId;
      }

      id = R.id.user_info_guide_master_id_text;
      TextView guideMasterIdText = ViewBindings.findChildViewById(rootView, id);
      if (guideMasterIdText == null) {
        break missingId;
      }

      id = R.id.user_info_guide_url_text;
      TextView guideUrlText = ViewBindings.findChildViewById(rootView, id);
      if (guideUrlText == null) {
        break missingId;
      }

      id = R.id.user_info_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.user_info_ho;
      SelectEditText hoEdit = ViewBindings.findChildViewById(rootView, id);
      if (hoEdit == null) {
        break missingId;
      }

      id = R.id.user_info_householder_toggle;
      Button householderToggle = ViewBindings.findChildViewById(rootView, id);
      if (householderToggle == null) {
        break missingId;
      }

      id = R.id.user_info_id_check_btn;
      AlphaButton idCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (idCheckBtn == null) {
        break missingId;
      }

      // idEdit, oldPwEdit, phoneEdit, pwCheckEdit and pwEdit are the lookups typed as
      // ValidatorEditText; a layout change that swaps any of them to another widget class must be
      // matched here and in the field type.
      id = R.id.user_info_id_edit;
      ValidatorEditText idEdit = ViewBindings.findChildViewById(rootView, id);
      if (idEdit == null) {
        break missingId;
      }

      id = R.id.user_info_id_title_text;
      TextView idTitleText = ViewBindings.findChildViewById(rootView, id);
      if (idTitleText == null) {
        break missingId;
      }

      id = R.id.user_info_id_valid_text;
      TextView idValidText = ViewBindings.findChildViewById(rootView, id);
      if (idValidText == null) {
        break missingId;
      }

      id = R.id.user_info_id_validation_detail_text;
      TextView idValidationDetailText = ViewBindings.findChildViewById(rootView, id);
      if (idValidationDetailText == null) {
        break missingId;
      }

      id = R.id.user_info_legal_representative_layout;
      LinearLayout legalRepresentativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (legalRepresentativeLayout == null) {
        break missingId;
      }

      id = R.id.user_info_limit_time_text;
      TextView limitTimeText = ViewBindings.findChildViewById(rootView, id);
      if (limitTimeText == null) {
        break missingId;
      }

      id = R.id.user_info_master_id_edit;
      EditText masterIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (masterIdEdit == null) {
        break missingId;
      }

      id = R.id.user_info_master_id_pw_layout;
      LinearLayout masterIdPwLayout = ViewBindings.findChildViewById(rootView, id);
      if (masterIdPwLayout == null) {
        break missingId;
      }

      id = R.id.user_info_master_password_edit;
      EditText masterPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (masterPasswordEdit == null) {
        break missingId;
      }

      id = R.id.user_info_modify_layout;
      LinearLayout modifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyLayout == null) {
        break missingId;
      }

      id = R.id.user_info_name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.user_info_old_pw_edit;
      ValidatorEditText oldPwEdit = ViewBindings.findChildViewById(rootView, id);
      if (oldPwEdit == null) {
        break missingId;
      }

      id = R.id.user_info_old_pw_text;
      TextView oldPwText = ViewBindings.findChildViewById(rootView, id);
      if (oldPwText == null) {
        break missingId;
      }

      id = R.id.user_info_phone_auth_layout;
      LinearLayout phoneAuthLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneAuthLayout == null) {
        break missingId;
      }

      id = R.id.user_info_phone_edit;
      ValidatorEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.user_info_phone_edit_layout;
      LinearLayout phoneEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditLayout == null) {
        break missingId;
      }

      id = R.id.user_info_phone_num_valid_text;
      TextView phoneNumValidText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumValidText == null) {
        break missingId;
      }

      id = R.id.user_info_pw_check_edit;
      ValidatorEditText pwCheckEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwCheckEdit == null) {
        break missingId;
      }

      id = R.id.user_info_pw_check_text;
      TextView pwCheckText = ViewBindings.findChildViewById(rootView, id);
      if (pwCheckText == null) {
        break missingId;
      }

      id = R.id.user_info_pw_edit;
      ValidatorEditText pwEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwEdit == null) {
        break missingId;
      }

      id = R.id.user_info_pw_text;
      TextView pwText = ViewBindings.findChildViewById(rootView, id);
      if (pwText == null) {
        break missingId;
      }

      id = R.id.user_info_pw_valid_text;
      TextView pwValidText = ViewBindings.findChildViewById(rootView, id);
      if (pwValidText == null) {
        break missingId;
      }

      id = R.id.user_info_pw_validation_detail_text;
      TextView pwValidationDetailText = ViewBindings.findChildViewById(rootView, id);
      if (pwValidationDetailText == null) {
        break missingId;
      }

      // Each check in this block has the same three-line shape; adding a new view means adding a
      // field, a constructor parameter and an assignment, a lookup here in id order, and the new
      // local in the final constructor call.
      id = R.id.user_info_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.user_info_sign_up_btn;
      Button signUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpBtn == null) {
        break missingId;
      }

      id = R.id.user_info_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_info_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Last lookup; passing this check means all 53 child views were found and every local below
      // is non-null.
      id = R.id.user_info_top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; a view tree with any other root
      // type throws ClassCastException here even when every child id was found, and that failure
      // is not routed through the missing-id message.
      return new FragmentUserInfoBinding((CoordinatorLayout) rootView, findIdAndPasswordIcon,
          findIdAndPasswordTitleText, aptEdit, authChangeNumSendBtn, authConfirmBtn, authNumEdit,
          authNumSendBtn, authTimeRenewBtn, backBtn, birthEdit, cancelBtn, changePhoneEdit,
          complexLayout, contentsLayout, delSmartHomeUserText, dongEdit, familyMemberToggle,
          familyToggleLayout, firstPwValidText, guideMasterIdText, guideUrlText, headerText, hoEdit,
          householderToggle, idCheckBtn, idEdit, idTitleText, idValidText, idValidationDetailText,
          legalRepresentativeLayout, limitTimeText, masterIdEdit, masterIdPwLayout,
          masterPasswordEdit, modifyLayout, nameEdit, oldPwEdit, oldPwText, phoneAuthLayout,
          phoneEdit, phoneEditLayout, phoneNumValidText, pwCheckEdit, pwCheckText, pwEdit, pwText,
          pwValidText, pwValidationDetailText, scrollView, signUpBtn, toolbar, toolbarTitle,
          topLayout);
    }
    // Reached only by a break, so id holds the resource id of the lookup that returned null.
    // getResourceName turns that int into a readable name in the form package:id/entry, which is
    // what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never get a binding with an
    // absent view; the message reads "Missing required view with ID: " followed by the resource
    // name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
