/*
 * Wraps the root of the fragment_intro_new layout, which bind casts to LinearLayout, in a binding
 * that exposes only that root. There are no child view fields, so bind looks nothing up. inflate
 * builds the tree, optionally adds it to a parent, and hands the root to bind, which checks it and
 * calls the private constructor.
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

@SuppressWarnings("all")
public final class FragmentIntroNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentIntroNewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro_new, parent, false);
    // A true value requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroNewBinding bind(@NonNull View rootView) {
    // Rejects a null root with a named NullPointerException before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is another view type.
    return new FragmentIntroNewBinding((LinearLayout) rootView);
  }
}
