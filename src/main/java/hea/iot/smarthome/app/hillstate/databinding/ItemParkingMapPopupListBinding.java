/*
 * Wraps the parking map popup list, whose root is a LinearLayout rather than a ConstraintLayout,
 * exposing its ListView as popupListView. Inflation funnels into bind, which looks up
 * popup_list_view and throws with its resource name if absent.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class ItemParkingMapPopupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView popupListView;

  private ItemParkingMapPopupListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView popupListView) {
    this.rootView = rootView;
    this.popupListView = popupListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingMapPopupListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the LinearLayout root's own layout attributes are not applied during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingMapPopupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view is added only by the addView below. That call requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_parking_map_popup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingMapPopupListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.popup_list_view;
      ListView popupListView = ViewBindings.findChildViewById(rootView, id);
      if (popupListView == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the list lookup. A root of any other type throws
      // ClassCastException here.
      return new ItemParkingMapPopupListBinding((LinearLayout) rootView, popupListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
