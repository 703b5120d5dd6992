/*
 * Binds the three child views of item_layout_permission, a LinearLayout-rooted layout, to final
 * public fields. inflate creates the tree and passes it to bind, which finds a description
 * TextView, an icon ImageView and a title TextView by id in that order. It builds the instance
 * only if all three exist, and otherwise throws NullPointerException naming the first one absent.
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

public final class ItemLayoutPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names drop the item_layout_ prefix of their ids, so this field maps to
   * item_layout_permission_desc. Searches in the XML must use the full id.
   */
  @NonNull
  public final TextView permissionDesc;

  @NonNull
  public final ImageView permissionIconImage;

  @NonNull
  public final TextView permissionTitle;

  private ItemLayoutPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permissionDesc, @NonNull ImageView permissionIconImage,
      @NonNull TextView permissionTitle) {
    this.rootView = rootView;
    this.permissionDesc = permissionDesc;
    this.permissionIconImage = permissionIconImage;
    this.permissionTitle = permissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so the inflater returns the LinearLayout itself. Attaching,
    // when asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_layout_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if only the icon is missing, id ends as R.id.item_layout_permission_icon_image
    // and the title is never looked up.
    missingId: {
      id = R.id.item_layout_permission_desc;
      TextView permissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc == null) {
        break missingId;
      }

      id = R.id.item_layout_permission_icon_image;
      ImageView permissionIconImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionIconImage == null) {
        break missingId;
      }

      id = R.id.item_layout_permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemLayoutPermissionBinding((LinearLayout) rootView, permissionDesc,
          permissionIconImage, permissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
