/*
 * Binds the views of the fragment_voice_home layout, rooted in a RelativeLayout, into eleven final
 * fields covering image buttons, a text input, a ViewPager2 and a VoiceHomeIndicator. inflate
 * produces the layout and delegates to bind, and bind may also be called on a root inflated
 * elsewhere. bind resolves each id in turn and throws a NullPointerException carrying the resource
 * name of the first id that does not resolve, so any binding that exists has every field set.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.imageview.AlphaImageView;
import hea.iot.smarthome.app.hillstate.voicehome.indicator.VoiceHomeIndicator;

public final class FragmentVoiceHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Five fields share the AlphaImageView type and differ only in the id bind resolves for each, so
   * swapping two of them in calling code still compiles.
   */
  @NonNull
  public final AlphaImageView voiceHomeCloseBtn;

  @NonNull
  public final LinearLayout voiceHomeInputLayout;

  @NonNull
  public final AlphaImageView voiceHomeKeyboardBtn;

  @NonNull
  public final EditText voiceHomeKeyboardEdit;

  @NonNull
  public final AlphaImageView voiceHomeSettingsBtn;

  /**
   * Typed as the app's own VoiceHomeIndicator, so the view with id voice_home_stt_btn must be that
   * class or a subclass, otherwise its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VoiceHomeIndicator voiceHomeSttBtn;

  @NonNull
  public final RelativeLayout voiceHomeSttKeyboardLayout;

  @NonNull
  public final ImageView voiceHomeTtsEnableImage;

  /**
   * bind only finds this ViewPager2 and sets no adapter on it, so pages appear only once calling
   * code attaches one.
   */
  @NonNull
  public final ViewPager2 voiceHomeViewPager;

  @NonNull
  public final AlphaImageView voiceHomeVoiceEnterImage;

  @NonNull
  public final AlphaImageView voiceHomeVoiceSendImage;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private FragmentVoiceHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AlphaImageView voiceHomeCloseBtn, @NonNull LinearLayout voiceHomeInputLayout,
      @NonNull AlphaImageView voiceHomeKeyboardBtn, @NonNull EditText voiceHomeKeyboardEdit,
      @NonNull AlphaImageView voiceHomeSettingsBtn, @NonNull VoiceHomeIndicator voiceHomeSttBtn,
      @NonNull RelativeLayout voiceHomeSttKeyboardLayout,
      @NonNull ImageView voiceHomeTtsEnableImage, @NonNull ViewPager2 voiceHomeViewPager,
      @NonNull AlphaImageView voiceHomeVoiceEnterImage,
      @NonNull AlphaImageView voiceHomeVoiceSendImage) {
    this.rootView = rootView;
    this.voiceHomeCloseBtn = voiceHomeCloseBtn;
    this.voiceHomeInputLayout = voiceHomeInputLayout;
    this.voiceHomeKeyboardBtn = voiceHomeKeyboardBtn;
    this.voiceHomeKeyboardEdit = voiceHomeKeyboardEdit;
    this.voiceHomeSettingsBtn = voiceHomeSettingsBtn;
    this.voiceHomeSttBtn = voiceHomeSttBtn;
    this.voiceHomeSttKeyboardLayout = voiceHomeSttKeyboardLayout;
    this.voiceHomeTtsEnableImage = voiceHomeTtsEnableImage;
    this.voiceHomeViewPager = voiceHomeViewPager;
    this.voiceHomeVoiceEnterImage = voiceHomeVoiceEnterImage;
    this.voiceHomeVoiceSendImage = voiceHomeVoiceSendImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent; the returned root carries no container layout params
   * and is not attached.
   */
  @NonNull
  public static FragmentVoiceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning the inflated RelativeLayout itself, which bind needs;
    // attaching, if requested, follows by hand.
    View root = inflater.inflate(R.layout.fragment_voice_home, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; only a full pass
    // reaches the return inside it.
    missingId: {
      id = R.id.voice_home_close_btn;
      AlphaImageView voiceHomeCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeCloseBtn == null) {
        break missingId;
      }

      id = R.id.voice_home_input_layout;
      LinearLayout voiceHomeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeInputLayout == null) {
        break missingId;
      }

      id = R.id.voice_home_keyboard_btn;
      AlphaImageView voiceHomeKeyboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeKeyboardBtn == null) {
        break missingId;
      }

      id = R.id.voice_home_keyboard_edit;
      EditText voiceHomeKeyboardEdit = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeKeyboardEdit == null) {
        break missingId;
      }

      id = R.id.voice_home_settings_btn;
      AlphaImageView voiceHomeSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSettingsBtn == null) {
        break missingId;
      }

      id = R.id.voice_home_stt_btn;
      VoiceHomeIndicator voiceHomeSttBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSttBtn == null) {
        break missingId;
      }

      id = R.id.voice_home_stt_keyboard_layout;
      RelativeLayout voiceHomeSttKeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeSttKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.voice_home_tts_enable_image;
      ImageView voiceHomeTtsEnableImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeTtsEnableImage == null) {
        break missingId;
      }

      id = R.id.voice_home_view_pager;
      ViewPager2 voiceHomeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeViewPager == null) {
        break missingId;
      }

      id = R.id.voice_home_voice_enter_image;
      AlphaImageView voiceHomeVoiceEnterImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeVoiceEnterImage == null) {
        break missingId;
      }

      id = R.id.voice_home_voice_send_image;
      AlphaImageView voiceHomeVoiceSendImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeVoiceSendImage == null) {
        break missingId;
      }

      // The root cast expects the layout's top view to be a RelativeLayout; the descendants were
      // already type-checked by their assignments.
      return new FragmentVoiceHomeBinding((RelativeLayout) rootView, voiceHomeCloseBtn,
          voiceHomeInputLayout, voiceHomeKeyboardBtn, voiceHomeKeyboardEdit, voiceHomeSettingsBtn,
          voiceHomeSttBtn, voiceHomeSttKeyboardLayout, voiceHomeTtsEnableImage, voiceHomeViewPager,
          voiceHomeVoiceEnterImage, voiceHomeVoiceSendImage);
    }
    // Example: if voice_home_view_pager were absent, the eight earlier lookups succeed, id is left
    // at R.id.voice_home_view_pager, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
