/*
 * Binds the views of the fragment_master_account_auth layout to eleven typed fields: three
 * SelectEditText, two EditText, four TextView, one Button and one LinearLayout. inflate builds the
 * view tree and passes its root to bind. bind looks up each id in turn and calls the private
 * constructor only when all lookups succeed. If any view is absent, bind throws a
 * NullPointerException that carries the resource name of the first one not found. The root must be
 * a LinearLayout, because bind casts it.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.SelectEditText;

@SuppressWarnings("all")
public final class FragmentMasterAccountAuthBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type matches the LinearLayout cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first three fields share the SelectEditText type, while the identifier and password inputs
   * further down are plain EditText.
   */
  @NonNull
  public final SelectEditText masterAccountAuthAptEdit;

  @NonNull
  public final SelectEditText masterAccountAuthDong;

  @NonNull
  public final SelectEditText masterAccountAuthHo;

  @NonNull
  public final EditText masterAccountAuthIdEdit;

  @NonNull
  public final TextView masterAccountAuthIdText;

  @NonNull
  public final Button masterAccountAuthLoginBtn;

  @NonNull
  public final EditText masterAccountAuthPasswordEdit;

  @NonNull
  public final TextView masterAccountAuthPwText;

  @NonNull
  public final LinearLayout masterAccountAuthTopLayout;

  @NonNull
  public final TextView masterAccountAuthUrlText;

  @NonNull
  public final TextView masterAccountGuideMasterIdText;

  /**
   * Private, so a binding exists only after bind has found every one of the eleven views.
   */
  private FragmentMasterAccountAuthBinding(@NonNull LinearLayout rootView,
      @NonNull SelectEditText masterAccountAuthAptEdit,
      @NonNull SelectEditText masterAccountAuthDong, @NonNull SelectEditText masterAccountAuthHo,
      @NonNull EditText masterAccountAuthIdEdit, @NonNull TextView masterAccountAuthIdText,
      @NonNull Button masterAccountAuthLoginBtn, @NonNull EditText masterAccountAuthPasswordEdit,
      @NonNull TextView masterAccountAuthPwText,
      @NonNull LinearLayout masterAccountAuthTopLayout,
      @NonNull TextView masterAccountAuthUrlText,
      @NonNull TextView masterAccountGuideMasterIdText) {
    this.rootView = rootView;
    this.masterAccountAuthAptEdit = masterAccountAuthAptEdit;
    this.masterAccountAuthDong = masterAccountAuthDong;
    this.masterAccountAuthHo = masterAccountAuthHo;
    this.masterAccountAuthIdEdit = masterAccountAuthIdEdit;
    this.masterAccountAuthIdText = masterAccountAuthIdText;
    this.masterAccountAuthLoginBtn = masterAccountAuthLoginBtn;
    this.masterAccountAuthPasswordEdit = masterAccountAuthPasswordEdit;
    this.masterAccountAuthPwText = masterAccountAuthPwText;
    this.masterAccountAuthTopLayout = masterAccountAuthTopLayout;
    this.masterAccountAuthUrlText = masterAccountAuthUrlText;
    this.masterAccountGuideMasterIdText = masterAccountGuideMasterIdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the same root on every call; callers add or remove this view, not the children
    // held in the fields.
    return rootView;
  }

  @NonNull
  public static FragmentMasterAccountAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterAccountAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true; parent is still used by
    // LayoutInflater to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_master_account_auth, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMasterAccountAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is assigned before each lookup so that it still holds the failing id after a break. If
      // the apartment, dong and ho fields are all found but the id edit is not, id is left as
      // R.id.master_account_auth_id_edit and the seven later lookups never run.
      id = R.id.master_account_auth_apt_edit;
      // The found view is assigned to SelectEditText without a check here, so a view of another
      // class under this id fails with ClassCastException rather than the missing-view message.
      SelectEditText masterAccountAuthAptEdit = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountAuthAptEdit == null) {
        break missingId;
      }

      id = R.id.master_account_auth_dong;
      SelectEditText masterAccountAuthDong = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountAuthDong == null) {
        break missingId;
      }

      id = R.id.master_account_auth_ho;
      SelectEditText masterAccountAuthHo = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountAuthHo == null) {
        break missingId;
      }

      id = R.id.master_account_auth_id_edit;
      EditText masterAccountAuthIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountAuthIdEdit == null) {
        break missingId;
      }

      id = R.id.master_account_auth_id_text;
      TextView masterAccountAuthIdText = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountAuthIdText == null) {
        break missingId;
      }

      id = R.id.master_account_auth_login_btn;
      Button masterAccountAuthLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountAuthLoginBtn == null) {
        break missingId;
      }

      id = R.id.master_account_auth_password_edit;
      EditText masterAccountAuthPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountAuthPasswordEdit == null) {
        break missingId;
      }

      id = R.id.master_account_auth_pw_text;
      TextView masterAccountAuthPwText = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountAuthPwText == null) {
        break missingId;
      }

      id = R.id.master_account_auth_top_layout;
      LinearLayout masterAccountAuthTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountAuthTopLayout == null) {
        break missingId;
      }

      id = R.id.master_account_auth_url_text;
      TextView masterAccountAuthUrlText = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountAuthUrlText == null) {
        break missingId;
      }

      // The last lookup; passing it means all eleven views were found.
      id = R.id.master_account_guide_master_id_text;
      TextView masterAccountGuideMasterIdText = ViewBindings.findChildViewById(rootView, id);
      if (masterAccountGuideMasterIdText == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root has another type.
      return new FragmentMasterAccountAuthBinding((LinearLayout) rootView, masterAccountAuthAptEdit,
          masterAccountAuthDong, masterAccountAuthHo, masterAccountAuthIdEdit,
          masterAccountAuthIdText, masterAccountAuthLoginBtn, masterAccountAuthPasswordEdit,
          masterAccountAuthPwText, masterAccountAuthTopLayout, masterAccountAuthUrlText,
          masterAccountGuideMasterIdText);
    }
    // Converts the failing id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Bind never returns a partial binding; the caller receives this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
