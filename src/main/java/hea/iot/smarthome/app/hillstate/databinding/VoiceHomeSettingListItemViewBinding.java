/*
 * Binds the voice_home_setting_list_item_view layout, a RelativeLayout root with arrow and main
 * images, an icon background, an inner item layout and three text views, into final public fields.
 * bind resolves seven children by ID in a fixed order and throws a NullPointerException naming the
 * first that is absent. The root itself is exposed twice, through getRoot and as rootLayout, so
 * both refer to one object.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class VoiceHomeSettingListItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listArrow;

  @NonNull
  public final RelativeLayout iconBackground;

  @NonNull
  public final ImageView listImage;

  /**
   * Same object as rootView, set from the root in bind rather than found by ID.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private VoiceHomeSettingListItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listArrow, @NonNull RelativeLayout iconBackground,
      @NonNull ImageView listImage, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout itemLayout, @NonNull TextView stateText, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.listArrow = listArrow;
    this.iconBackground = iconBackground;
    this.listImage = listImage;
    this.rootLayout = rootLayout;
    this.itemLayout = itemLayout;
    this.stateText = stateText;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceHomeSettingListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceHomeSettingListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_home_setting_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceHomeSettingListItemViewBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress so the shared error path reports the first child
    // that is missing.
    int id;
    // Any break leaves this block before the constructor, so no holder is created with a null
    // field.
    missingId: {
      id = R.id.voice_home_list_arrow;
      ImageView listArrow = ViewBindings.findChildViewById(rootView, id);
      if (listArrow == null) {
        break missingId;
      }

      id = R.id.voice_home_list_icon_background;
      RelativeLayout iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.voice_home_list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      // No lookup is needed because the root fills this role itself, so id is not updated and a
      // cast failure here throws ClassCastException rather than the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.voice_home_list_item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.voice_home_list_state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.voice_home_list_sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.voice_home_list_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the constructor stores the views without
      // further checks.
      return new VoiceHomeSettingListItemViewBinding((RelativeLayout) rootView, listArrow,
          iconBackground, listImage, rootLayout, itemLayout, stateText, subTitle, title);
    }
    // Example: if the state text view is absent, id is voice_home_list_state_text at the break and
    // its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
