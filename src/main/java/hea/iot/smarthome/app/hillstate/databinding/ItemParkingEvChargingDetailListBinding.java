/*
 * Binds the information and title TextViews of item_parking_ev_charging_detail_list, a
 * ConstraintLayout-rooted layout. inflate builds the tree and hands it to bind, which looks up the
 * information view and then the title by id. It creates the instance only when both are found, and
 * otherwise throws NullPointerException naming the missing id.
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

public final class ItemParkingEvChargingDetailListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ids R.id.information and R.id.title are short, generic names. The search covers only this
   * root's descendants, so views elsewhere carrying the same ids are not picked up.
   */
  @NonNull
  public final TextView information;

  @NonNull
  public final TextView title;

  private ItemParkingEvChargingDetailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView information, @NonNull TextView title) {
    this.rootView = rootView;
    this.information = information;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingEvChargingDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingEvChargingDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so bind receives the layout's own root rather than the parent.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_parking_ev_charging_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingEvChargingDetailListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the information view is missing, id stays R.id.information and the title is not looked
    // up.
    missingId: {
      id = R.id.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root must be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new ItemParkingEvChargingDetailListBinding((ConstraintLayout) rootView, information,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
