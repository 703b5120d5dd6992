/*
 * Binds the views of the fragment_auth_confirmation layout, nine of them under a CoordinatorLayout
 * root, to final typed fields. The inflate overloads inflate that layout and pass the tree to
 * bind, and bind may also be given a tree inflated elsewhere. bind resolves each id in turn and
 * constructs the binding only after every lookup has returned a view; otherwise it throws with the
 * resource name of the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.AlphaButton;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

public final class FragmentAuthConfirmationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the AlphaButton with id auth_confirmation_again_request, the first view bind looks up.
   */
  @NonNull
  public final AlphaButton requestAgainButton;

  @NonNull
  public final EditText authCodeEdit;

  @NonNull
  public final CustomButton backButton;

  @NonNull
  public final Button checkButton;

  @NonNull
  public final ImageView logoImage;

  /**
   * Holds the TextView with id auth_confirmation_msg_text.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Only bind calls this, once all nine views exist, so no field is ever null.
   */
  private FragmentAuthConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AlphaButton requestAgainButton, @NonNull EditText authCodeEdit,
      @NonNull CustomButton backButton, @NonNull Button checkButton, @NonNull ImageView logoImage,
      @NonNull TextView messageText, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.requestAgainButton = requestAgainButton;
    this.authCodeEdit = authCodeEdit;
    this.backButton = backButton;
    this.checkButton = checkButton;
    this.logoImage = logoImage;
    this.messageText = messageText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent and nothing attached, so the caller places getRoot into a
   * view tree.
   */
  @NonNull
  public static FragmentAuthConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is added to it with addView.
   */
  @NonNull
  public static FragmentAuthConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout params; attaching is kept to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_auth_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthConfirmationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id at the failing view;
      // when several views are missing, the earliest in this sequence is reported.
      id = R.id.auth_confirmation_again_request;
      AlphaButton requestAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (requestAgainButton == null) {
        break missingId;
      }

      id = R.id.auth_confirmation_auth_code_edit;
      EditText authCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (authCodeEdit == null) {
        break missingId;
      }

      id = R.id.auth_confirmation_back_btn;
      CustomButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.auth_confirmation_check_btn;
      Button checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.auth_confirmation_logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.auth_confirmation_msg_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.auth_confirmation_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.auth_confirmation_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.auth_confirmation_top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeeded; the cast throws ClassCastException when
      // rootView is not a CoordinatorLayout.
      return new FragmentAuthConfirmationBinding((CoordinatorLayout) rootView, requestAgainButton,
          authCodeEdit, backButton, checkButton, logoImage, messageText, toolbar, toolbarTitle,
          topLayout);
    }
    // Example: if auth_confirmation_check_btn is missing while the three earlier views exist, id
    // equals R.id.auth_confirmation_check_btn here, and its resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
