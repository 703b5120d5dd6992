/*
 * Binds snack_bar_view: bind finds a CustomButton and a TextView below a LinearLayout root and
 * hands them to the private constructor. Both inflate overloads finish in bind, so each instance
 * holds non-null final references. A missing child ends in a NullPointerException naming its id.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

public final class SnackBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton snackBarCloseBtn;

  @NonNull
  public final TextView snackBarText;

  private SnackBarViewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton snackBarCloseBtn, @NonNull TextView snackBarText) {
    this.rootView = rootView;
    this.snackBarCloseBtn = snackBarCloseBtn;
    this.snackBarText = snackBarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even without attaching; attaching then happens through
    // addView, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.snack_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackBarViewBinding bind(@NonNull View rootView) {
    int id;
    // The close button is checked before the text, so when both are absent the message names
    // snack_bar_close_btn.
    missingId: {
      id = R.id.snack_bar_close_btn;
      CustomButton snackBarCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (snackBarCloseBtn == null) {
        break missingId;
      }

      id = R.id.snack_bar_text;
      TextView snackBarText = ViewBindings.findChildViewById(rootView, id);
      if (snackBarText == null) {
        break missingId;
      }

      // The root is cast only after both children were found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new SnackBarViewBinding((LinearLayout) rootView, snackBarCloseBtn, snackBarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
