/*
 * Inflates the password change layout and holds a typed, non-null reference to its
 * CoordinatorLayout root and to each of the fourteen child views it looks up by id. Callers either
 * use an inflate overload, which builds the view tree and passes it to bind, or call bind directly
 * on a tree they already inflated. bind is the only caller of the private constructor. It stops at
 * the first id it cannot find and throws a NullPointerException naming it, so a returned binding
 * never holds a null field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.ValidatorEditText;

// 비밀번호 변경
public final class FragmentPasswordChangeBinding implements ViewBinding {
  /**
   * The layout's root is kept private and handed out through getRoot. bind casts the given view to
   * CoordinatorLayout, so a root of any other type fails with a ClassCastException before this is
   * set.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ValidatorEditText alreadyPwEdit;

  @NonNull
  public final TextView alreadyPwValidationDetailText;

  @NonNull
  public final LinearLayout findIdAndPasswordTopLayout;

  @NonNull
  public final LinearLayout pwAlreadyLayout;

  @NonNull
  public final CustomButton pwChangeBackBtn;

  @NonNull
  public final Button pwChangeCancelBtn;

  @NonNull
  public final Button pwChangeOkBtn;

  @NonNull
  public final ValidatorEditText pwChangePwCheckEdit;

  @NonNull
  public final ValidatorEditText pwChangePwEdit;

  @NonNull
  public final TextView pwChangePwValidText;

  @NonNull
  public final Toolbar pwChangeToolbar;

  @NonNull
  public final TextView pwChangeValidationDetailText;

  @NonNull
  public final TextView pwSemiTitle;

  @NonNull
  public final TextView pwTitle;

  /**
   * Only bind calls this, and only after every lookup has returned non-null. The fields are
   * assigned once here and never change.
   */
  private FragmentPasswordChangeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ValidatorEditText alreadyPwEdit, @NonNull TextView alreadyPwValidationDetailText,
      @NonNull LinearLayout findIdAndPasswordTopLayout, @NonNull LinearLayout pwAlreadyLayout,
      @NonNull CustomButton pwChangeBackBtn, @NonNull Button pwChangeCancelBtn,
      @NonNull Button pwChangeOkBtn, @NonNull ValidatorEditText pwChangePwCheckEdit,
      @NonNull ValidatorEditText pwChangePwEdit, @NonNull TextView pwChangePwValidText,
      @NonNull Toolbar pwChangeToolbar, @NonNull TextView pwChangeValidationDetailText,
      @NonNull TextView pwSemiTitle, @NonNull TextView pwTitle) {
    this.rootView = rootView;
    this.alreadyPwEdit = alreadyPwEdit;
    this.alreadyPwValidationDetailText = alreadyPwValidationDetailText;
    this.findIdAndPasswordTopLayout = findIdAndPasswordTopLayout;
    this.pwAlreadyLayout = pwAlreadyLayout;
    this.pwChangeBackBtn = pwChangeBackBtn;
    this.pwChangeCancelBtn = pwChangeCancelBtn;
    this.pwChangeOkBtn = pwChangeOkBtn;
    this.pwChangePwCheckEdit = pwChangePwCheckEdit;
    this.pwChangePwEdit = pwChangePwEdit;
    this.pwChangePwValidText = pwChangePwValidText;
    this.pwChangeToolbar = pwChangeToolbar;
    this.pwChangeValidationDetailText = pwChangeValidationDetailText;
    this.pwSemiTitle = pwSemiTitle;
    this.pwTitle = pwTitle;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use root-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null and nothing is attached, so LayoutInflater drops the root's XML layout
   * parameters and the caller must add the view to a container itself.
   */
  @NonNull
  public static FragmentPasswordChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always runs with attach set to false, so parent only supplies layout parameters for
   * the root. The root is added by hand below, which means a true attachToParent needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentPasswordChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_password_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding straight after inflation means a layout missing any required id fails here rather
    // than later, when a field is first used.
    return bind(root);
  }

  /**
   * Each lookup searches the root's descendants for one id and assigns the result to its declared
   * type. A view of a different class at that id throws ClassCastException at the assignment.
   * Lookups run in field order, so if pw_change_ok_btn and pw_title are both absent, the message
   * names pw_change_ok_btn.
   */
  @NonNull
  public static FragmentPasswordChangeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out; id then names it.
    int id;
    missingId: {
      id = R.id.already_pw_edit;
      ValidatorEditText alreadyPwEdit = ViewBindings.findChildViewById(rootView, id);
      if (alreadyPwEdit == null) {
        break missingId;
      }

      id = R.id.already_pw_validation_detail_text;
      TextView alreadyPwValidationDetailText = ViewBindings.findChildViewById(rootView, id);
      if (alreadyPwValidationDetailText == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_top_layout;
      LinearLayout findIdAndPasswordTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordTopLayout == null) {
        break missingId;
      }

      id = R.id.pw_already_layout;
      LinearLayout pwAlreadyLayout = ViewBindings.findChildViewById(rootView, id);
      if (pwAlreadyLayout == null) {
        break missingId;
      }

      id = R.id.pw_change_back_btn;
      CustomButton pwChangeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (pwChangeBackBtn == null) {
        break missingId;
      }

      id = R.id.pw_change_cancel_btn;
      Button pwChangeCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (pwChangeCancelBtn == null) {
        break missingId;
      }

      id = R.id.pw_change_ok_btn;
      Button pwChangeOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (pwChangeOkBtn == null) {
        break missingId;
      }

      id = R.id.pw_change_pw_check_edit;
      ValidatorEditText pwChangePwCheckEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwChangePwCheckEdit == null) {
        break missingId;
      }

      id = R.id.pw_change_pw_edit;
      ValidatorEditText pwChangePwEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwChangePwEdit == null) {
        break missingId;
      }

      id = R.id.pw_change_pw_valid_text;
      TextView pwChangePwValidText = ViewBindings.findChildViewById(rootView, id);
      if (pwChangePwValidText == null) {
        break missingId;
      }

      id = R.id.pw_change_toolbar;
      Toolbar pwChangeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pwChangeToolbar == null) {
        break missingId;
      }

      id = R.id.pw_change_validation_detail_text;
      TextView pwChangeValidationDetailText = ViewBindings.findChildViewById(rootView, id);
      if (pwChangeValidationDetailText == null) {
        break missingId;
      }

      id = R.id.pw_semi_title;
      TextView pwSemiTitle = ViewBindings.findChildViewById(rootView, id);
      if (pwSemiTitle == null) {
        break missingId;
      }

      id = R.id.pw_title;
      TextView pwTitle = ViewBindings.findChildViewById(rootView, id);
      if (pwTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root cast happens here, after the
      // children were found.
      return new FragmentPasswordChangeBinding((CoordinatorLayout) rootView, alreadyPwEdit,
          alreadyPwValidationDetailText, findIdAndPasswordTopLayout, pwAlreadyLayout,
          pwChangeBackBtn, pwChangeCancelBtn, pwChangeOkBtn, pwChangePwCheckEdit, pwChangePwEdit,
          pwChangePwValidText, pwChangeToolbar, pwChangeValidationDetailText, pwSemiTitle, pwTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows the
    // layout's id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
