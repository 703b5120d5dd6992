/*
 * Binds the emergency bell screen's layout to typed references for its back button, four warning
 * texts, error panel, slider and toolbar. Callers get an instance from either inflate overload,
 * which inflates the layout and passes the root to bind, or call bind on a view that is already
 * inflated. bind looks up every view by ID in a fixed order and throws on the first one it cannot
 * find, so a binding is never created with a null field. The instance holds nothing beyond these
 * references, and getRoot returns the CoordinatorLayout to display.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ncorti.slidetoact.SlideToActView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

/**
 * Every field is final and set once by the private constructor, so the references stay fixed for
 * the binding's lifetime and a new inflation needs a new binding.
 */
public final class FragmentEmergencyBellBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot, and is typed
   * CoordinatorLayout because bind casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomButton backButton;

  @NonNull
  public final TextView callWarningDesc1;

  @NonNull
  public final TextView callWarningDesc2;

  @NonNull
  public final TextView callWarningDesc3;

  @NonNull
  public final TextView callWarningDesc4;

  @NonNull
  public final TextView errorDescText;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorTitleText;

  @NonNull
  public final SlideToActView slider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentEmergencyBellBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomButton backButton, @NonNull TextView callWarningDesc1,
      @NonNull TextView callWarningDesc2, @NonNull TextView callWarningDesc3,
      @NonNull TextView callWarningDesc4, @NonNull TextView errorDescText,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorTitleText,
      @NonNull SlideToActView slider, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.callWarningDesc1 = callWarningDesc1;
    this.callWarningDesc2 = callWarningDesc2;
    this.callWarningDesc3 = callWarningDesc3;
    this.callWarningDesc4 = callWarningDesc4;
    this.errorDescText = errorDescText;
    this.errorLayout = errorLayout;
    this.errorTitleText = errorTitleText;
    this.slider = slider;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencyBellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so its layout_
    // attributes take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmergencyBellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies LayoutParams and the optional
    // attach happens below; with attachToParent true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_emergency_bell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencyBellBinding bind(@NonNull View rootView) {
    // Always holds the ID of the latest lookup, which is what the error path reports after a
    // break.
    int id;
    // Labeled block: each failed lookup breaks to the throw below, so only a complete set of views
    // reaches the return.
    missingId: {
      id = R.id.emergency_bell_back_btn;
      // A null result means no view with this ID lies under rootView, for example when the view
      // passed in is the root of a different layout.
      CustomButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emergency_bell_call_warning_desc_1;
      TextView callWarningDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (callWarningDesc1 == null) {
        break missingId;
      }

      id = R.id.emergency_bell_call_warning_desc_2;
      TextView callWarningDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (callWarningDesc2 == null) {
        break missingId;
      }

      id = R.id.emergency_bell_call_warning_desc_3;
      TextView callWarningDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (callWarningDesc3 == null) {
        break missingId;
      }

      id = R.id.emergency_bell_call_warning_desc_4;
      TextView callWarningDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (callWarningDesc4 == null) {
        break missingId;
      }

      id = R.id.emergency_bell_error_desc_text;
      TextView errorDescText = ViewBindings.findChildViewById(rootView, id);
      if (errorDescText == null) {
        break missingId;
      }

      id = R.id.emergency_bell_error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.emergency_bell_error_title_text;
      TextView errorTitleText = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleText == null) {
        break missingId;
      }

      // Example: if the slider is absent, id equals R.id.emergency_bell_slider when the break
      // runs, so the message names that resource and the toolbar and title are never looked up.
      id = R.id.emergency_bell_slider;
      SlideToActView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.emergency_bell_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.emergency_bell_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentEmergencyBellBinding((CoordinatorLayout) rootView, backButton,
          callWarningDesc1, callWarningDesc2, callWarningDesc3, callWarningDesc4, errorDescText,
          errorLayout, errorTitleText, slider, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric ID into a readable name such as
    // <package>:id/emergency_bell_slider for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
