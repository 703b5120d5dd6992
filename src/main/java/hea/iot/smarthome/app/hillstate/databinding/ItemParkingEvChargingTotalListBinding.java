/*
 * Wraps the EV charging total list row, exposing three TextViews for its subtitle, title and type.
 * Inflation goes through bind, which resolves textSubtitle, then textTitle, then textType. bind
 * reports the first one missing and builds the binding only after all three are found.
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
 * A binding ties three text fields to one row root. Reusing the same instance for another row
 * would need a fresh bind on that row's view.
 */
public final class ItemParkingEvChargingTotalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textType;

  private ItemParkingEvChargingTotalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle, @NonNull TextView textType) {
    this.rootView = rootView;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.textType = textType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingEvChargingTotalListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the row's root layout attributes are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingEvChargingTotalListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent provide layout params only. The explicit addView attaches
    // once and fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_parking_ev_charging_total_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingEvChargingTotalListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with textSubtitle present and both textTitle and textType absent, the break happens
    // at the second check, and the message names textTitle.
    missingId: {
      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textType;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // The root is cast only after all three texts are found. A non-ConstraintLayout root throws
      // ClassCastException here.
      return new ItemParkingEvChargingTotalListBinding((ConstraintLayout) rootView, textSubtitle,
          textTitle, textType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
