/*
 * Binds the five views of the fragment_common_web_view layout (a WebView, a back button, a
 * RelativeLayout, a title TextView and a Toolbar) to final fields under a CoordinatorLayout root.
 * The inflate overloads feed the inflated tree to bind, which looks up each id in order and
 * throws, naming the first missing one, instead of returning a partial binding.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

public final class FragmentCommonWebViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the WebView with id common_web_view; contentLayout and title come from
   * common_web_view_layout and common_web_view_title.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final CustomButton backButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only through bind, once all five views are found.
   */
  private FragmentCommonWebViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WebView webView, @NonNull CustomButton backButton,
      @NonNull RelativeLayout contentLayout, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.webView = webView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, as addView is called on it; the inflater is
   * always told not to attach, so adding happens in one place.
   */
  @NonNull
  public static FragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_common_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonWebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves the failing id behind for the error
      // message.
      id = R.id.common_web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.common_web_view_back_btn;
      CustomButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.common_web_view_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.common_web_view_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.common_web_view_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentCommonWebViewBinding((CoordinatorLayout) rootView, webView, backButton,
          contentLayout, title, toolbar);
    }
    // Example: if common_web_view_title is missing, the three lookups before it pass, the fourth
    // breaks with id set to R.id.common_web_view_title, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
