/*
 * Wraps the EV charging list header row so callers can set its text through headerText. The
 * inflate overloads and direct callers all go through bind, which resolves headerText by id. bind
 * throws NullPointerException with the resource name when headerText is absent, so no binding
 * exists with a null header.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

/**
 * Each instance owns one inflated header row: getRoot returns that row and headerText is a child
 * inside it.
 */
public final class ItemParkingEvChargingHeaderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  private ItemParkingEvChargingHeaderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingEvChargingHeaderListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the row's root layout attributes are ignored until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingEvChargingHeaderListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the row itself. addView does it once below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_parking_ev_charging_header_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingEvChargingHeaderListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the lookup, so the wrong root type shows up as
      // ClassCastException here.
      return new ItemParkingEvChargingHeaderListBinding((ConstraintLayout) rootView, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
