/*
 * Inflates the sign-in layout and binds its LinearLayout root and twelve children, found by id, to
 * typed fields. The children mix plain widgets with the app's TextButton, AlphaButton and
 * OnlyAlphaTextView classes. inflate builds the tree and passes it to bind, the only caller of the
 * private constructor. bind throws a NullPointerException naming the first id it cannot find, so a
 * returned binding holds no null field. The root is stored twice, as the private rootView and the
 * public layout.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.AlphaButton;
import hea.iot.smarthome.app.hillstate.common.ui.button.TextButton;
import hea.iot.smarthome.app.hillstate.common.ui.textview.OnlyAlphaTextView;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox autoLoginCheck;

  @NonNull
  public final TextButton findIdText;

  @NonNull
  public final TextButton findPassword;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final EditText idEdit;

  @NonNull
  public final TextView idPwValText;

  @NonNull
  public final AlphaButton loginBtn;

  @NonNull
  public final AlphaButton moveToSignUp;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final OnlyAlphaTextView personalInfoText;

  @NonNull
  public final CheckBox saveIdCheck;

  @NonNull
  public final OnlyAlphaTextView serviceUseText;

  /**
   * This is the same object as rootView. bind fills it by casting the root, not by an id lookup,
   * so it can never be the missing view.
   */
  @NonNull
  public final LinearLayout layout;

  private FragmentSignInBinding(@NonNull LinearLayout rootView, @NonNull CheckBox autoLoginCheck,
      @NonNull TextButton findIdText, @NonNull TextButton findPassword,
      @NonNull TextView headerText, @NonNull EditText idEdit, @NonNull TextView idPwValText,
      @NonNull AlphaButton loginBtn, @NonNull AlphaButton moveToSignUp,
      @NonNull EditText passwordEdit, @NonNull OnlyAlphaTextView personalInfoText,
      @NonNull CheckBox saveIdCheck, @NonNull OnlyAlphaTextView serviceUseText,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.autoLoginCheck = autoLoginCheck;
    this.findIdText = findIdText;
    this.findPassword = findPassword;
    this.headerText = headerText;
    this.idEdit = idEdit;
    this.idPwValText = idPwValText;
    this.loginBtn = loginBtn;
    this.moveToSignUp = moveToSignUp;
    this.passwordEdit = passwordEdit;
    this.personalInfoText = personalInfoText;
    this.saveIdCheck = saveIdCheck;
    this.serviceUseText = serviceUseText;
    this.layout = layout;
  }

  /**
   * Returns the root already typed as LinearLayout, which is the same reference callers also get
   * through layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null and nothing is attached, so the root's XML layout parameters are dropped
   * and the caller must add the view itself.
   */
  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false and done by addView below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id carries a sign_in_ prefix that the field names drop. Lookups run in field order, so
   * if sign_in_login_btn and sign_in_save_id_check are both absent, the message names
   * sign_in_login_btn.
   */
  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out; id then names it.
    int id;
    missingId: {
      id = R.id.sign_in_auto_login_check;
      CheckBox autoLoginCheck = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginCheck == null) {
        break missingId;
      }

      id = R.id.sign_in_find_id_text;
      TextButton findIdText = ViewBindings.findChildViewById(rootView, id);
      if (findIdText == null) {
        break missingId;
      }

      id = R.id.sign_in_find_password;
      TextButton findPassword = ViewBindings.findChildViewById(rootView, id);
      if (findPassword == null) {
        break missingId;
      }

      id = R.id.sign_in_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.sign_in_id_edit;
      EditText idEdit = ViewBindings.findChildViewById(rootView, id);
      if (idEdit == null) {
        break missingId;
      }

      id = R.id.sign_in_id_pw_val_text;
      TextView idPwValText = ViewBindings.findChildViewById(rootView, id);
      if (idPwValText == null) {
        break missingId;
      }

      id = R.id.sign_in_login_btn;
      // A view at this id that is not an AlphaButton throws ClassCastException at this assignment,
      // before later ids are checked.
      AlphaButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_move_to_sign_up;
      AlphaButton moveToSignUp = ViewBindings.findChildViewById(rootView, id);
      if (moveToSignUp == null) {
        break missingId;
      }

      id = R.id.sign_in_password_edit;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.sign_in_personal_info_text;
      OnlyAlphaTextView personalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoText == null) {
        break missingId;
      }

      id = R.id.sign_in_save_id_check;
      CheckBox saveIdCheck = ViewBindings.findChildViewById(rootView, id);
      if (saveIdCheck == null) {
        break missingId;
      }

      id = R.id.sign_in_service_use_text;
      OnlyAlphaTextView serviceUseText = ViewBindings.findChildViewById(rootView, id);
      if (serviceUseText == null) {
        break missingId;
      }

      // The root needs no lookup. It is cast to LinearLayout here, so a root of another type
      // throws ClassCastException only after all twelve children were found.
      LinearLayout layout = (LinearLayout) rootView;

      return new FragmentSignInBinding((LinearLayout) rootView, autoLoginCheck, findIdText,
          findPassword, headerText, idEdit, idPwValText, loginBtn, moveToSignUp, passwordEdit,
          personalInfoText, saveIdCheck, serviceUseText, layout);
    }
    // getResourceName gives the package:type/entry form of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
