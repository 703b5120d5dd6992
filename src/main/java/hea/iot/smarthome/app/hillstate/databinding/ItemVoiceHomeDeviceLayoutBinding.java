/*
 * Binds the item_voice_home_device_layout sub-tree, an icon and four text views under a
 * LinearLayout root. ItemVoiceHomeBinding.bind calls bind here on the view it finds under
 * item_voice_home_device_type_layout, and the inflate overloads let the layout be created on its
 * own. Every path ends in bind, which looks the five views up in order and throws on the first one
 * that is absent.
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

public final class ItemVoiceHomeDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView keyText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView spaceText;

  @NonNull
  public final TextView valueText;

  private ItemVoiceHomeDeviceLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView keyText, @NonNull TextView nameText, @NonNull TextView spaceText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.icon = icon;
    this.keyText = keyText;
    this.nameText = nameText;
    this.spaceText = spaceText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceHomeDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceHomeDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done by addView below.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_voice_home_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceHomeDeviceLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run icon, key, name, space, then value, and id is updated before each one. If only
    // the space text view is absent, the first three lookups succeed and the exception names
    // item_voice_home_device_type_space_text.
    missingId: {
      id = R.id.item_voice_home_device_type_icon_image;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_voice_home_device_type_key_text;
      TextView keyText = ViewBindings.findChildViewById(rootView, id);
      if (keyText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_device_type_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_device_type_space_text;
      TextView spaceText = ViewBindings.findChildViewById(rootView, id);
      if (spaceText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_device_type_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass. A non-LinearLayout root whose children
      // are all present fails here with ClassCastException.
      return new ItemVoiceHomeDeviceLayoutBinding((LinearLayout) rootView, icon, keyText, nameText,
          spaceText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
