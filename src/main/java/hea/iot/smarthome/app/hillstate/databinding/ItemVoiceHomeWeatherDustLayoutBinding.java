/*
 * Binds the item_voice_home_weather_dust_layout sub-tree: address, source and title texts plus
 * three nested bindings for the dust, today-weather and tomorrow-weather blocks.
 * ItemVoiceHomeBinding calls bind here on the view under item_voice_home_weather_dust_type_layout,
 * and this bind in turn builds ItemVoiceHomeDustLayoutBinding. bind resolves the ids in a fixed
 * order and creates each nested binding right after its container is found. A failure anywhere in
 * the nested trees therefore stops this binding and the enclosing one too.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class ItemVoiceHomeWeatherDustLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child binding rooted at the view found under item_voice_home_dust_layout; its six views are
   * reached through it.
   */
  @NonNull
  public final ItemVoiceHomeDustLayoutBinding dustLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ItemVoiceHomeWeatherTodayLayoutBinding todayLayout;

  @NonNull
  public final ItemVoiceHomeWeatherTomorrowLayoutBinding tomorrowLayout;

  private ItemVoiceHomeWeatherDustLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ItemVoiceHomeDustLayoutBinding dustLayout, @NonNull TextView addressText,
      @NonNull TextView sourceText, @NonNull TextView titleText,
      @NonNull ItemVoiceHomeWeatherTodayLayoutBinding todayLayout,
      @NonNull ItemVoiceHomeWeatherTomorrowLayoutBinding tomorrowLayout) {
    this.rootView = rootView;
    this.dustLayout = dustLayout;
    this.addressText = addressText;
    this.sourceText = sourceText;
    this.titleText = titleText;
    this.todayLayout = todayLayout;
    this.tomorrowLayout = tomorrowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceHomeWeatherDustLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceHomeWeatherDustLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters, and addView below attaches when asked.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_voice_home_weather_dust_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceHomeWeatherDustLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is dust, address, source, title, today, then tomorrow, and id always holds the current
    // lookup's id. If only the address text is missing, the dust sub-tree is already bound and the
    // message names item_voice_home_weather_dust_type_address_text.
    missingId: {
      id = R.id.item_voice_home_dust_layout;
      View dustLayout = ViewBindings.findChildViewById(rootView, id);
      if (dustLayout == null) {
        break missingId;
      }
      // The nested bind throws its own exception naming the missing dust view, for example
      // item_voice_home_dust_tomorrow_icon_image, instead of an id of this class. When that
      // happens the address lookup never runs.
      ItemVoiceHomeDustLayoutBinding binding_dustLayout = ItemVoiceHomeDustLayoutBinding.bind(dustLayout);

      id = R.id.item_voice_home_weather_dust_type_address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_dust_type_source_text;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_dust_type_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_today_layout;
      View todayLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLayout == null) {
        break missingId;
      }
      // The today and tomorrow blocks are bound by their own classes' bind, so any checks for
      // their inner views happen there.
      ItemVoiceHomeWeatherTodayLayoutBinding binding_todayLayout = ItemVoiceHomeWeatherTodayLayoutBinding.bind(todayLayout);

      id = R.id.item_voice_home_weather_tomorrow_layout;
      View tomorrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowLayout == null) {
        break missingId;
      }
      ItemVoiceHomeWeatherTomorrowLayoutBinding binding_tomorrowLayout = ItemVoiceHomeWeatherTomorrowLayoutBinding.bind(tomorrowLayout);

      // The root is cast only after every lookup and nested bind succeeds. A non-LinearLayout root
      // throws ClassCastException here.
      return new ItemVoiceHomeWeatherDustLayoutBinding((LinearLayout) rootView,
          binding_dustLayout, addressText, sourceText, titleText, binding_todayLayout,
          binding_tomorrowLayout);
    }
    // getResourceName turns the failing id into package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
