/*
 * Binds simple_login_num_item_view: bind finds an AlphaImageView and a TextButton below a
 * LinearLayout root and keeps the root a second time as the container field. The inflate overloads
 * inflate the layout and defer to bind. bind returns the finished binding or throws a
 * NullPointerException naming the first child id it could not find.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.TextButton;
import hea.iot.smarthome.app.hillstate.common.ui.imageview.AlphaImageView;

public final class SimpleLoginNumItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlphaImageView simpleLoginItemImage;

  @NonNull
  public final LinearLayout simpleLoginNumItemViewContainer;

  @NonNull
  public final TextButton simpleLoginNumItemText;

  private SimpleLoginNumItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull AlphaImageView simpleLoginItemImage,
      @NonNull LinearLayout simpleLoginNumItemViewContainer,
      @NonNull TextButton simpleLoginNumItemText) {
    this.rootView = rootView;
    this.simpleLoginItemImage = simpleLoginItemImage;
    this.simpleLoginNumItemViewContainer = simpleLoginNumItemViewContainer;
    this.simpleLoginNumItemText = simpleLoginNumItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleLoginNumItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleLoginNumItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_login_num_item_view, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleLoginNumItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up first; if both children are absent only simple_login_item_image is
    // reported, because the break skips the text lookup.
    missingId: {
      id = R.id.simple_login_item_image;
      AlphaImageView simpleLoginItemImage = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginItemImage == null) {
        break missingId;
      }

      // The container is the root, not a searched child; a non-LinearLayout root throws
      // ClassCastException here before the text lookup.
      LinearLayout simpleLoginNumItemViewContainer = (LinearLayout) rootView;

      id = R.id.simple_login_num_item_text;
      TextButton simpleLoginNumItemText = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginNumItemText == null) {
        break missingId;
      }

      return new SimpleLoginNumItemViewBinding((LinearLayout) rootView, simpleLoginItemImage,
          simpleLoginNumItemViewContainer, simpleLoginNumItemText);
    }
    // Only a break leads here, and getResourceName turns the stored id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
