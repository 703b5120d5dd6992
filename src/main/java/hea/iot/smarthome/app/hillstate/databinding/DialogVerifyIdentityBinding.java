/*
 * Gives typed access to the dialog_verify_identity layout: a FrameLayout root with an ImageView, a
 * LinearLayout, a title TextView and two Buttons. Callers inflate through either inflate overload
 * or hand an existing root to bind; in all three cases bind does the lookups, and a binding exists
 * only if all five children were found.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class DialogVerifyIdentityBinding implements ViewBinding {
  /**
   * Returned by getRoot as FrameLayout, the type the cast in bind enforces.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dialogNormalOneButtonLogoImage;

  @NonNull
  public final LinearLayout dialogNormalOneButtonTitleContentsLayout;

  @NonNull
  public final Button verifyIdentityIPinBtn;

  @NonNull
  public final Button verifyIdentityPhoneBtn;

  @NonNull
  public final TextView verifyIdentityTitleText;

  /**
   * Every view is stored in a final field, so a binding points at the same views for its whole
   * life.
   */
  private DialogVerifyIdentityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dialogNormalOneButtonLogoImage,
      @NonNull LinearLayout dialogNormalOneButtonTitleContentsLayout,
      @NonNull Button verifyIdentityIPinBtn, @NonNull Button verifyIdentityPhoneBtn,
      @NonNull TextView verifyIdentityTitleText) {
    this.rootView = rootView;
    this.dialogNormalOneButtonLogoImage = dialogNormalOneButtonLogoImage;
    this.dialogNormalOneButtonTitleContentsLayout = dialogNormalOneButtonTitleContentsLayout;
    this.verifyIdentityIPinBtn = verifyIdentityIPinBtn;
    this.verifyIdentityPhoneBtn = verifyIdentityPhoneBtn;
    this.verifyIdentityTitleText = verifyIdentityTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from one and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when present, is only used to build the
    // root's layout params, and the conditional addView does the attaching.
    View root = inflater.inflate(R.layout.dialog_verify_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyIdentityBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the failed one when control leaves the labeled
    // block.
    int id;
    missingId: {
      id = R.id.dialog_normal_one_button_logo_image;
      ImageView dialogNormalOneButtonLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogNormalOneButtonLogoImage == null) {
        break missingId;
      }

      id = R.id.dialog_normal_one_button_title_contents_layout;
      // Lookups search below rootView, so this layout can sit at any depth inside it.
      LinearLayout dialogNormalOneButtonTitleContentsLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (dialogNormalOneButtonTitleContentsLayout == null) {
        break missingId;
      }

      id = R.id.verify_identity_i_pin_btn;
      Button verifyIdentityIPinBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyIdentityIPinBtn == null) {
        break missingId;
      }

      id = R.id.verify_identity_phone_btn;
      Button verifyIdentityPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyIdentityPhoneBtn == null) {
        break missingId;
      }

      id = R.id.verify_identity_title_text;
      TextView verifyIdentityTitleText = ViewBindings.findChildViewById(rootView, id);
      if (verifyIdentityTitleText == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new DialogVerifyIdentityBinding((FrameLayout) rootView,
          dialogNormalOneButtonLogoImage, dialogNormalOneButtonTitleContentsLayout,
          verifyIdentityIPinBtn, verifyIdentityPhoneBtn, verifyIdentityTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with the phone button missing, the three earlier lookups pass, the title lookup is
    // never run, and the message names verify_identity_phone_btn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
