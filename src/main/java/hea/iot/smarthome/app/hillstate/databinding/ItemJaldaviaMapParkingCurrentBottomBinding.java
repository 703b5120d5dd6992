/*
 * Gives typed access to a bottom panel that holds a RecyclerView for its list and a TextView for
 * its heading. inflate builds the view tree and hands it to bind, which checks parking_status
 * first and then title_name. The private constructor stores both views, so a returned binding
 * never holds a null child.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

/**
 * Binds item_jaldavia_map_parking_current_bottom. The root must be a ConstraintLayout holding a
 * RecyclerView parking_status and a TextView title_name.
 */
public final class ItemJaldaviaMapParkingCurrentBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView parkingStatus;

  @NonNull
  public final TextView titleName;

  private ItemJaldaviaMapParkingCurrentBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView parkingStatus, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.parkingStatus = parkingStatus;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJaldaviaMapParkingCurrentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout attributes until a container adopts the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJaldaviaMapParkingCurrentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the panel is added at most once, through addView. attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_jaldavia_map_parking_current_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJaldaviaMapParkingCurrentBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If both children are missing, id still holds R.id.parking_status
    // at the break, so only that name reaches the message.
    missingId: {
      id = R.id.parking_status;
      RecyclerView parkingStatus = ViewBindings.findChildViewById(rootView, id);
      if (parkingStatus == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout surfaces as
      // ClassCastException only after both children resolve.
      return new ItemJaldaviaMapParkingCurrentBottomBinding((ConstraintLayout) rootView, parkingStatus,
          titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
