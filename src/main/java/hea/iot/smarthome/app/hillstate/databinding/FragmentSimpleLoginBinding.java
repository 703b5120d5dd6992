/*
 * Wraps the view tree of the fragment_simple_login layout, rooted in a CoordinatorLayout, and
 * exposes its twelve required child views as public final fields. Callers either call inflate,
 * which builds the tree from the layout resource and hands it to bind, or call bind directly on a
 * view that is already inflated. bind looks up each child by resource id in a fixed order and
 * builds the object only when every lookup succeeds. The first id that cannot be found stops the
 * lookups and throws an exception naming that id.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

public final class FragmentSimpleLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView normalLoginTitleText;

  @NonNull
  public final CustomButton simpleLoginBackBtn;

  @NonNull
  public final RelativeLayout simpleLoginLayout;

  @NonNull
  public final TextView simpleLoginPwAction1;

  @NonNull
  public final TextView simpleLoginPwAction2;

  @NonNull
  public final TextView simpleLoginPwAction3;

  @NonNull
  public final TextView simpleLoginPwAction4;

  @NonNull
  public final RecyclerView simpleLoginRvList;

  @NonNull
  public final LinearLayout simpleLoginStarLayout;

  @NonNull
  public final TextView simpleLoginTitle;

  @NonNull
  public final TextView simpleLoginTitleText;

  @NonNull
  public final Toolbar simpleLoginToolbar;

  /**
   * Private, so instances come only from bind, which passes only views it has checked to be
   * non-null; the constructor just stores the references.
   */
  private FragmentSimpleLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView normalLoginTitleText, @NonNull CustomButton simpleLoginBackBtn,
      @NonNull RelativeLayout simpleLoginLayout, @NonNull TextView simpleLoginPwAction1,
      @NonNull TextView simpleLoginPwAction2, @NonNull TextView simpleLoginPwAction3,
      @NonNull TextView simpleLoginPwAction4, @NonNull RecyclerView simpleLoginRvList,
      @NonNull LinearLayout simpleLoginStarLayout, @NonNull TextView simpleLoginTitle,
      @NonNull TextView simpleLoginTitleText, @NonNull Toolbar simpleLoginToolbar) {
    this.rootView = rootView;
    this.normalLoginTitleText = normalLoginTitleText;
    this.simpleLoginBackBtn = simpleLoginBackBtn;
    this.simpleLoginLayout = simpleLoginLayout;
    this.simpleLoginPwAction1 = simpleLoginPwAction1;
    this.simpleLoginPwAction2 = simpleLoginPwAction2;
    this.simpleLoginPwAction3 = simpleLoginPwAction3;
    this.simpleLoginPwAction4 = simpleLoginPwAction4;
    this.simpleLoginRvList = simpleLoginRvList;
    this.simpleLoginStarLayout = simpleLoginStarLayout;
    this.simpleLoginTitle = simpleLoginTitle;
    this.simpleLoginTitleText = simpleLoginTitleText;
    this.simpleLoginToolbar = simpleLoginToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent supplies layout parameters for the
    // layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent, and
    // parent is used only for layout parameters; attaching is then done by hand. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_simple_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleLoginBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the labeled block it still holds the
    // id of the view that was not found.
    int id;
    missingId: {
      id = R.id.normal_login_title_text;
      // findChildViewById searches below the root and returns null when no view has this id. The
      // lookups run in field order, so if several views are missing only the first one is
      // reported.
      TextView normalLoginTitleText = ViewBindings.findChildViewById(rootView, id);
      if (normalLoginTitleText == null) {
        break missingId;
      }

      id = R.id.simple_login_back_btn;
      CustomButton simpleLoginBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginBackBtn == null) {
        break missingId;
      }

      id = R.id.simple_login_layout;
      RelativeLayout simpleLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginLayout == null) {
        break missingId;
      }

      id = R.id.simple_login_pw_action_1;
      TextView simpleLoginPwAction1 = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginPwAction1 == null) {
        break missingId;
      }

      id = R.id.simple_login_pw_action_2;
      TextView simpleLoginPwAction2 = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginPwAction2 == null) {
        break missingId;
      }

      id = R.id.simple_login_pw_action_3;
      TextView simpleLoginPwAction3 = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginPwAction3 == null) {
        break missingId;
      }

      id = R.id.simple_login_pw_action_4;
      TextView simpleLoginPwAction4 = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginPwAction4 == null) {
        break missingId;
      }

      id = R.id.simple_login_rv_list;
      RecyclerView simpleLoginRvList = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginRvList == null) {
        break missingId;
      }

      id = R.id.simple_login_star_layout;
      LinearLayout simpleLoginStarLayout = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginStarLayout == null) {
        break missingId;
      }

      id = R.id.simple_login_title;
      TextView simpleLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginTitle == null) {
        break missingId;
      }

      id = R.id.simple_login_title_text;
      TextView simpleLoginTitleText = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginTitleText == null) {
        break missingId;
      }

      id = R.id.simple_login_toolbar;
      Toolbar simpleLoginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentSimpleLoginBinding((CoordinatorLayout) rootView, normalLoginTitleText,
          simpleLoginBackBtn, simpleLoginLayout, simpleLoginPwAction1, simpleLoginPwAction2,
          simpleLoginPwAction3, simpleLoginPwAction4, simpleLoginRvList, simpleLoginStarLayout,
          simpleLoginTitle, simpleLoginTitleText, simpleLoginToolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name form, so a missing toolbar produces a message naming simple_login_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
