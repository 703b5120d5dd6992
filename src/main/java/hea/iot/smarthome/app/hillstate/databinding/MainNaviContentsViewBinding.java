/*
 * Binds the main_navi_contents_view layout, whose LinearLayout root holds five CustomButton views,
 * an ImageView and a RecyclerView. bind finds each by id and hands all seven to the private
 * constructor. The inflate overloads inflate the layout and always finish through bind, so a
 * constructed binding has every field non-null. Nothing but these final references is stored, and
 * the class sets no listeners, adapters or content on them.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

public final class MainNaviContentsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton mainNaviContentViewCloseBtn;

  @NonNull
  public final CustomButton mainNaviContentViewElevatorBtn;

  @NonNull
  public final CustomButton mainNaviContentViewHomeBtn;

  @NonNull
  public final ImageView mainNaviContentViewLeftLogo;

  @NonNull
  public final CustomButton mainNaviContentViewPushBtn;

  @NonNull
  public final CustomButton mainNaviContentViewSettingBtn;

  /**
   * Only the reference is held; no adapter or layout manager is attached here.
   */
  @NonNull
  public final RecyclerView mainNaviContentsViewRvList;

  private MainNaviContentsViewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton mainNaviContentViewCloseBtn,
      @NonNull CustomButton mainNaviContentViewElevatorBtn,
      @NonNull CustomButton mainNaviContentViewHomeBtn,
      @NonNull ImageView mainNaviContentViewLeftLogo,
      @NonNull CustomButton mainNaviContentViewPushBtn,
      @NonNull CustomButton mainNaviContentViewSettingBtn,
      @NonNull RecyclerView mainNaviContentsViewRvList) {
    this.rootView = rootView;
    this.mainNaviContentViewCloseBtn = mainNaviContentViewCloseBtn;
    this.mainNaviContentViewElevatorBtn = mainNaviContentViewElevatorBtn;
    this.mainNaviContentViewHomeBtn = mainNaviContentViewHomeBtn;
    this.mainNaviContentViewLeftLogo = mainNaviContentViewLeftLogo;
    this.mainNaviContentViewPushBtn = mainNaviContentViewPushBtn;
    this.mainNaviContentViewSettingBtn = mainNaviContentViewSettingBtn;
    this.mainNaviContentsViewRvList = mainNaviContentsViewRvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNaviContentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root view gets no layout params from a container and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNaviContentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params; the attach itself happens in the next step, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_navi_contents_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNaviContentsViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: close, elevator, home, logo, push, setting, list. The first
    // null stops the rest, so if both the home button and the list are absent only the home
    // button's id is reported.
    missingId: {
      id = R.id.main_navi_content_view_close_btn;
      // findChildViewById searches below the root, not the root itself, and its generic result is
      // assigned without a check, so a view of another class under this id throws
      // ClassCastException instead of the missing-id error.
      CustomButton mainNaviContentViewCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviContentViewCloseBtn == null) {
        break missingId;
      }

      id = R.id.main_navi_content_view_elevator_btn;
      CustomButton mainNaviContentViewElevatorBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviContentViewElevatorBtn == null) {
        break missingId;
      }

      id = R.id.main_navi_content_view_home_btn;
      CustomButton mainNaviContentViewHomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviContentViewHomeBtn == null) {
        break missingId;
      }

      id = R.id.main_navi_content_view_left_logo;
      ImageView mainNaviContentViewLeftLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviContentViewLeftLogo == null) {
        break missingId;
      }

      id = R.id.main_navi_content_view_push_btn;
      CustomButton mainNaviContentViewPushBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviContentViewPushBtn == null) {
        break missingId;
      }

      id = R.id.main_navi_content_view_setting_btn;
      CustomButton mainNaviContentViewSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviContentViewSettingBtn == null) {
        break missingId;
      }

      id = R.id.main_navi_contents_view_rv_list;
      RecyclerView mainNaviContentsViewRvList = ViewBindings.findChildViewById(rootView, id);
      if (mainNaviContentsViewRvList == null) {
        break missingId;
      }

      // The root cast happens only after all seven children were found; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new MainNaviContentsViewBinding((LinearLayout) rootView, mainNaviContentViewCloseBtn,
          mainNaviContentViewElevatorBtn, mainNaviContentViewHomeBtn, mainNaviContentViewLeftLogo,
          mainNaviContentViewPushBtn, mainNaviContentViewSettingBtn, mainNaviContentsViewRvList);
    }
    // Reached only by a break, with id still holding the id whose lookup returned null;
    // getResourceName renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
