/*
 * Inflates the sign-up completion layout and binds two TextViews, an ImageView and a Button under
 * a LinearLayout root. inflate builds the tree and hands it to bind. bind checks the four ids in
 * order and throws a NullPointerException naming the first missing one; otherwise it casts the
 * root and calls the private constructor, so a returned binding has no null field.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class FragmentSignUpCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bigText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final Button startServiceBtn;

  private FragmentSignUpCompleteBinding(@NonNull LinearLayout rootView, @NonNull TextView bigText,
      @NonNull TextView detailText, @NonNull ImageView logoImage,
      @NonNull Button startServiceBtn) {
    this.rootView = rootView;
    this.bigText = bigText;
    this.detailText = detailText;
    this.logoImage = logoImage;
    this.startServiceBtn = startServiceBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false, so parent only supplies layout parameters. The root is added by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_up_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpCompleteBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out; id then names it.
    int id;
    missingId: {
      // Lookup order decides what is reported: if sign_up_complete_logo_image and
      // sign_up_complete_start_service_btn are both absent, the message names the logo image id.
      id = R.id.sign_up_complete_big_text;
      TextView bigText = ViewBindings.findChildViewById(rootView, id);
      if (bigText == null) {
        break missingId;
      }

      id = R.id.sign_up_complete_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.sign_up_complete_logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.sign_up_complete_start_service_btn;
      Button startServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (startServiceBtn == null) {
        break missingId;
      }

      // The root is cast only after all four lookups, so a root other than LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new FragmentSignUpCompleteBinding((LinearLayout) rootView, bigText, detailText,
          logoImage, startServiceBtn);
    }
    // getResourceName gives the package:type/entry form of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
