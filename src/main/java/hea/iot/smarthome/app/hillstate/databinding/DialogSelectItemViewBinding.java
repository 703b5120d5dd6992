/*
 * Binds the dialog_select_item_view layout, whose LinearLayout root carries a RadioButton and a
 * title TextView. The root is exposed twice, through getRoot and as itemLayout, and bind checks
 * both children before the binding is built.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class DialogSelectItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  // The root layout itself, exposed as a field.
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final RadioButton dialogSelectItemRadioButton;

  @NonNull
  public final TextView dialogSelectItemTitle;

  private DialogSelectItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull RadioButton dialogSelectItemRadioButton,
      @NonNull TextView dialogSelectItemTitle) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.dialogSelectItemRadioButton = dialogSelectItemRadioButton;
    this.dialogSelectItemTitle = dialogSelectItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached so the parent only shapes layout params; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_select_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectItemViewBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException rather than the missing-view exception.
    LinearLayout itemLayout = (LinearLayout) rootView;
    int id;
    missingId: {
      // Only these two children are looked up; the root needs no lookup because it is the view
      // passed in.
      id = R.id.dialog_select_item_radio_button;
      RadioButton dialogSelectItemRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectItemRadioButton == null) {
        break missingId;
      }

      id = R.id.dialog_select_item_title;
      TextView dialogSelectItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectItemTitle == null) {
        break missingId;
      }

      // The same view is passed twice, so getRoot() and itemLayout always return one object.
      return new DialogSelectItemViewBinding(itemLayout, itemLayout,
          dialogSelectItemRadioButton, dialogSelectItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the radio button is missing the title is never checked, so the message names
    // dialog_select_item_radio_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
