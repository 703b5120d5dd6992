/*
 * Binds the item_voice_home_dust_layout sub-tree, a LinearLayout root holding six views: today's
 * dust and ultra-dust images and value texts, a today container, and a tomorrow icon.
 * ItemVoiceHomeWeatherDustLayoutBinding.bind finds item_voice_home_dust_layout and passes that
 * view here, which places this binding two levels under ItemVoiceHomeBinding. A missing view here
 * therefore aborts binding of both enclosing layouts. bind resolves the six ids in order and
 * throws on the first that is absent.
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

public final class ItemVoiceHomeDustLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView todayDustImage;

  @NonNull
  public final TextView todayDustValueText;

  /**
   * Found by id below the root, so it is a different LinearLayout from the one getRoot() returns.
   */
  @NonNull
  public final LinearLayout todayLayout;

  @NonNull
  public final ImageView ultraDustImage;

  @NonNull
  public final TextView ultraDustValueText;

  @NonNull
  public final ImageView tomorrowIconImage;

  private ItemVoiceHomeDustLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView todayDustImage, @NonNull TextView todayDustValueText,
      @NonNull LinearLayout todayLayout, @NonNull ImageView ultraDustImage,
      @NonNull TextView ultraDustValueText, @NonNull ImageView tomorrowIconImage) {
    this.rootView = rootView;
    this.todayDustImage = todayDustImage;
    this.todayDustValueText = todayDustValueText;
    this.todayLayout = todayLayout;
    this.ultraDustImage = ultraDustImage;
    this.ultraDustValueText = ultraDustValueText;
    this.tomorrowIconImage = tomorrowIconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceHomeDustLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceHomeDustLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters, and addView below does the attaching.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_voice_home_dust_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceHomeDustLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break reports the view that failed. If only the
    // ultra-dust value text is missing, four lookups succeed and the message names
    // item_voice_home_dust_today_ultra_dust_value_text.
    missingId: {
      id = R.id.item_voice_home_dust_today_dust_image;
      ImageView todayDustImage = ViewBindings.findChildViewById(rootView, id);
      if (todayDustImage == null) {
        break missingId;
      }

      id = R.id.item_voice_home_dust_today_dust_value_text;
      TextView todayDustValueText = ViewBindings.findChildViewById(rootView, id);
      if (todayDustValueText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_dust_today_layout;
      LinearLayout todayLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLayout == null) {
        break missingId;
      }

      id = R.id.item_voice_home_dust_today_ultra_dust_image;
      ImageView ultraDustImage = ViewBindings.findChildViewById(rootView, id);
      if (ultraDustImage == null) {
        break missingId;
      }

      id = R.id.item_voice_home_dust_today_ultra_dust_value_text;
      TextView ultraDustValueText = ViewBindings.findChildViewById(rootView, id);
      if (ultraDustValueText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_dust_tomorrow_icon_image;
      ImageView tomorrowIconImage = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowIconImage == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed. A root of another type throws
      // ClassCastException here.
      return new ItemVoiceHomeDustLayoutBinding((LinearLayout) rootView, todayDustImage,
          todayDustValueText, todayLayout, ultraDustImage, ultraDustValueText, tomorrowIconImage);
    }
    // getResourceName converts the failing int id into package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
