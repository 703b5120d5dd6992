/*
 * Wraps the main_contents_view layout: it takes a RelativeLayout root, finds a LinearLayout, a
 * TabLayout and a ViewPager2 below it by id, and keeps them as final fields. Both inflate
 * overloads end in bind, so every instance comes from bind. bind throws a NullPointerException
 * naming the first id it cannot find. No state is kept beyond these four references.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import hea.iot.smarthome.app.hillstate.R;

public final class MainContentsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mainContentsViewLayout;

  @NonNull
  public final TabLayout mainTabLayout;

  @NonNull
  public final ViewPager2 mainViewPager;

  private MainContentsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mainContentsViewLayout, @NonNull TabLayout mainTabLayout,
      @NonNull ViewPager2 mainViewPager) {
    this.rootView = rootView;
    this.mainContentsViewLayout = mainContentsViewLayout;
    this.mainTabLayout = mainTabLayout;
    this.mainViewPager = mainViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so LayoutInflater can build layout params from
    // it; the attach is then done by hand with addView. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.main_contents_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labeled block leaves id on the
    // first missing view. If only main_tab_layout is absent, the layout is found first, then the
    // tab lookup breaks and the message ends in ":id/main_tab_layout".
    missingId: {
      id = R.id.main_contents_view_layout;
      LinearLayout mainContentsViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentsViewLayout == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      TabLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      // Reached only when all three children were found; a root that is not a RelativeLayout still
      // fails here with ClassCastException.
      return new MainContentsViewBinding((RelativeLayout) rootView, mainContentsViewLayout,
          mainTabLayout, mainViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
