/*
 * Holds typed references to the views of the fragment_voice_home_setting_detail layout, whose root
 * must be a CoordinatorLayout. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up the twenty-seven child views by id in a fixed order and creates the instance only
 * when every one is found. Otherwise it throws, naming the first id it could not find. Every
 * reference is final and set once in the private constructor, so callers read the public fields
 * after creation and reach the root through getRoot.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.abdularis.civ.AvatarImageView;
import com.warkiz.tickseekbar.TickSeekBar;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing the layout. The private
 * constructor means instances come only from bind or the inflate overloads that call it.
 */
public final class FragmentVoiceHomeSettingDetailBinding implements ViewBinding {
  /**
   * Kept as CoordinatorLayout, the type bind casts the root to, so getRoot can return the concrete
   * type without another cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnHiAladdin;

  @NonNull
  public final TextView btnOkSally;

  @NonNull
  public final ImageView btnVolumeDown;

  @NonNull
  public final ImageView btnVolumeUp;

  /**
   * Nothing in this class sets the range, progress or listeners of the SeekBars, including this
   * one, volumeSeekBar and tickSeekBar; it only binds them by id.
   */
  @NonNull
  public final SeekBar sensitiveSeekBar;

  @NonNull
  public final TextView sensitiveSettingContentText;

  @NonNull
  public final TextView sensitiveSettingTitleText;

  @NonNull
  public final TextView sensitiveTextView;

  /**
   * TickSeekBar comes from the warkiz tickseekbar library. The element with this id in the layout
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TickSeekBar tickSeekBar;

  /**
   * Typed as plain View, so any widget carrying this id satisfies bind, whatever its class.
   */
  @NonNull
  public final View tickSeekBarBackground;

  @NonNull
  public final TextView voiceHomeDetailLedSettingContentText;

  /**
   * Bound as RelativeLayout, as is voiceHomeDetailOnoffStateLayout. The layout element with each
   * id must be a RelativeLayout or subclass, otherwise bind fails with ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public final RelativeLayout voiceHomeDetailLedSettingLayout;

  @NonNull
  public final TextView voiceHomeDetailMicStateText;

  @NonNull
  public final RelativeLayout voiceHomeDetailOnoffStateLayout;

  @NonNull
  public final TextView voiceHomeDetailOnoffStateText;

  @NonNull
  public final TextView voiceHomeDetailSpaceNameText;

  @NonNull
  public final TextView voiceHomeDetailWakeUpText;

  /**
   * AvatarImageView is from the abdularis civ library. Like every field here it is non-null once
   * construction has succeeded.
   */
  @NonNull
  public final AvatarImageView voiceHomeLedColor;

  @NonNull
  public final TextView voiceHomeLedSettingText;

  /**
   * CustomButton is an app class from the common ui button package, and bind requires the element
   * with this id to be of that type.
   */
  @NonNull
  public final CustomButton voiceHomeSettingDetailBackBtn;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A layout element declared
   * as the platform class would fail the cast in bind.
   */
  @NonNull
  public final Toolbar voiceHomeSettingDetailToolbar;

  @NonNull
  public final TextView voiceHomeSettingDetailToolbarTitle;

  @NonNull
  public final ImageView voiceHomeSpeakerOnOffBtn;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final TextView volumeSettingContentText;

  @NonNull
  public final TextView volumeSettingTitleText;

  @NonNull
  public final TextView volumeTextView;

