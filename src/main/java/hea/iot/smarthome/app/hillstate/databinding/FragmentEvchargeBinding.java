/*
 * Gives the EV charging screen typed access to its charge button, back button, QR content and icon
 * views, scan icon, toolbar, and three views whose IDs use register smart phone key names. Either
 * inflate overload inflates the layout and hands the root to bind, and bind can also be called on
 * an already inflated view. bind checks ten IDs in a fixed order and throws on the first one it
 * cannot find, naming that resource. Only after every lookup succeeds does it construct the
 * binding, whose getRoot returns the CoordinatorLayout to display.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

/**
 * Holds only final view references; no listeners or screen state are kept here, so the binding can
 * be rebuilt from a fresh inflation at any time.
 */
public final class FragmentEvchargeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button chargeEvButton;

  @NonNull
  public final CustomButton backButton;

  @NonNull
  public final RelativeLayout qrContents;

  @NonNull
  public final RelativeLayout qrIcon;

  @NonNull
  public final TextView qrText;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout registerSmartPhoneKeyButtonsLayout;

  @NonNull
  public final TextView smartPhoneKeyRegisterToolbarTitle;

  @NonNull
  public final TextView registerSmartPhoneKeyDescription;

  /**
   * Reached only from bind, which passes views that have already been checked for null.
   */
  private FragmentEvchargeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button chargeEvButton, @NonNull CustomButton backButton,
      @NonNull RelativeLayout qrContents, @NonNull RelativeLayout qrIcon, @NonNull TextView qrText,
      @NonNull ImageView scanIcon, @NonNull Toolbar toolbar,
      @NonNull LinearLayout registerSmartPhoneKeyButtonsLayout,
      @NonNull TextView smartPhoneKeyRegisterToolbarTitle,
      @NonNull TextView registerSmartPhoneKeyDescription) {
    this.rootView = rootView;
    this.chargeEvButton = chargeEvButton;
    this.backButton = backButton;
    this.qrContents = qrContents;
    this.qrIcon = qrIcon;
    this.qrText = qrText;
    this.scanIcon = scanIcon;
    this.toolbar = toolbar;
    this.registerSmartPhoneKeyButtonsLayout = registerSmartPhoneKeyButtonsLayout;
    this.smartPhoneKeyRegisterToolbarTitle = smartPhoneKeyRegisterToolbarTitle;
    this.registerSmartPhoneKeyDescription = registerSmartPhoneKeyDescription;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvchargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the root gets no LayoutParams from a parent
    // until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvchargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams; attaching is
    // left to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_evcharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvchargeBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.charge_ev_btn;
      // The charge button is checked first, so if it and later views are all missing, the error
      // names only charge_ev_btn.
      Button chargeEvButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeEvButton == null) {
        break missingId;
      }

      id = R.id.evcharge_back_btn;
      CustomButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.evcharge_qr_contents;
      RelativeLayout qrContents = ViewBindings.findChildViewById(rootView, id);
      if (qrContents == null) {
        break missingId;
      }

      id = R.id.evcharge_qr_icon;
      RelativeLayout qrIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrIcon == null) {
        break missingId;
      }

      id = R.id.evcharge_qr_text;
      TextView qrText = ViewBindings.findChildViewById(rootView, id);
      if (qrText == null) {
        break missingId;
      }

      id = R.id.evcharge_scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.evcharge_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // These last three IDs lack the evcharge_ prefix but must still be present under this
      // layout's root, because only that subtree is searched.
      id = R.id.register_smart_phone_key_buttons_layout;
      LinearLayout registerSmartPhoneKeyButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerSmartPhoneKeyButtonsLayout == null) {
        break missingId;
      }

      id = R.id.smart_phone_key_register_toolbar_title;
      TextView smartPhoneKeyRegisterToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (smartPhoneKeyRegisterToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_register_smart_phone_key_description;
      TextView registerSmartPhoneKeyDescription = ViewBindings.findChildViewById(rootView, id);
      if (registerSmartPhoneKeyDescription == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout fails with ClassCastException if the layout's root is of
      // another type, even though every child was found.
      return new FragmentEvchargeBinding((CoordinatorLayout) rootView, chargeEvButton, backButton,
          qrContents, qrIcon, qrText, scanIcon, toolbar, registerSmartPhoneKeyButtonsLayout,
          smartPhoneKeyRegisterToolbarTitle, registerSmartPhoneKeyDescription);
    }
    // Reached only through a break; the resource name makes the failure readable instead of
    // reporting a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
