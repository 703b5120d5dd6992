/*
 * Binds the terms_title_item_view layout: a LinearLayout root with a CheckBox, an ImageView, a
 * plain View and a TextView, exposed as final public fields. bind searches for each child by ID,
 * checkbox first and title last, and a missing one ends the search with a NullPointerException
 * that names it. inflate only creates the view, optionally attaches it and hands it to bind.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class TermsTitleItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView detailText;

  /**
   * Held as a plain View, so any widget type carrying this ID is accepted.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView titleText;

  private TermsTitleItemViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView detailText, @NonNull View emptyView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.detailText = detailText;
    this.emptyView = emptyView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsTitleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsTitleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.terms_title_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsTitleItemViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when a child is missing, the error reports that child's
    // ID and not an earlier one.
    int id;
    missingId: {
      id = R.id.terms_title_item_check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.terms_title_item_detail_text;
      ImageView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.terms_title_item_empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.terms_title_item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all four children are found; a root that is not a LinearLayout
      // still fails here with ClassCastException.
      return new TermsTitleItemViewBinding((LinearLayout) rootView, checkBox, detailText, emptyView,
          titleText);
    }
    // Reached only through a break above; the resource name of the missing ID goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
