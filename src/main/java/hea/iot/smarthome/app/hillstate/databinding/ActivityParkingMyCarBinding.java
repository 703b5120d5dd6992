/*
 * Gives final, typed references to the views of activity_parking_my_car. inflate builds the tree
 * and hands the root to bind. bind looks up the map, the current position include and the title
 * include in that order, wrapping each include in its own binding. A missing view makes bind throw
 * NullPointerException with that view's resource name.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldavia.mapsdk.JaldaviaMap;

import hea.iot.smarthome.app.hillstate.R;

/**
 * Binds activity_parking_my_car. The root must be a RelativeLayout holding the JaldaviaMap mapView,
 * the my_car include (item_jaldavia_map_current_position) and the title include.
 */
public final class ActivityParkingMyCarBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JaldaviaMap mapView;

  @NonNull
  public final ItemJaldaviaMapCurrentPositionBinding myCar;

  @NonNull
  public final ItemJaldaviaMapTitleBinding title;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private ActivityParkingMyCarBinding(@NonNull RelativeLayout rootView,
      @NonNull JaldaviaMap mapView, @NonNull ItemJaldaviaMapCurrentPositionBinding myCar,
      @NonNull ItemJaldaviaMapTitleBinding title) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.myCar = myCar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityParkingMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingMyCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below instead of by the inflater, so the returned view is the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.activity_parking_my_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingMyCarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mapView;
      // Only descendants of rootView are searched; a wrong view class throws ClassCastException on
      // this assignment.
      JaldaviaMap mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The underscore id my_car maps to the myCar field; renaming either side breaks the lookup.
      id = R.id.my_car;
      View myCar = ViewBindings.findChildViewById(rootView, id);
      if (myCar == null) {
        break missingId;
      }
      // The nested bind can throw for a view missing inside the include, before title is checked.
      ItemJaldaviaMapCurrentPositionBinding binding_myCar = ItemJaldaviaMapCurrentPositionBinding.bind(myCar);

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      ItemJaldaviaMapTitleBinding binding_title = ItemJaldaviaMapTitleBinding.bind(title);

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityParkingMyCarBinding((RelativeLayout) rootView, mapView, binding_myCar,
          binding_title);
    }
    // Example: if mapView is found but my_car is not, id holds R.id.my_car, and the message names
    // package:id/my_car.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
