/*
 * Wraps the current-position map item so callers can set two car images and the position and title
 * texts through typed fields. Both inflate methods build the view tree and pass it to bind, which
 * resolves the four children in a fixed order. The private constructor runs only once every lookup
 * has succeeded.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

/**
 * Binds item_jaldavia_map_current_position. The root must be a ConstraintLayout holding ImageViews
 * carBackground and carImage and TextViews car_position and car_title.
 */
public final class ItemJaldaviaMapCurrentPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carBackground;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView carPosition;

  @NonNull
  public final TextView carTitle;

  private ItemJaldaviaMapCurrentPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView carBackground, @NonNull ImageView carImage,
      @NonNull TextView carPosition, @NonNull TextView carTitle) {
    this.rootView = rootView;
    this.carBackground = carBackground;
    this.carImage = carImage;
    this.carPosition = carPosition;
    this.carTitle = carTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJaldaviaMapCurrentPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout attributes are dropped during inflation until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJaldaviaMapCurrentPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params without adding the view.
    // Adding happens once, in the addView below, and fails if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.item_jaldavia_map_current_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJaldaviaMapCurrentPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before searching, so the break carries the first missing view. If
    // carBackground is found but carImage is not, the exception names carImage even when
    // car_position and car_title are also absent.
    missingId: {
      id = R.id.carBackground;
      ImageView carBackground = ViewBindings.findChildViewById(rootView, id);
      if (carBackground == null) {
        break missingId;
      }

      id = R.id.carImage;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.car_position;
      TextView carPosition = ViewBindings.findChildViewById(rootView, id);
      if (carPosition == null) {
        break missingId;
      }

      id = R.id.car_title;
      TextView carTitle = ViewBindings.findChildViewById(rootView, id);
      if (carTitle == null) {
        break missingId;
      }

      // The cast runs only after all four children are found. A root of another type therefore
      // gives a ClassCastException rather than the missing-view error.
      return new ItemJaldaviaMapCurrentPositionBinding((ConstraintLayout) rootView, carBackground,
          carImage, carPosition, carTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
