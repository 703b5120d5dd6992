/*
 * Gives typed access to the tab_menu_car layout, whose root must be a LinearLayout and which has
 * no child views bound here. Either inflate overload funnels into bind, which rejects null and
 * casts the root, so getRoot is the one accessor callers use.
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

public final class TabMenuCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TabMenuCarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMenuCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMenuCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params and attaching happens below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.tab_menu_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMenuCarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TabMenuCarBinding((LinearLayout) rootView);
  }
}
