/*
 * Gives final, typed references to the views of activity_parking_map. inflate creates the tree and
 * hands its root to bind, which checks the required ids one by one in a fixed order. The order
 * decides which id is reported when several are absent. Two of the lookups are includes and are
 * wrapped in their layouts' own bindings. The remaining views are kept as the widget types the
 * lookups assign them to. If a view is missing, bind throws NullPointerException instead of
 * returning a partly filled holder.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldavia.mapsdk.JaldaviaMap;

import hea.iot.smarthome.app.hillstate.R;

/**
 * Binds activity_parking_map. The root must be a RelativeLayout holding the JaldaviaMap mapView,
 * the title and bottom includes, the route panel with its two dropdown buttons and btnPathSearch,
 * and the two ImageViews that fold the top and bottom panels.
 */
public final class ActivityParkingMapBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the object bind received, cast once.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemJaldaviaMapParkingCurrentBottomBinding bottom;

  @NonNull
  public final ImageView bottomPopupShowHide;

  @NonNull
  public final Button btnPathSearch;

  @NonNull
  public final TextView btnEntranceExit;

  @NonNull
  public final TextView btnPreferredArea;

  @NonNull
  public final JaldaviaMap mapView;

  @NonNull
  public final LinearLayout route;

  @NonNull
  public final ItemJaldaviaMapTitleBinding title;

  @NonNull
  public final ImageView topPopupShowHide;

  /**
   * Reached only from bind, once all nine references are known to be non-null.
   */
  private ActivityParkingMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemJaldaviaMapParkingCurrentBottomBinding bottom,
      @NonNull ImageView bottomPopupShowHide, @NonNull Button btnPathSearch,
      @NonNull TextView btnEntranceExit, @NonNull TextView btnPreferredArea,
      @NonNull JaldaviaMap mapView, @NonNull LinearLayout route,
      @NonNull ItemJaldaviaMapTitleBinding title, @NonNull ImageView topPopupShowHide) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomPopupShowHide = bottomPopupShowHide;
    this.btnPathSearch = btnPathSearch;
    this.btnEntranceExit = btnEntranceExit;
    this.btnPreferredArea = btnPreferredArea;
    this.mapView = mapView;
    this.route = route;
    this.title = title;
    this.topPopupShowHide = topPopupShowHide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout_ width, height and margins are not applied to any
   * container.
   */
  @NonNull
  public static ActivityParkingMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create suitable LayoutParams. Keeping attachToParent
    // false here means the returned view is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_parking_map, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The include's id replaces the id of item_jaldavia_map_parking_current_bottom's root, so the
      // included root is found under bottom and then checked by its own bind.
      id = R.id.bottom;
      // The search covers rootView's descendants only, so the root's own id is never matched.
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }
      // This nested bind may throw for a view missing inside the bottom panel, before the
      // remaining ids of this layout are checked.
      ItemJaldaviaMapParkingCurrentBottomBinding binding_bottom = ItemJaldaviaMapParkingCurrentBottomBinding.bind(bottom);

      id = R.id.bottomPopupShowHide;
      ImageView bottomPopupShowHide = ViewBindings.findChildViewById(rootView, id);
      if (bottomPopupShowHide == null) {
        break missingId;
      }

      id = R.id.btnPathSearch;
      Button btnPathSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnPathSearch == null) {
        break missingId;
      }

      // The layout id uses underscores while the field is camel case; renaming either side breaks
      // this lookup.
      id = R.id.btn_entrance_exit;
      TextView btnEntranceExit = ViewBindings.findChildViewById(rootView, id);
      if (btnEntranceExit == null) {
        break missingId;
      }

      id = R.id.btn_preferred_area;
      TextView btnPreferredArea = ViewBindings.findChildViewById(rootView, id);
      if (btnPreferredArea == null) {
        break missingId;
      }

      id = R.id.mapView;
      // No nested binding is made for the map. A view with this id of another class throws
      // ClassCastException when assigned here.
      JaldaviaMap mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.route;
      // The route panel is kept only as a LinearLayout; its dropdown buttons are reached through
      // their own fields.
      LinearLayout route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title include is checked by its own bind, which can throw before topPopupShowHide is
      // looked up.
      ItemJaldaviaMapTitleBinding binding_title = ItemJaldaviaMapTitleBinding.bind(title);

      id = R.id.topPopupShowHide;
      // Last lookup; only when it succeeds is the holder built.
      ImageView topPopupShowHide = ViewBindings.findChildViewById(rootView, id);
      if (topPopupShowHide == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityParkingMapBinding((RelativeLayout) rootView, binding_bottom,
          bottomPopupShowHide, btnPathSearch, btnEntranceExit, btnPreferredArea, mapView, route,
          binding_title, topPopupShowHide);
    }
    // Example: if only topPopupShowHide is absent, id was last set to R.id.topPopupShowHide, and
    // getResourceName turns it into the package:id/topPopupShowHide text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
