/*
 * Binds the EV charge total bottom panel, pairing a RecyclerView in parkingStatus with a heading
 * in titleName. Whether the view comes from inflate or from the caller, it passes through bind.
 * bind checks parking_status before title_name and throws on the first one it cannot find. A
 * binding is built only when both lookups succeed.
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
 * Binds item_jaldavia_map_parking_ev_charge_total_bottom. Its root must be a ConstraintLayout with a
 * RecyclerView parking_status and a TextView title_name, the same ids as the other bottom layouts.
 */
public final class ItemJaldaviaMapParkingEvChargeTotalBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView parkingStatus;

  @NonNull
  public final TextView titleName;

  private ItemJaldaviaMapParkingEvChargeTotalBottomBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemJaldaviaMapParkingEvChargeTotalBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calling without a parent drops the root's layout attributes at inflation time, so they apply
    // only once some container takes the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJaldaviaMapParkingEvChargeTotalBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps parent for layout params only. The addView below
    // attaches the view exactly once, and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_jaldavia_map_parking_ev_charge_total_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJaldaviaMapParkingEvChargeTotalBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If neither child is present, the first check breaks with id set to R.id.parking_status, so
    // the message never mentions title_name.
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

      // Both children are resolved before the root cast, so a root of the wrong type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemJaldaviaMapParkingEvChargeTotalBottomBinding((ConstraintLayout) rootView,
          parkingStatus, titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
