/*
 * Inflates the permission layout and binds its confirm button and RecyclerView to typed fields
 * under a RelativeLayout root. inflate builds the tree and passes it to bind. bind looks up both
 * ids in order and throws a NullPointerException naming the first one absent; otherwise it casts
 * the root and calls the private constructor.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.AlphaButton;

public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AlphaButton confirmBtn;

  @NonNull
  public final RecyclerView permissionRv;

  private FragmentPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull AlphaButton confirmBtn, @NonNull RecyclerView permissionRv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.permissionRv = permissionRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false, so parent only supplies layout parameters. The root is added by
    // hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out; id then names it.
    int id;
    missingId: {
      // The field is confirmBtn but its id is permission_confirm_btn. Because it is checked first,
      // the message names this id when both views are missing.
      id = R.id.permission_confirm_btn;
      AlphaButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.permission_rv;
      RecyclerView permissionRv = ViewBindings.findChildViewById(rootView, id);
      if (permissionRv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both children
      // were found.
      return new FragmentPermissionBinding((RelativeLayout) rootView, confirmBtn, permissionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
