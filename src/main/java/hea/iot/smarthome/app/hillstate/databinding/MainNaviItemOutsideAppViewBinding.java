/*
 * Binds main_navi_item_outside_app_view: under a LinearLayout root, bind looks up an ImageView
 * icon and a TextButton title and reuses the root as the container field. Both inflate overloads
 * end in bind, so a binding exists only when both children were found. Otherwise a
 * NullPointerException names the missing id.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.TextButton;

public final class MainNaviItemOutsideAppViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainNaviItemOutsideAppIcon;

  @NonNull
  public final LinearLayout mainNaviItemOutsideAppViewContainer;

  @NonNull
  public final TextButton mainNaviItemOutsideTitleText;

  private MainNaviItemOutsideAppViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainNaviItemOutsideAppIcon,
      @NonNull LinearLayout mainNaviItemOutsideAppViewContainer,
      @NonNull TextButton mainNaviItemOutsideTitleText) {
    this.rootView = rootView;
    this.mainNaviItemOutsideAppIcon = mainNaviItemOutsideAppIcon;
    this.mainNaviItemOutsideAppViewContainer = mainNaviItemOutsideAppViewContainer;
    this.mainNaviItemOutsideTitleText = mainNaviItemOutsideTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNaviItemOutsideAppViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNaviItemOutsideAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_navi_item_outside_app_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; addView on null throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNaviItemOutsideAppViewBinding bind(@NonNull View rootView) {
    int id;
    // The icon is searched first, so a layout missing both children reports
    // main_navi_item_outside_app_icon, never the title.
    missingId: {
      id = R.id.main_navi_item_outside_app_icon;
      ImageView mainNaviItemOutsideAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviItemOutsideAppIcon == null) {
        break missingId;
      }

      // Needs no null check since it is the root itself. A root that is not a LinearLayout throws
      // ClassCastException here, after the icon was found and before the title is searched.
      LinearLayout mainNaviItemOutsideAppViewContainer = (LinearLayout) rootView;

      id = R.id.main_navi_item_outside_title_text;
      TextButton mainNaviItemOutsideTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviItemOutsideTitleText == null) {
        break missingId;
      }

      return new MainNaviItemOutsideAppViewBinding((LinearLayout) rootView,
          mainNaviItemOutsideAppIcon, mainNaviItemOutsideAppViewContainer,
          mainNaviItemOutsideTitleText);
    }
    // Only a break leads here; id then holds the failed lookup's id, rendered by getResourceName
    // as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
