/*
 * Binds the views of the fragment_user_info_manager layout, whose root is a CoordinatorLayout, to
 * typed final fields so callers avoid repeated findViewById lookups. Callers either use inflate,
 * which inflates the layout and hands its root to bind, or call bind directly on a view tree they
 * inflated themselves. bind looks up eleven child views by id in a fixed order and fails fast with
 * a NullPointerException naming the first id it cannot find. Once built, the binding keeps the
 * same view objects and never queries the tree again.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.layout.AlphaLinearLayout;
import hea.iot.smarthome.app.hillstate.common.ui.layout.EnabledLinearLayout;
import hea.iot.smarthome.app.hillstate.common.ui.textview.EnableTextView;

public final class FragmentUserInfoManagerBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to CoordinatorLayout, so a root of any
   * other type fails there with ClassCastException before reaching this field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EnabledLinearLayout userInfoManagerAutoLoginLayout;

  @NonNull
  public final ToggleButton userInfoManagerAutoLoginSwitch;

  @NonNull
  public final CustomButton userInfoManagerBackBtn;

  @NonNull
  public final AlphaLinearLayout userInfoManagerScreenLockLayout;

  @NonNull
  public final ToggleButton userInfoManagerScreenLockSwitch;

  @NonNull
  public final EnableTextView userInfoManagerSimpleLoginChangeText;

  @NonNull
  public final AlphaLinearLayout userInfoManagerSimplePwLayout;

  /**
   * Three fields share the ToggleButton type, so picking the wrong one still compiles; they map to
   * the ids user_info_manager_auto_login_switch, user_info_manager_screen_lock_switch and
   * user_info_manager_switch.
   */
  @NonNull
  public final ToggleButton userInfoManagerSwitch;

  @NonNull
  public final Toolbar userInfoManagerToolbar;

  @NonNull
  public final TextView userInfoManagerToolbarTitle;

  @NonNull
  public final AlphaLinearLayout userInfoManagerUserInfoLayout;

  /**
   * Private so instances come only from bind, which guarantees every argument was found in the
   * tree and is non-null.
   */
  private FragmentUserInfoManagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EnabledLinearLayout userInfoManagerAutoLoginLayout,
      @NonNull ToggleButton userInfoManagerAutoLoginSwitch,
      @NonNull CustomButton userInfoManagerBackBtn,
      @NonNull AlphaLinearLayout userInfoManagerScreenLockLayout,
      @NonNull ToggleButton userInfoManagerScreenLockSwitch,
      @NonNull EnableTextView userInfoManagerSimpleLoginChangeText,
      @NonNull AlphaLinearLayout userInfoManagerSimplePwLayout,
      @NonNull ToggleButton userInfoManagerSwitch, @NonNull Toolbar userInfoManagerToolbar,
      @NonNull TextView userInfoManagerToolbarTitle,
      @NonNull AlphaLinearLayout userInfoManagerUserInfoLayout) {
    this.rootView = rootView;
    this.userInfoManagerAutoLoginLayout = userInfoManagerAutoLoginLayout;
    this.userInfoManagerAutoLoginSwitch = userInfoManagerAutoLoginSwitch;
    this.userInfoManagerBackBtn = userInfoManagerBackBtn;
    this.userInfoManagerScreenLockLayout = userInfoManagerScreenLockLayout;
    this.userInfoManagerScreenLockSwitch = userInfoManagerScreenLockSwitch;
    this.userInfoManagerSimpleLoginChangeText = userInfoManagerSimpleLoginChangeText;
    this.userInfoManagerSimplePwLayout = userInfoManagerSimplePwLayout;
    this.userInfoManagerSwitch = userInfoManagerSwitch;
    this.userInfoManagerToolbar = userInfoManagerToolbar;
    this.userInfoManagerToolbarTitle = userInfoManagerToolbarTitle;
    this.userInfoManagerUserInfoLayout = userInfoManagerUserInfoLayout;
  }

  /**
   * Returns the root with its concrete CoordinatorLayout type, narrowing the View return type
   * declared by ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached; the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentUserInfoManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so LayoutInflater returns the inflated root rather than
    // parent; parent, when given, still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_user_info_manager, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoManagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup break straight past the constructor call to the
    // error path below, with id still set to the id that failed.
    missingId: {
      // Lookups run in this order and stop at the first miss, so if both the toolbar and its title
      // were absent, only user_info_manager_toolbar would be reported.
      id = R.id.user_info_manager_auto_login_layout;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id; a view with the id but a different type fails the assignment with
      // ClassCastException.
      EnabledLinearLayout userInfoManagerAutoLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerAutoLoginLayout == null) {
        break missingId;
      }

      id = R.id.user_info_manager_auto_login_switch;
      ToggleButton userInfoManagerAutoLoginSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerAutoLoginSwitch == null) {
        break missingId;
      }

      id = R.id.user_info_manager_back_btn;
      CustomButton userInfoManagerBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerBackBtn == null) {
        break missingId;
      }

      id = R.id.user_info_manager_screen_lock_layout;
      AlphaLinearLayout userInfoManagerScreenLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerScreenLockLayout == null) {
        break missingId;
      }

      id = R.id.user_info_manager_screen_lock_switch;
      ToggleButton userInfoManagerScreenLockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerScreenLockSwitch == null) {
        break missingId;
      }

      id = R.id.user_info_manager_simple_login_change_text;
      EnableTextView userInfoManagerSimpleLoginChangeText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerSimpleLoginChangeText == null) {
        break missingId;
      }

      id = R.id.user_info_manager_simple_pw_layout;
      AlphaLinearLayout userInfoManagerSimplePwLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerSimplePwLayout == null) {
        break missingId;
      }

      id = R.id.user_info_manager_switch;
      ToggleButton userInfoManagerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerSwitch == null) {
        break missingId;
      }

      id = R.id.user_info_manager_toolbar;
      Toolbar userInfoManagerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerToolbar == null) {
        break missingId;
      }

      id = R.id.user_info_manager_toolbar_title;
      TextView userInfoManagerToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerToolbarTitle == null) {
        break missingId;
      }

      id = R.id.user_info_manager_user_info_layout;
      AlphaLinearLayout userInfoManagerUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoManagerUserInfoLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the root itself to be a
      // CoordinatorLayout.
      return new FragmentUserInfoManagerBinding((CoordinatorLayout) rootView,
          userInfoManagerAutoLoginLayout, userInfoManagerAutoLoginSwitch, userInfoManagerBackBtn,
          userInfoManagerScreenLockLayout, userInfoManagerScreenLockSwitch,
          userInfoManagerSimpleLoginChangeText, userInfoManagerSimplePwLayout,
          userInfoManagerSwitch, userInfoManagerToolbar, userInfoManagerToolbarTitle,
          userInfoManagerUserInfoLayout);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
