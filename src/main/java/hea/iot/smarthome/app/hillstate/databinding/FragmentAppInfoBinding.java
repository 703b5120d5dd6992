/*
 * Binds the views of the fragment_app_info layout to typed public fields, so callers reach them
 * without repeated id lookups. Both inflate overloads inflate that layout and end in bind, and
 * bind can also take a tree inflated elsewhere. bind looks up ten views by id in a fixed order and
 * builds the binding only when all of them are found; otherwise it throws, naming the first
 * missing id. All fields are final, so a binding keeps the same views for its whole life, and
 * getRoot returns the CoordinatorLayout it was bound from.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.layout.AlphaLinearLayout;

public final class FragmentAppInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and reached only through getRoot; its type matches the cast
   * done in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView appTitleText;

  @NonNull
  public final CustomButton backButton;

  @NonNull
  public final TextView currentVersionText;

  @NonNull
  public final TextView latestVersionText;

  @NonNull
  public final AlphaLinearLayout openSourceLayout;

  @NonNull
  public final AlphaLinearLayout personalInfoLayout;

  /**
   * Holds the view with id app_info_service_use_terms; unlike the other two AlphaLinearLayout
   * fields, its id has no layout suffix.
   */
  @NonNull
  public final AlphaLinearLayout serviceUseTermsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView versionCheckText;

  /**
   * Private, so instances come only from bind after every view has been found; it stores the
   * references as given and checks nothing.
   */
  private FragmentAppInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView appTitleText, @NonNull CustomButton backButton,
      @NonNull TextView currentVersionText, @NonNull TextView latestVersionText,
      @NonNull AlphaLinearLayout openSourceLayout, @NonNull AlphaLinearLayout personalInfoLayout,
      @NonNull AlphaLinearLayout serviceUseTermsLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView versionCheckText) {
    this.rootView = rootView;
    this.appTitleText = appTitleText;
    this.backButton = backButton;
    this.currentVersionText = currentVersionText;
    this.latestVersionText = latestVersionText;
    this.openSourceLayout = openSourceLayout;
    this.personalInfoLayout = personalInfoLayout;
    this.serviceUseTermsLayout = serviceUseTermsLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.versionCheckText = versionCheckText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the returned root is unattached and the caller must place it in
   * a view tree itself.
   */
  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the inflater create layout
    // params for the root that suit parent, but leaves attaching to the step below, so both
    // branches return the same root.
    View root = inflater.inflate(R.layout.fragment_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed;
      // this order also decides which view is named when several are missing.
      id = R.id.app_info_app_title_text;
      TextView appTitleText = ViewBindings.findChildViewById(rootView, id);
      if (appTitleText == null) {
        break missingId;
      }

      id = R.id.app_info_back_btn;
      CustomButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.app_info_current_version_text;
      TextView currentVersionText = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionText == null) {
        break missingId;
      }

      id = R.id.app_info_latest_version_text;
      TextView latestVersionText = ViewBindings.findChildViewById(rootView, id);
      if (latestVersionText == null) {
        break missingId;
      }

      id = R.id.app_info_open_source_layout;
      AlphaLinearLayout openSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLayout == null) {
        break missingId;
      }

      id = R.id.app_info_personal_info_layout;
      AlphaLinearLayout personalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoLayout == null) {
        break missingId;
      }

      id = R.id.app_info_service_use_terms;
      AlphaLinearLayout serviceUseTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceUseTermsLayout == null) {
        break missingId;
      }

      id = R.id.app_info_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.app_info_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.app_info_version_check_text;
      TextView versionCheckText = ViewBindings.findChildViewById(rootView, id);
      if (versionCheckText == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if
      // rootView is not a CoordinatorLayout.
      return new FragmentAppInfoBinding((CoordinatorLayout) rootView, appTitleText, backButton,
          currentVersionText, latestVersionText, openSourceLayout, personalInfoLayout,
          serviceUseTermsLayout, toolbar, toolbarTitle, versionCheckText);
    }
    // Example: if the app_info_toolbar lookup is the first to return null, id still holds
    // R.id.app_info_toolbar, so its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
