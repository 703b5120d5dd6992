/*
 * Binds the two child views of item_optional_terms, a LinearLayout-rooted layout: an
 * AlphaImageView and a CheckBox. inflate builds the tree and passes it to bind, which looks both
 * up by id and creates the instance only if both are found. If either is absent it throws
 * NullPointerException naming the missing id.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.imageview.AlphaImageView;

public final class ItemOptionalTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * AlphaImageView is an app class from the common ui imageview package. The element with this id
   * must be that type, or bind throws ClassCastException.
   */
  @NonNull
  public final AlphaImageView optionalTermsImage;

  /**
   * The field name differs from its id, item_optional_terms_terms_check; XML edits must keep that
   * id.
   */
  @NonNull
  public final CheckBox termsCheckBox;

  private ItemOptionalTermsBinding(@NonNull LinearLayout rootView,
      @NonNull AlphaImageView optionalTermsImage, @NonNull CheckBox termsCheckBox) {
    this.rootView = rootView;
    this.optionalTermsImage = optionalTermsImage;
    this.termsCheckBox = termsCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the attach flag false, the inflater returns the layout's LinearLayout root, which bind
    // casts. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_optional_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalTermsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if the image is present but the CheckBox is not, id is left as
    // R.id.item_optional_terms_terms_check and the exception names that entry.
    missingId: {
      id = R.id.item_optional_terms_image;
      AlphaImageView optionalTermsImage = ViewBindings.findChildViewById(rootView, id);
      if (optionalTermsImage == null) {
        break missingId;
      }

      id = R.id.item_optional_terms_terms_check;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root must be a LinearLayout for the
      // cast to succeed.
      return new ItemOptionalTermsBinding((LinearLayout) rootView, optionalTermsImage,
          termsCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
