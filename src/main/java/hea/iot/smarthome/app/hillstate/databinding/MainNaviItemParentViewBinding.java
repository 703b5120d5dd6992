/*
 * Binds main_navi_item_parent_view: bind takes a LinearLayout root, finds an icon ImageView, a
 * title TextView and a toggle ImageView below it, and stores the root again as the container
 * field. Both inflate overloads inflate this layout and delegate to bind. A built binding's five
 * references are final and non-null. A missing child ends in a NullPointerException naming its id.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class MainNaviItemParentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainNaviItemParentIconImage;

  /**
   * Same object as rootView; bind assigns the root to it without a lookup.
   */
  @NonNull
  public final LinearLayout mainNaviItemParentViewContainer;

  @NonNull
  public final TextView mainNaviItemParentTitleText;

  @NonNull
  public final ImageView mainNaviItemParentToggleImage;

  private MainNaviItemParentViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainNaviItemParentIconImage,
      @NonNull LinearLayout mainNaviItemParentViewContainer,
      @NonNull TextView mainNaviItemParentTitleText,
      @NonNull ImageView mainNaviItemParentToggleImage) {
    this.rootView = rootView;
    this.mainNaviItemParentIconImage = mainNaviItemParentIconImage;
    this.mainNaviItemParentViewContainer = mainNaviItemParentViewContainer;
    this.mainNaviItemParentTitleText = mainNaviItemParentTitleText;
    this.mainNaviItemParentToggleImage = mainNaviItemParentToggleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNaviItemParentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNaviItemParentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params sized for that parent; the
    // manual addView that follows needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_navi_item_parent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNaviItemParentViewBinding bind(@NonNull View rootView) {
    int id;
    // Order is icon, title, toggle. If only the toggle is absent, the icon and title succeed and
    // id ends on main_navi_item_parent_toggle_image, which is the name reported.
    missingId: {
      id = R.id.main_navi_item_parent_icon_image;
      ImageView mainNaviItemParentIconImage = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviItemParentIconImage == null) {
        break missingId;
      }

      // A root of any other class throws ClassCastException here, between the icon and title
      // lookups.
      LinearLayout mainNaviItemParentViewContainer = (LinearLayout) rootView;

      id = R.id.main_navi_item_parent_title_text;
      TextView mainNaviItemParentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviItemParentTitleText == null) {
        break missingId;
      }

      id = R.id.main_navi_item_parent_toggle_image;
      ImageView mainNaviItemParentToggleImage = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviItemParentToggleImage == null) {
        break missingId;
      }

      return new MainNaviItemParentViewBinding((LinearLayout) rootView,
          mainNaviItemParentIconImage, mainNaviItemParentViewContainer, mainNaviItemParentTitleText,
          mainNaviItemParentToggleImage);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
