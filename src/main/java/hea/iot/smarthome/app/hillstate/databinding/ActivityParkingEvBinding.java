/*
 * Gives final, typed references to the views of activity_parking_ev. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up each required child by id in a fixed
 * order and wraps each include in that layout's own binding. It then either builds the holder or
 * throws a NullPointerException naming the first id it could not find, so a layout change that
 * drops or renames one of these ids fails on the first bind rather than on later use.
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
 * Binds activity_parking_ev. The root must be a RelativeLayout holding the JaldaviaMap mapView, the
 * title include and the three bottom pages bottomTotal, bottomFloor and bottomDetail.
 */
public final class ActivityParkingEvBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, narrowed to RelativeLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemJaldaviaMapParkingEvChargeDetailBottomBinding bottomDetail;

  @NonNull
  public final ItemJaldaviaMapParkingEvChargeFloorBottomBinding bottomFloor;

  @NonNull
  public final ItemJaldaviaMapParkingEvChargeTotalBottomBinding bottomTotal;

  @NonNull
  public final JaldaviaMap mapView;

  @NonNull
  public final ItemJaldaviaMapTitleBinding title;

  /**
   * Private, so an instance only comes from bind, after every reference has been found non-null.
   */
  private ActivityParkingEvBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemJaldaviaMapParkingEvChargeDetailBottomBinding bottomDetail,
      @NonNull ItemJaldaviaMapParkingEvChargeFloorBottomBinding bottomFloor,
      @NonNull ItemJaldaviaMapParkingEvChargeTotalBottomBinding bottomTotal,
      @NonNull JaldaviaMap mapView, @NonNull ItemJaldaviaMapTitleBinding title) {
    this.rootView = rootView;
    this.bottomDetail = bottomDetail;
    this.bottomFloor = bottomFloor;
    this.bottomTotal = bottomTotal;
    this.mapView = mapView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityParkingEvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingEvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is done
    // by hand below, so bind always gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_parking_ev, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingEvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each bottom page is an include whose id replaces its layout's root id; a hidden page is
      // still found, since visibility does not affect the lookup.
      id = R.id.bottomDetail;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      View bottomDetail = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetail == null) {
        break missingId;
      }
      // The nested bind checks the page's own views first and can throw for one of them before the
      // later ids here are looked at.
      ItemJaldaviaMapParkingEvChargeDetailBottomBinding binding_bottomDetail = ItemJaldaviaMapParkingEvChargeDetailBottomBinding.bind(bottomDetail);

      id = R.id.bottomFloor;
      View bottomFloor = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloor == null) {
        break missingId;
      }
      ItemJaldaviaMapParkingEvChargeFloorBottomBinding binding_bottomFloor = ItemJaldaviaMapParkingEvChargeFloorBottomBinding.bind(bottomFloor);

      id = R.id.bottomTotal;
      View bottomTotal = ViewBindings.findChildViewById(rootView, id);
      if (bottomTotal == null) {
        break missingId;
      }
      ItemJaldaviaMapParkingEvChargeTotalBottomBinding binding_bottomTotal = ItemJaldaviaMapParkingEvChargeTotalBottomBinding.bind(bottomTotal);

      id = R.id.mapView;
      // Taken without a nested binding; a view with this id that is not a JaldaviaMap fails with
      // ClassCastException on this assignment.
      JaldaviaMap mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      ItemJaldaviaMapTitleBinding binding_title = ItemJaldaviaMapTitleBinding.bind(title);

      // Reached only when every view was found. The cast throws if the root is not a
      // RelativeLayout.
      return new ActivityParkingEvBinding((RelativeLayout) rootView, binding_bottomDetail,
          binding_bottomFloor, binding_bottomTotal, mapView, binding_title);
    }
    // If bottomDetail is found but bottomFloor is not, id still holds R.id.bottomFloor, so the
    // message ends in the full package:id/bottomFloor name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
