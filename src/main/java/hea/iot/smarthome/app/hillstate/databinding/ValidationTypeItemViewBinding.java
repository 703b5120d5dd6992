/*
 * Binds the validation_type_item_view layout, a LinearLayout root with one required TextView
 * exposed as text. With a single child, bind needs no labeled block: it looks the TextView up once
 * and either throws naming its ID or builds the holder.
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

public final class ValidationTypeItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private ValidationTypeItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationTypeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationTypeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.validation_type_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationTypeItemViewBinding bind(@NonNull View rootView) {
    // findChildViewById searches below the root and returns null when no view carries this ID,
    // which is the case handled next.
    int id = R.id.validation_type_item_text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      // Converts the numeric ID to its resource name, e.g. package:id/validation_type_item_text,
      // so the message says which view is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ValidationTypeItemViewBinding((LinearLayout) rootView, text);
  }
}
