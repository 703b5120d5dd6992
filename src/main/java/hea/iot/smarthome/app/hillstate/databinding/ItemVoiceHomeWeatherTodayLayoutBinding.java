/*
 * Builds a holder for the today-weather item. inflate creates the view tree from
 * item_voice_home_weather_today_layout and hands it to bind. bind resolves six required children
 * by id and passes them, with the root, to the private constructor. Callers reach the icon, text
 * and temperature views through final fields and the whole tree through getRoot. If any child is
 * absent, bind throws instead of returning a holder.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

/**
 * View binding for item_voice_home_weather_today_layout.xml.
 */
public final class ItemVoiceHomeWeatherTodayLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout there. A root of any other type makes bind throw
   * ClassCastException before the holder exists.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView maxTempText;

  @NonNull
  public final TextView minTempText;

  @NonNull
  public final LinearLayout tempLayout;

  @NonNull
  public final TextView tempText;

  @NonNull
  public final TextView weatherText;

  private ItemVoiceHomeWeatherTodayLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull TextView maxTempText, @NonNull TextView minTempText,
      @NonNull LinearLayout tempLayout, @NonNull TextView tempText,
      @NonNull TextView weatherText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.maxTempText = maxTempText;
    this.minTempText = minTempText;
    this.tempLayout = tempLayout;
    this.tempText = tempText;
    this.weatherText = weatherText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemVoiceHomeWeatherTodayLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Parentless shortcut: the tree is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceHomeWeatherTodayLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // false is passed so the parent can still give the inflater fitting layout params while
    // attaching is left to the next step. With attachToRoot true and root null, addView throws
    // NullPointerException.
    View root_ = inflater.inflate(R.layout.item_voice_home_weather_today_layout, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static ItemVoiceHomeWeatherTodayLayoutBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a break leaves the block it still holds the id
    // that came back null. Lookups after that one never run.
    int id;
    missingId: {
      id = R.id.item_voice_home_weather_today_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_today_max_temp_text;
      TextView maxTempText = ViewBindings.findChildViewById(rootView, id);
      if (maxTempText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_today_min_temp_text;
      TextView minTempText = ViewBindings.findChildViewById(rootView, id);
      if (minTempText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_today_temp_layout;
      LinearLayout tempLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempLayout == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_today_temp_text;
      TextView tempText = ViewBindings.findChildViewById(rootView, id);
      if (tempText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_today_weather_text;
      TextView weatherText = ViewBindings.findChildViewById(rootView, id);
      if (weatherText == null) {
        break missingId;
      }

      return new ItemVoiceHomeWeatherTodayLayoutBinding((LinearLayout) rootView, iconImage,
          maxTempText, minTempText, tempLayout, tempText, weatherText);
    }
    // Only reachable by break. Example: icon and max temp resolve but min temp is absent, so id is
    // item_voice_home_weather_today_min_temp_text and the exception text ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