  /**
   * Copies references without checks. It relies on bind having already confirmed that each
   * argument is non-null.
   */
  private FragmentVoiceHomeSettingDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnHiAladdin, @NonNull TextView btnOkSally, @NonNull ImageView btnVolumeDown,
      @NonNull ImageView btnVolumeUp, @NonNull SeekBar sensitiveSeekBar,
      @NonNull TextView sensitiveSettingContentText, @NonNull TextView sensitiveSettingTitleText,
      @NonNull TextView sensitiveTextView, @NonNull TickSeekBar tickSeekBar,
      @NonNull View tickSeekBarBackground, @NonNull TextView voiceHomeDetailLedSettingContentText,
      @NonNull RelativeLayout voiceHomeDetailLedSettingLayout,
      @NonNull TextView voiceHomeDetailMicStateText,
      @NonNull RelativeLayout voiceHomeDetailOnoffStateLayout,
      @NonNull TextView voiceHomeDetailOnoffStateText, @NonNull TextView voiceHomeDetailSpaceNameText,
      @NonNull TextView voiceHomeDetailWakeUpText, @NonNull AvatarImageView voiceHomeLedColor,
      @NonNull TextView voiceHomeLedSettingText, @NonNull CustomButton voiceHomeSettingDetailBackBtn,
      @NonNull Toolbar voiceHomeSettingDetailToolbar,
      @NonNull TextView voiceHomeSettingDetailToolbarTitle, @NonNull ImageView voiceHomeSpeakerOnOffBtn,
      @NonNull SeekBar volumeSeekBar, @NonNull TextView volumeSettingContentText,
      @NonNull TextView volumeSettingTitleText, @NonNull TextView volumeTextView) {
    this.rootView = rootView;
    this.btnHiAladdin = btnHiAladdin;
    this.btnOkSally = btnOkSally;
    this.btnVolumeDown = btnVolumeDown;
    this.btnVolumeUp = btnVolumeUp;
    this.sensitiveSeekBar = sensitiveSeekBar;
    this.sensitiveSettingContentText = sensitiveSettingContentText;
    this.sensitiveSettingTitleText = sensitiveSettingTitleText;
    this.sensitiveTextView = sensitiveTextView;
    this.tickSeekBar = tickSeekBar;
    this.tickSeekBarBackground = tickSeekBarBackground;
    this.voiceHomeDetailLedSettingContentText = voiceHomeDetailLedSettingContentText;
    this.voiceHomeDetailLedSettingLayout = voiceHomeDetailLedSettingLayout;
    this.voiceHomeDetailMicStateText = voiceHomeDetailMicStateText;
    this.voiceHomeDetailOnoffStateLayout = voiceHomeDetailOnoffStateLayout;
    this.voiceHomeDetailOnoffStateText = voiceHomeDetailOnoffStateText;
    this.voiceHomeDetailSpaceNameText = voiceHomeDetailSpaceNameText;
    this.voiceHomeDetailWakeUpText = voiceHomeDetailWakeUpText;
    this.voiceHomeLedColor = voiceHomeLedColor;
    this.voiceHomeLedSettingText = voiceHomeLedSettingText;
    this.voiceHomeSettingDetailBackBtn = voiceHomeSettingDetailBackBtn;
    this.voiceHomeSettingDetailToolbar = voiceHomeSettingDetailToolbar;
    this.voiceHomeSettingDetailToolbarTitle = voiceHomeSettingDetailToolbarTitle;
    this.voiceHomeSpeakerOnOffBtn = voiceHomeSpeakerOnOffBtn;
    this.volumeSeekBar = volumeSeekBar;
    this.volumeSettingContentText = volumeSettingContentText;
    this.volumeSettingTitleText = volumeSettingTitleText;
    this.volumeTextView = volumeTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached
   * anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentVoiceHomeSettingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentVoiceHomeSettingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag handed to the inflater is always false. A given parent then only supplies
    // layout params, and the inflater returns the layout's own root. With true it would return the
    // parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_voice_home_setting_detail, parent, false);
    if (attachToParent) {
      // Attaching before bind does not change the lookups, because they search only below root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceHomeSettingDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming exactly the view
    // not found. For example, if btn_volume_up is absent, the first three lookups succeed, id ends
    // as R.id.btn_volume_up, and the twenty-three later ids are never queried.
    missingId: {
      id = R.id.btn_hi_aladdin;
      // findChildViewById searches the root's descendants, not the root itself. The result is
      // checked against the local's declared type on assignment, so a view of the wrong class
      // throws ClassCastException instead of breaking out.
      TextView btnHiAladdin = ViewBindings.findChildViewById(rootView, id);
      if (btnHiAladdin == null) {
        break missingId;
      }

      id = R.id.btn_ok_sally;
      TextView btnOkSally = ViewBindings.findChildViewById(rootView, id);
      if (btnOkSally == null) {
        break missingId;
      }

      id = R.id.btn_volume_down;
      ImageView btnVolumeDown = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeDown == null) {
        break missingId;
      }

      id = R.id.btn_volume_up;
      ImageView btnVolumeUp = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeUp == null) {
        break missingId;
      }

      id = R.id.sensitive_seek_bar;
      SeekBar sensitiveSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveSeekBar == null) {
        break missingId;
      }

      id = R.id.sensitive_setting_content_text;
      TextView sensitiveSettingContentText = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveSettingContentText == null) {
        break missingId;
      }

      id = R.id.sensitive_setting_title_text;
      TextView sensitiveSettingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveSettingTitleText == null) {
        break missingId;
      }

      id = R.id.sensitive_text_view;
      TextView sensitiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveTextView == null) {
        break missingId;
      }

      id = R.id.tick_seek_bar;
      TickSeekBar tickSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (tickSeekBar == null) {
        break missingId;
      }

      id = R.id.tick_seek_bar_background;
      View tickSeekBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (tickSeekBarBackground == null) {
        break missingId;
      }

      id = R.id.voice_home_detail_led_setting_content_text;
      TextView voiceHomeDetailLedSettingContentText = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeDetailLedSettingContentText == null) {
        break missingId;
      }

      id = R.id.voice_home_detail_led_setting_layout;
      RelativeLayout voiceHomeDetailLedSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeDetailLedSettingLayout == null) {
        break missingId;
      }

      id = R.id.voice_home_detail_mic_state_text;
      TextView voiceHomeDetailMicStateText = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeDetailMicStateText == null) {
        break missingId;
      }

      id = R.id.voice_home_detail_onoff_state_layout;
      RelativeLayout voiceHomeDetailOnoffStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeDetailOnoffStateLayout == null) {
        break missingId;
      }

      id = R.id.voice_home_detail_onoff_state_text;
      TextView voiceHomeDetailOnoffStateText = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeDetailOnoffStateText == null) {
        break missingId;
      }

      id = R.id.voice_home_detail_space_name_text;
      TextView voiceHomeDetailSpaceNameText = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeDetailSpaceNameText == null) {
        break missingId;
      }

      id = R.id.voice_home_detail_wake_up_text;
      TextView voiceHomeDetailWakeUpText = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeDetailWakeUpText == null) {
        break missingId;
      }

      id = R.id.voice_home_led_color;
      AvatarImageView voiceHomeLedColor = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeLedColor == null) {
        break missingId;
      }

      id = R.id.voice_home_led_setting_text;
      TextView voiceHomeLedSettingText = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeLedSettingText == null) {
        break missingId;
      }

      id = R.id.voice_home_setting_detail_back_btn;
      CustomButton voiceHomeSettingDetailBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSettingDetailBackBtn == null) {
        break missingId;
      }

      id = R.id.voice_home_setting_detail_toolbar;
      Toolbar voiceHomeSettingDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSettingDetailToolbar == null) {
        break missingId;
      }

      id = R.id.voice_home_setting_detail_toolbar_title;
      TextView voiceHomeSettingDetailToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSettingDetailToolbarTitle == null) {
        break missingId;
      }

      id = R.id.voice_home_speaker_on_off_btn;
      ImageView voiceHomeSpeakerOnOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSpeakerOnOffBtn == null) {
        break missingId;
      }

      id = R.id.volume_seek_bar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.volume_setting_content_text;
      TextView volumeSettingContentText = ViewBindings.findChildViewById(rootView, id);
      if (volumeSettingContentText == null) {
        break missingId;
      }

      id = R.id.volume_setting_title_text;
      TextView volumeSettingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (volumeSettingTitleText == null) {
        break missingId;
      }

      id = R.id.volume_text_view;
      TextView volumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeTextView == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned non-null. The cast of rootView throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentVoiceHomeSettingDetailBinding((CoordinatorLayout) rootView, btnHiAladdin,
          btnOkSally, btnVolumeDown, btnVolumeUp, sensitiveSeekBar, sensitiveSettingContentText,
          sensitiveSettingTitleText, sensitiveTextView, tickSeekBar, tickSeekBarBackground,
          voiceHomeDetailLedSettingContentText, voiceHomeDetailLedSettingLayout,
          voiceHomeDetailMicStateText, voiceHomeDetailOnoffStateLayout,
          voiceHomeDetailOnoffStateText, voiceHomeDetailSpaceNameText, voiceHomeDetailWakeUpText,
          voiceHomeLedColor, voiceHomeLedSettingText, voiceHomeSettingDetailBackBtn,
          voiceHomeSettingDetailToolbar, voiceHomeSettingDetailToolbarTitle,
          voiceHomeSpeakerOnOffBtn, volumeSeekBar, volumeSettingContentText,
          volumeSettingTitleText, volumeTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for a readable
    // message. It runs only on failure, so a successful bind does no resource name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required view, for example after an id
    // was renamed in the XML but not in this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
