/*
 * Wraps one dropdown row so callers can reach its check icon and item text through typed fields.
 * Both inflate methods end in bind, and callers that already hold the row's view can call bind
 * themselves. bind looks up each required child by id and throws before any instance exists if one
 * is absent. Every binding it returns therefore holds non-null views.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

/**
 * Binds item_jaldavia_dropdown_spinner. container and getRoot() are the same ConstraintLayout, so
 * changes to one show on the other.
 */
public final class ItemJaldaviaDropdownSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView spinnerItemText;

  private ItemJaldaviaDropdownSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxIcon, @NonNull ConstraintLayout container,
      @NonNull TextView spinnerItemText) {
    this.rootView = rootView;
    this.checkboxIcon = checkboxIcon;
    this.container = container;
    this.spinnerItemText = spinnerItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJaldaviaDropdownSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout attributes on the row's root, so
    // sizing falls to whatever view later adopts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJaldaviaDropdownSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params. Attaching is left
    // to addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_jaldavia_dropdown_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJaldaviaDropdownSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkbox_icon;
      ImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      // The root serves as container, so this cast throws ClassCastException when the root is not
      // a ConstraintLayout, even though checkbox_icon was already found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.spinner_item_text;
      TextView spinnerItemText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerItemText == null) {
        break missingId;
      }

      return new ItemJaldaviaDropdownSpinnerBinding((ConstraintLayout) rootView, checkboxIcon,
          container, spinnerItemText);
    }
    // Example: with checkbox_icon present and spinner_item_text absent, id still holds
    // R.id.spinner_item_text, so the message ends in its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
