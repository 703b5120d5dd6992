/*
 * Holds typed references to the views of the item_voice_home layout, including three nested
 * bindings for the device, highlight and weather-and-dust sub-layouts. The inflate overloads
 * create the tree and hand it to bind. bind resolves each id in a fixed order, builds each nested
 * binding as soon as its container view is found, and returns one instance. The first id that
 * cannot be found stops the walk and is named in the thrown exception. Views inside the
 * sub-layouts are reached through the nested binding fields.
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
import hea.iot.smarthome.app.hillstate.common.ui.layout.AlphaLinearLayout;
import hea.iot.smarthome.app.hillstate.common.ui.textview.WrapTextView;

public final class ItemVoiceHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child binding whose root is the view found under item_voice_home_device_type_layout; its own
   * views come from that class's bind.
   */
  @NonNull
  public final ItemVoiceHomeDeviceLayoutBinding deviceTypeLayout;

  @NonNull
  public final WrapTextView edit;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView helloText;

  @NonNull
  public final ItemVoiceHomeHighlightLayoutBinding highlightTypeLayout;

  @NonNull
  public final AlphaLinearLayout shortCutLayout;

  @NonNull
  public final WrapTextView text;

  @NonNull
  public final ItemVoiceHomeWeatherDustLayoutBinding weatherDustTypeLayout;

  /**
   * Same object as rootView; the root LinearLayout is exposed a second time under this name.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private ItemVoiceHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ItemVoiceHomeDeviceLayoutBinding deviceTypeLayout, @NonNull WrapTextView edit,
      @NonNull LinearLayout emptyLayout, @NonNull TextView helloText,
      @NonNull ItemVoiceHomeHighlightLayoutBinding highlightTypeLayout,
      @NonNull AlphaLinearLayout shortCutLayout, @NonNull WrapTextView text,
      @NonNull ItemVoiceHomeWeatherDustLayoutBinding weatherDustTypeLayout,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.deviceTypeLayout = deviceTypeLayout;
    this.edit = edit;
    this.emptyLayout = emptyLayout;
    this.helloText = helloText;
    this.highlightTypeLayout = highlightTypeLayout;
    this.shortCutLayout = shortCutLayout;
    this.text = text;
    this.weatherDustTypeLayout = weatherDustTypeLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters, and
    // addView below does the attaching. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_voice_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so when a break leaves the block it still holds the missing
    // view's id. For example, if item_voice_home_edit is absent, the device lookup has already
    // passed, id equals R.id.item_voice_home_edit, and the message ends in
    // id/item_voice_home_edit.
    missingId: {
      id = R.id.item_voice_home_device_type_layout;
      View deviceTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeLayout == null) {
        break missingId;
      }
      // The nested bind does its own lookups and throws its own exception, which names the id
      // missing inside the device sub-layout rather than any id of this class. A failure there
      // ends this method before edit is looked up.
      ItemVoiceHomeDeviceLayoutBinding binding_deviceTypeLayout = ItemVoiceHomeDeviceLayoutBinding.bind(deviceTypeLayout);

      id = R.id.item_voice_home_edit;
      WrapTextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.item_voice_home_empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.item_voice_home_hello_text;
      TextView helloText = ViewBindings.findChildViewById(rootView, id);
      if (helloText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_highlight_type_layout;
      View highlightTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (highlightTypeLayout == null) {
        break missingId;
      }
      ItemVoiceHomeHighlightLayoutBinding binding_highlightTypeLayout = ItemVoiceHomeHighlightLayoutBinding.bind(highlightTypeLayout);

      id = R.id.item_voice_home_short_cut_layout;
      AlphaLinearLayout shortCutLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortCutLayout == null) {
        break missingId;
      }

      id = R.id.item_voice_home_text;
      WrapTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.item_voice_home_weather_dust_type_layout;
      View weatherDustTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherDustTypeLayout == null) {
        break missingId;
      }
      ItemVoiceHomeWeatherDustLayoutBinding binding_weatherDustTypeLayout = ItemVoiceHomeWeatherDustLayoutBinding.bind(weatherDustTypeLayout);

      // This cast is reached only after every lookup succeeds. A root that is not a LinearLayout
      // therefore throws ClassCastException here, not the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ItemVoiceHomeBinding((LinearLayout) rootView, binding_deviceTypeLayout, edit,
          emptyLayout, helloText, binding_highlightTypeLayout, shortCutLayout, text,
          binding_weatherDustTypeLayout, rootLayout);
    }
    // getResourceName turns the int id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
