/*
 * Builds a holder for the tomorrow-weather item, which has an am and a pm set, each with an image,
 * a temperature text and a weather text. inflate creates the tree from
 * item_voice_home_weather_tomorrow_layout, attaches it to a parent when asked, and passes it to
 * bind. bind looks up the six children by id, am views before pm views. It either returns a holder
 * with all of them or throws naming the first id it could not find.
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
 * View binding for item_voice_home_weather_tomorrow_layout.xml.
 */
public final class ItemVoiceHomeWeatherTomorrowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView amImage;

  @NonNull
  public final TextView amTempText;

  @NonNull
  public final TextView amWeatherText;

  @NonNull
  public final ImageView pmImage;

  @NonNull
  public final TextView pmTempText;

  @NonNull
  public final TextView pmWeatherText;

  /**
   * Private, so every instance comes from bind after all six lookups returned non-null views.
   */
  private ItemVoiceHomeWeatherTomorrowLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView amImage, @NonNull TextView amTempText, @NonNull TextView amWeatherText,
      @NonNull ImageView pmImage, @NonNull TextView pmTempText, @NonNull TextView pmWeatherText) {
    this.rootLayout = rootLayout;
    this.amImage = amImage;
    this.amTempText = amTempText;
    this.amWeatherText = amWeatherText;
    this.pmImage = pmImage;
    this.pmTempText = pmTempText;
    this.pmWeatherText = pmWeatherText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemVoiceHomeWeatherTomorrowLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree comes back detached for callers that add it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceHomeWeatherTomorrowLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attach false and then calling addView keeps the parent's layout params and
    // still returns the inflated root itself, which bind needs. Inflating with attach true would
    // return the parent instead. root must be non-null whenever attachToRoot is true.
    View root_ = inflater.inflate(R.layout.item_voice_home_weather_tomorrow_layout, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static ItemVoiceHomeWeatherTomorrowLayoutBinding bind(@NonNull View rootView) {
    // Shared by all lookups and read after the block: it names whichever id was being resolved
    // when a break happened.
    int id;
    missingId: {
      id = R.id.item_voice_home_weather_tomorrow_am_image;
      ImageView amImage = ViewBindings.findChildViewById(rootView, id);
      if (amImage == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_tomorrow_am_temp_text;
      TextView amTempText = ViewBindings.findChildViewById(rootView, id);
      if (amTempText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_tomorrow_am_weather_text;
      TextView amWeatherText = ViewBindings.findChildViewById(rootView, id);
      if (amWeatherText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_tomorrow_pm_image;
      ImageView pmImage = ViewBindings.findChildViewById(rootView, id);
      if (pmImage == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_tomorrow_pm_temp_text;
      TextView pmTempText = ViewBindings.findChildViewById(rootView, id);
      if (pmTempText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_tomorrow_pm_weather_text;
      TextView pmWeatherText = ViewBindings.findChildViewById(rootView, id);
      if (pmWeatherText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after every child was found. A wrong root type
      // therefore shows up as ClassCastException only when all ids exist.
      return new ItemVoiceHomeWeatherTomorrowLayoutBinding((LinearLayout) rootView, amImage,
          amTempText, amWeatherText, pmImage, pmTempText, pmWeatherText);
    }
    // Example: all three am views resolve and pm_image is missing, so id is
    // R.id.item_voice_home_weather_tomorrow_pm_image and the NullPointerException message ends
    // with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
