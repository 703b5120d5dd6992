/*
 * Binds main_navi_item_child_view: the LinearLayout root serves as both rootView and the container
 * field, and bind looks up a TextView, a TextButton, an ImageView and a plain View below it. The
 * inflate overloads feed bind. bind returns a fully populated binding or throws a
 * NullPointerException naming the first id it failed to find. All fields are final and set once by
 * the private constructor.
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
import hea.iot.smarthome.app.hillstate.common.ui.button.TextButton;

public final class MainNaviItemChildViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points at the root itself, not at a child; bind never searches for it.
   */
  @NonNull
  public final LinearLayout mainNaviItemChildViewContainer;

  @NonNull
  public final TextView mainNaviItemChildMenuText;

  @NonNull
  public final TextButton mainNaviItemChildTitleText;

  @NonNull
  public final ImageView mainNaviItemChildToggleImage;

  /**
   * Declared only as View, so any view class under this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View mainNaviItemChildViewDivider;

  private MainNaviItemChildViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainNaviItemChildViewContainer,
      @NonNull TextView mainNaviItemChildMenuText,
      @NonNull TextButton mainNaviItemChildTitleText,
      @NonNull ImageView mainNaviItemChildToggleImage,
      @NonNull View mainNaviItemChildViewDivider) {
    this.rootView = rootView;
    this.mainNaviItemChildViewContainer = mainNaviItemChildViewContainer;
    this.mainNaviItemChildMenuText = mainNaviItemChildMenuText;
    this.mainNaviItemChildTitleText = mainNaviItemChildTitleText;
    this.mainNaviItemChildToggleImage = mainNaviItemChildToggleImage;
    this.mainNaviItemChildViewDivider = mainNaviItemChildViewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNaviItemChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNaviItemChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_navi_item_child_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNaviItemChildViewBinding bind(@NonNull View rootView) {
    // The root cast comes before the labeled block, so a wrong root type throws ClassCastException
    // before any child lookup runs.
    LinearLayout mainNaviItemChildViewContainer = (LinearLayout) rootView;

    int id;
    // Lookups run as menu text, title, toggle, divider. If only the divider is absent, the first
    // three succeed and id ends on main_navi_item_child_view_divider for the message.
    missingId: {
      id = R.id.main_navi_item_child_menu_text;
      TextView mainNaviItemChildMenuText = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviItemChildMenuText == null) {
        break missingId;
      }

      id = R.id.main_navi_item_child_title_text;
      TextButton mainNaviItemChildTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviItemChildTitleText == null) {
        break missingId;
      }

      id = R.id.main_navi_item_child_toggle_image;
      ImageView mainNaviItemChildToggleImage = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviItemChildToggleImage == null) {
        break missingId;
      }

      id = R.id.main_navi_item_child_view_divider;
      View mainNaviItemChildViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviItemChildViewDivider == null) {
        break missingId;
      }

      return new MainNaviItemChildViewBinding((LinearLayout) rootView,
          mainNaviItemChildViewContainer, mainNaviItemChildMenuText, mainNaviItemChildTitleText,
          mainNaviItemChildToggleImage, mainNaviItemChildViewDivider);
    }
    // Reached only through a break; getResourceName turns the stored id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
