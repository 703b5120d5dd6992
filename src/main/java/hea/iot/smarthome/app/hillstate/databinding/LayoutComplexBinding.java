/*
 * Builds a holder for a LinearLayout root carrying three SelectEditText inputs found by the apt,
 * dong and ho ids. inflate creates the tree from layout_complex and passes it to bind. bind
 * resolves the inputs by id and throws on the first absent one. The root is exposed both through
 * getRoot and as containerLayout.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.SelectEditText;

/**
 * View binding for layout_complex.xml.
 */
public final class LayoutComplexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final SelectEditText aptEdit;

  /**
   * Same object as the private root: two names for one view.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final SelectEditText dongEdit;

  @NonNull
  public final SelectEditText hoEdit;

  private LayoutComplexBinding(@NonNull LinearLayout rootLayout, @NonNull SelectEditText aptEdit,
      @NonNull LinearLayout containerLayout, @NonNull SelectEditText dongEdit,
      @NonNull SelectEditText hoEdit) {
    this.rootLayout = rootLayout;
    this.aptEdit = aptEdit;
    this.containerLayout = containerLayout;
    this.dongEdit = dongEdit;
    this.hoEdit = hoEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutComplexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent only supplies layout params here. Attaching is done separately, which needs a
    // non-null root when attachToRoot is true.
    View root_ = inflater.inflate(R.layout.layout_complex, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static LayoutComplexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.find_id_and_password_apt_edit;
      SelectEditText aptEdit = ViewBindings.findChildViewById(rootView, id);
      if (aptEdit == null) {
        break missingId;
      }

      // Taken straight from rootView with no lookup, so it cannot be missing, and id keeps the apt
      // id until the dong lookup replaces it.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.find_id_and_password_dong;
      SelectEditText dongEdit = ViewBindings.findChildViewById(rootView, id);
      if (dongEdit == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_ho;
      SelectEditText hoEdit = ViewBindings.findChildViewById(rootView, id);
      if (hoEdit == null) {
        break missingId;
      }

      return new LayoutComplexBinding((LinearLayout) rootView, aptEdit, containerLayout, dongEdit,
          hoEdit);
    }
    // Example: apt resolves but dong is absent, so id holds find_id_and_password_dong and the
    // message names it. ho is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
