/*
 * Gives typed access to the tab_menu_controller layout by holding its LinearLayout root; no child
 * views are looked up. The one-argument inflate delegates with no parent and no attaching, the
 * three-argument one inflates and optionally adds to the parent, and both hand the view to bind.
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

public final class TabMenuControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TabMenuControllerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMenuControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMenuControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_menu_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMenuControllerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException, so the layout's top
    // element must stay a LinearLayout.
    return new TabMenuControllerBinding((LinearLayout) rootView);
  }
}
