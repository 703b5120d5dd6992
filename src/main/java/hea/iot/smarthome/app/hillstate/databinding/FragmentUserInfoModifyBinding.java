/*
 * Wraps the fragment_user_info_modify layout, whose root is a FrameLayout with no child views
 * bound, so the binding exposes only that root. inflate creates the layout and passes it to bind,
 * which only checks and casts the root.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hea.iot.smarthome.app.hillstate.R;

public final class FragmentUserInfoModifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentUserInfoModifyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_info_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoModifyBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is the only guard against a null
    // root, and it reports the failure with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentUserInfoModifyBinding((FrameLayout) rootView);
  }
}
