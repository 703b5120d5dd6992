/*
 * Builds a holder for a LinearLayout root containing an AlphaButton, an EditText and a TextView,
 * found by the again_request, auth_code_edit and msg_text ids. inflate creates the tree from
 * layout_family_member_auth and passes it to bind. bind resolves the three views and reuses the
 * root as containerLayout. It either returns the holder or throws for the first missing id.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.AlphaButton;

/**
 * View binding for layout_family_member_auth.xml.
 */
public final class LayoutFamilyMemberAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Typed as the app's AlphaButton, so the view under find_id_and_password_again_request must be
   * that class or bind fails with ClassCastException.
   */
  @NonNull
  public final AlphaButton againRequestButton;

  @NonNull
  public final EditText authCodeEdit;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView msgText;

  private LayoutFamilyMemberAuthBinding(@NonNull LinearLayout rootLayout,
      @NonNull AlphaButton againRequestButton, @NonNull EditText authCodeEdit,
      @NonNull LinearLayout containerLayout, @NonNull TextView msgText) {
    this.rootLayout = rootLayout;
    this.againRequestButton = againRequestButton;
    this.authCodeEdit = authCodeEdit;
    this.containerLayout = containerLayout;
    this.msgText = msgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutFamilyMemberAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyMemberAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attach false returns the inflated root rather than the parent, which bind
    // needs. addView then attaches it when asked, and throws if root is null.
    View root_ = inflater.inflate(R.layout.layout_family_member_auth, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static LayoutFamilyMemberAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.find_id_and_password_again_request;
      AlphaButton againRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (againRequestButton == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_auth_code_edit;
      EditText authCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (authCodeEdit == null) {
        break missingId;
      }

      // The root itself, cast without a lookup. It adds no failure case and leaves id untouched.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.find_id_and_password_msg_text;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      return new LayoutFamilyMemberAuthBinding((LinearLayout) rootView, againRequestButton,
          authCodeEdit, containerLayout, msgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: the button and the EditText resolve but find_id_and_password_msg_text does not, so
    // that id is reported in the NullPointerException message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
