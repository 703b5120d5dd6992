/*
 * Binds the dialog_pw_change layout, whose LinearLayout root holds two TextViews and two Buttons,
 * to final fields. The inflate methods build the view tree and pass its root to bind, which looks
 * up each child by id and throws if one is absent, so every field of a returned binding is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class DialogPwChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appUpdateContentsText;

  @NonNull
  public final TextView appUpdateTitleText;

  @NonNull
  public final Button changeCancelBtn;

  @NonNull
  public final Button changeOkBtn;

  /**
   * Private, so bind is the only way in, and it passes only non-null views.
   */
  private DialogPwChangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appUpdateContentsText, @NonNull TextView appUpdateTitleText,
      @NonNull Button changeCancelBtn, @NonNull Button changeOkBtn) {
    this.rootView = rootView;
    this.appUpdateContentsText = appUpdateContentsText;
    this.appUpdateTitleText = appUpdateTitleText;
    this.changeCancelBtn = changeCancelBtn;
    this.changeOkBtn = changeOkBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPwChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPwChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params; the attach happens below, and a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.dialog_pw_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPwChangeBinding bind(@NonNull View rootView) {
    // Records the id being checked, so the exception below can name it.
    int id;
    missingId: {
      id = R.id.app_update_contents_text;
      TextView appUpdateContentsText = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateContentsText == null) {
        break missingId;
      }

      id = R.id.app_update_title_text;
      TextView appUpdateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateTitleText == null) {
        break missingId;
      }

      id = R.id.change_cancel_btn;
      Button changeCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeCancelBtn == null) {
        break missingId;
      }

      id = R.id.change_ok_btn;
      Button changeOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeOkBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // LinearLayout.
      return new DialogPwChangeBinding((LinearLayout) rootView, appUpdateContentsText,
          appUpdateTitleText, changeCancelBtn, changeOkBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if both change_cancel_btn and change_ok_btn are missing, the cancel lookup breaks
    // first and the message names only change_cancel_btn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
