/*
 * Binds the views of the fragment_voice_home_setting layout, rooted in a CoordinatorLayout, into
 * six final fields: a back button, a toolbar with its title, a RecyclerView, a refresh image and a
 * LinearLayout. inflate inflates the layout and passes the root to bind. bind resolves each id in
 * declaration order and throws a NullPointerException naming the first missing id, so it never
 * returns a partly filled binding.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import hea.iot.smarthome.app.hillstate.common.ui.imageview.AlphaImageView;

public final class FragmentVoiceHomeSettingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomButton voiceHomeSettingBackBtn;

  /**
   * Bound alongside voiceHomeSettingList, and nothing in this class sets the visibility of either;
   * any switching between them is left to calling code.
   */
  @NonNull
  public final LinearLayout voiceHomeSettingEmptyLayout;

  @NonNull
  public final RecyclerView voiceHomeSettingList;

  @NonNull
  public final AlphaImageView voiceHomeSettingRefreshImage;

  @NonNull
  public final TextView voiceHomeSettingToolbarTitle;

  /**
   * Unlike the other fields, its id is voice_home_toolbar without the setting segment, so search
   * the layout for that name when tracing it.
   */
  @NonNull
  public final Toolbar voiceHomeToolbar;

  /**
   * Private; bind is the only path that builds an instance, after all six lookups succeeded.
   */
  private FragmentVoiceHomeSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomButton voiceHomeSettingBackBtn, @NonNull LinearLayout voiceHomeSettingEmptyLayout,
      @NonNull RecyclerView voiceHomeSettingList,
      @NonNull AlphaImageView voiceHomeSettingRefreshImage, @NonNull TextView voiceHomeSettingToolbarTitle,
      @NonNull Toolbar voiceHomeToolbar) {
    this.rootView = rootView;
    this.voiceHomeSettingBackBtn = voiceHomeSettingBackBtn;
    this.voiceHomeSettingEmptyLayout = voiceHomeSettingEmptyLayout;
    this.voiceHomeSettingList = voiceHomeSettingList;
    this.voiceHomeSettingRefreshImage = voiceHomeSettingRefreshImage;
    this.voiceHomeSettingToolbarTitle = voiceHomeSettingToolbarTitle;
    this.voiceHomeToolbar = voiceHomeToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attachment; callers add getRoot() to a hierarchy themselves.
   */
  @NonNull
  public static FragmentVoiceHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated CoordinatorLayout root rather than
    // parent, which is what bind needs to wrap.
    View root = inflater.inflate(R.layout.fragment_voice_home_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceHomeSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves this labeled block via break with id still pointing at the failing
    // view, skipping the return.
    missingId: {
      id = R.id.voice_home_setting_back_btn;
      CustomButton voiceHomeSettingBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSettingBackBtn == null) {
        break missingId;
      }

      id = R.id.voice_home_setting_empty_layout;
      LinearLayout voiceHomeSettingEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSettingEmptyLayout == null) {
        break missingId;
      }

      id = R.id.voice_home_setting_list;
      RecyclerView voiceHomeSettingList = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSettingList == null) {
        break missingId;
      }

      id = R.id.voice_home_setting_refresh_image;
      AlphaImageView voiceHomeSettingRefreshImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSettingRefreshImage == null) {
        break missingId;
      }

      id = R.id.voice_home_setting_toolbar_title;
      TextView voiceHomeSettingToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSettingToolbarTitle == null) {
        break missingId;
      }

      // Last lookup; if only this view were missing, five views would resolve first and the
      // message would end with voice_home_toolbar.
      id = R.id.voice_home_toolbar;
      Toolbar voiceHomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeToolbar == null) {
        break missingId;
      }

      return new FragmentVoiceHomeSettingBinding((CoordinatorLayout) rootView,
          voiceHomeSettingBackBtn, voiceHomeSettingEmptyLayout, voiceHomeSettingList,
          voiceHomeSettingRefreshImage, voiceHomeSettingToolbarTitle, voiceHomeToolbar);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
