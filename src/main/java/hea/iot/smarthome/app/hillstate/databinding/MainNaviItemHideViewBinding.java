/*
 * Wraps main_navi_item_hide_view, a LinearLayout whose children are not referenced, so the binding
 * holds only its root. Both inflate overloads lead to bind, which rejects null and casts.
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

public final class MainNaviItemHideViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MainNaviItemHideViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNaviItemHideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNaviItemHideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_navi_item_hide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNaviItemHideViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is turned away here with
    // the message "rootView" before the cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to find, the only remaining failure is a ClassCastException when the root
    // is not a LinearLayout.
    return new MainNaviItemHideViewBinding((LinearLayout) rootView);
  }
}
