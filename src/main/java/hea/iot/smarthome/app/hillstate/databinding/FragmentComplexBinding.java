/*
 * Binds the fragment_complex layout's two SelectEditText views and two buttons to final fields
 * under a RelativeLayout root. Inflation ends in bind, which looks up the four ids in order and
 * throws with the first missing id's resource name rather than build a partial binding.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.SelectEditText;

public final class FragmentComplexBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SelectEditText aptEdit;

  @NonNull
  public final SelectEditText areaEdit;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button nextButton;

  private FragmentComplexBinding(@NonNull RelativeLayout rootView,
      @NonNull SelectEditText aptEdit, @NonNull SelectEditText areaEdit,
      @NonNull Button cancelButton, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.aptEdit = aptEdit;
    this.areaEdit = areaEdit;
    this.cancelButton = cancelButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComplexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for addView; inflation itself never attaches.
   */
  @NonNull
  public static FragmentComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComplexBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Assigning id before each lookup keeps the failing id in place after a break.
      id = R.id.complex_apt_edit;
      SelectEditText aptEdit = ViewBindings.findChildViewById(rootView, id);
      if (aptEdit == null) {
        break missingId;
      }

      id = R.id.complex_area_edit;
      SelectEditText areaEdit = ViewBindings.findChildViewById(rootView, id);
      if (areaEdit == null) {
        break missingId;
      }

      id = R.id.complex_cancel_btn;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.complex_next_btn;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even after all four views
      // were found.
      return new FragmentComplexBinding((RelativeLayout) rootView, aptEdit, areaEdit, cancelButton,
          nextButton);
    }
    // Example: if only complex_next_btn is missing, three lookups pass and id holds
    // R.id.complex_next_btn, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
