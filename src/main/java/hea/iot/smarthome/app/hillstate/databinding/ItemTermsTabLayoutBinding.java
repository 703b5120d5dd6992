/*
 * Wraps the item_terms_tab_layout view tree, a LinearLayout root holding one TextView, in typed
 * references. Both inflate overloads lead into bind, which looks the text view up by id and builds
 * the instance, and getRoot returns the same root that bind was given.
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

public final class ItemTermsTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root LinearLayout itself, so container and getRoot() are the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text;

  private ItemTermsTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTermsTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTermsTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters, while attaching is left to the
    // explicit addView below. A caller that passes attachToParent true must also pass a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.item_terms_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTermsTabLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root must be a LinearLayout. Any other view type fails here with a ClassCastException
      // before the text lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.item_terms_tab_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemTermsTabLayoutBinding((LinearLayout) rootView, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
