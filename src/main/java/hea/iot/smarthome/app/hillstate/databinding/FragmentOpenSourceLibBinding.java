/*
 * Binds the views of the fragment_open_source_lib layout to six typed fields: a CustomButton, a
 * ScrollView, two TextView, a Toolbar and a WebView. inflate builds the view tree and hands its
 * root to bind. bind looks up each id in order and builds the binding only when every view was
 * found. Otherwise it throws with the name of the first missing id. The root must be a
 * CoordinatorLayout.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

@SuppressWarnings("all")
public final class FragmentOpenSourceLibBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type matches the cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomButton openSourceLibBackBtn;

  @NonNull
  public final ScrollView openSourceLibScroll;

  @NonNull
  public final TextView openSourceLibText;

  @NonNull
  public final Toolbar openSourceLibToolbar;

  @NonNull
  public final TextView openSourceLibToolbarTitle;

  /**
   * bind only finds this WebView; it does not configure it or load any content.
   */
  @NonNull
  public final WebView openSourceLibWebView;

  /**
   * Private, so every instance comes from bind with all six views non-null.
   */
  private FragmentOpenSourceLibBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomButton openSourceLibBackBtn, @NonNull ScrollView openSourceLibScroll,
      @NonNull TextView openSourceLibText, @NonNull Toolbar openSourceLibToolbar,
      @NonNull TextView openSourceLibToolbarTitle, @NonNull WebView openSourceLibWebView) {
    this.rootView = rootView;
    this.openSourceLibBackBtn = openSourceLibBackBtn;
    this.openSourceLibScroll = openSourceLibScroll;
    this.openSourceLibText = openSourceLibText;
    this.openSourceLibToolbar = openSourceLibToolbar;
    this.openSourceLibToolbarTitle = openSourceLibToolbarTitle;
    this.openSourceLibWebView = openSourceLibWebView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root instance each time; callers place this view, not the child fields,
    // into a container.
    return rootView;
  }

  @NonNull
  public static FragmentOpenSourceLibBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenSourceLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and a non-null parent is still used to build layout params for
    // the root.
    View root = inflater.inflate(R.layout.fragment_open_source_lib, parent, false);
    // When this flag is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOpenSourceLibBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is assigned before its lookup. If the back button, scroll and text are found but
      // the toolbar is not, id stays R.id.open_source_lib_toolbar and the last two lookups are
      // skipped.
      id = R.id.open_source_lib_back_btn;
      CustomButton openSourceLibBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLibBackBtn == null) {
        break missingId;
      }

      id = R.id.open_source_lib_scroll;
      ScrollView openSourceLibScroll = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLibScroll == null) {
        break missingId;
      }

      id = R.id.open_source_lib_text;
      TextView openSourceLibText = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLibText == null) {
        break missingId;
      }

      id = R.id.open_source_lib_toolbar;
      Toolbar openSourceLibToolbar = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLibToolbar == null) {
        break missingId;
      }

      id = R.id.open_source_lib_toolbar_title;
      TextView openSourceLibToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLibToolbarTitle == null) {
        break missingId;
      }

      id = R.id.open_source_lib_web_view;
      WebView openSourceLibWebView = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLibWebView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new FragmentOpenSourceLibBinding((CoordinatorLayout) rootView, openSourceLibBackBtn,
          openSourceLibScroll, openSourceLibText, openSourceLibToolbar, openSourceLibToolbarTitle,
          openSourceLibWebView);
    }
    // getResourceName maps the failing id to a readable package:type/entry name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
