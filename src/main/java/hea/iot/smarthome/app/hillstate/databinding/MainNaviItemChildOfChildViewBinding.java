/*
 * Binds main_navi_item_child_of_child_view, a LinearLayout root that doubles as the container
 * field and holds one TextButton found by id. Both inflate overloads route through bind, which
 * returns a binding or throws a NullPointerException naming the missing title id.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.TextButton;

public final class MainNaviItemChildOfChildViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root to both, so this is a second name
   * for what getRoot returns.
   */
  @NonNull
  public final LinearLayout mainNaviItemChildOfChildViewContainer;

  @NonNull
  public final TextButton mainNaviItemChildOfChildTitleText;

  private MainNaviItemChildOfChildViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainNaviItemChildOfChildViewContainer,
      @NonNull TextButton mainNaviItemChildOfChildTitleText) {
    this.rootView = rootView;
    this.mainNaviItemChildOfChildViewContainer = mainNaviItemChildOfChildViewContainer;
    this.mainNaviItemChildOfChildTitleText = mainNaviItemChildOfChildTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNaviItemChildOfChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNaviItemChildOfChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_navi_item_child_of_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNaviItemChildOfChildViewBinding bind(@NonNull View rootView) {
    // No lookup is made for the container because findChildViewById searches only below the root.
    // The cast throws ClassCastException before the title search if the root is not a
    // LinearLayout.
    LinearLayout mainNaviItemChildOfChildViewContainer = (LinearLayout) rootView;

    int id = R.id.main_navi_item_child_of_child_title_text;
    TextButton mainNaviItemChildOfChildTitleText = ViewBindings.findChildViewById(rootView, id);
    // With a single required child there is nothing to collect, so the check throws right away
    // instead of breaking out of a labeled block.
    if (mainNaviItemChildOfChildTitleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MainNaviItemChildOfChildViewBinding((LinearLayout) rootView,
        mainNaviItemChildOfChildViewContainer, mainNaviItemChildOfChildTitleText);
  }
}
