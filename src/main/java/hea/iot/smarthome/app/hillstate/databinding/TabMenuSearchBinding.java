/*
 * Typed holder for the tab_menu_search layout, keeping only its LinearLayout root. The static
 * inflate methods produce the view and delegate to bind, which can also be used on its own for a
 * view inflated elsewhere; bind checks for null before casting.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hea.iot.smarthome.app.hillstate.R;

public final class TabMenuSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TabMenuSearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMenuSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMenuSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_menu_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMenuSearchBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null argument would yield a binding with
    // a null root; instead it fails at once with an exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TabMenuSearchBinding((LinearLayout) rootView);
  }
}
