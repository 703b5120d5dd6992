/*
 * Binds three TextViews (subtitle, title and type) of item_parking_ev_charging_detail_item_list, a
 * ConstraintLayout-rooted layout, to final public fields. inflate creates the view tree and passes
 * it to bind. bind looks up the subtitle, title and type by id in that order and builds the
 * instance only when all three are present. Otherwise it throws NullPointerException naming the
 * first missing id.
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

public final class ItemParkingEvChargingDetailItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names equal their camelCase ids, so textSubtitleDetail is bound from
   * R.id.textSubtitleDetail.
   */
  @NonNull
  public final TextView textSubtitleDetail;

  @NonNull
  public final TextView textTitleDetail;

  @NonNull
  public final TextView textTypeDetail;

  private ItemParkingEvChargingDetailItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textSubtitleDetail, @NonNull TextView textTitleDetail,
      @NonNull TextView textTypeDetail) {
    this.rootView = rootView;
    this.textSubtitleDetail = textSubtitleDetail;
    this.textTitleDetail = textTitleDetail;
    this.textTypeDetail = textTypeDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingEvChargingDetailItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingEvChargingDetailItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so the inflater returns the layout's own ConstraintLayout
    // root for bind to cast. Attaching happens through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_parking_ev_charging_detail_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingEvChargingDetailItemListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if the subtitle and title exist but the type view does not, id ends as
    // R.id.textTypeDetail after two successful lookups, and that name appears in the exception.
    missingId: {
      id = R.id.textSubtitleDetail;
      TextView textSubtitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitleDetail == null) {
        break missingId;
      }

      id = R.id.textTitleDetail;
      TextView textTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (textTitleDetail == null) {
        break missingId;
      }

      id = R.id.textTypeDetail;
      TextView textTypeDetail = ViewBindings.findChildViewById(rootView, id);
      if (textTypeDetail == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The cast requires the root to be a
      // ConstraintLayout.
      return new ItemParkingEvChargingDetailItemListBinding((ConstraintLayout) rootView,
          textSubtitleDetail, textTitleDetail, textTypeDetail);
    }
    // The resource name is looked up only on this failure path, to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
