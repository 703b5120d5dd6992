/*
 * Holds the LinearLayout root of the tab_menu_main layout so callers get it with its concrete
 * type. inflate creates the view, optionally attaches it and passes it to bind, which only
 * null-checks and casts; no child lookups are made.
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

public final class TabMenuMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TabMenuMainBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller must place the returned root in a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_menu_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMenuMainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TabMenuMainBinding((LinearLayout) rootView);
  }
}
