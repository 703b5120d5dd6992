/*
 * Binds the fragment_tutorial layout, which has a FrameLayout root, a background ImageView and an
 * AlphaImageView with the id tutorial_close_btn. inflate creates the tree and passes it to bind.
 * bind checks both ids in order and either returns a binding holding both references or throws,
 * naming the first missing id.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.imageview.AlphaImageView;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tutorialBgImage;

  @NonNull
  public final AlphaImageView tutorialCloseBtn;

  private FragmentTutorialBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView tutorialBgImage, @NonNull AlphaImageView tutorialCloseBtn) {
    this.rootView = rootView;
    this.tutorialBgImage = tutorialBgImage;
    this.tutorialCloseBtn = tutorialCloseBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same two steps as the other bindings: inflate without attaching, then call addView
    // only if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // If the background image is missing, the break leaves id at tutorial_bg_image and the close
    // button is never looked up.
    int id;
    missingId: {
      id = R.id.tutorial_bg_image;
      ImageView tutorialBgImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBgImage == null) {
        break missingId;
      }

      id = R.id.tutorial_close_btn;
      AlphaImageView tutorialCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (tutorialCloseBtn == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root view passed in is not a FrameLayout.
      return new FragmentTutorialBinding((FrameLayout) rootView, tutorialBgImage, tutorialCloseBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
