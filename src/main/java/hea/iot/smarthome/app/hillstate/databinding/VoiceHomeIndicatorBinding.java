/*
 * Binds the voice_home_indicator layout, a RelativeLayout root containing two
 * VoiceHomeBallIndicator views, one bound as under and one as upper. bind looks up the under
 * indicator first, then the upper, and gives up at the first miss by throwing a
 * NullPointerException carrying the resource name. Both inflate overloads end in bind, so every
 * route to an instance checks both children.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.voicehome.indicator.VoiceHomeBallIndicator;

public final class VoiceHomeIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VoiceHomeBallIndicator underIndicator;

  @NonNull
  public final VoiceHomeBallIndicator upperIndicator;

  private VoiceHomeIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull VoiceHomeBallIndicator underIndicator,
      @NonNull VoiceHomeBallIndicator upperIndicator) {
    this.rootView = rootView;
    this.underIndicator = underIndicator;
    this.upperIndicator = upperIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceHomeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceHomeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_home_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceHomeIndicatorBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress; after a break it is the first indicator not found.
    int id;
    missingId: {
      id = R.id.under_indicator;
      VoiceHomeBallIndicator underIndicator = ViewBindings.findChildViewById(rootView, id);
      if (underIndicator == null) {
        break missingId;
      }

      id = R.id.upper_indicator;
      VoiceHomeBallIndicator upperIndicator = ViewBindings.findChildViewById(rootView, id);
      if (upperIndicator == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, so a layout whose top element changes type fails
      // here even if both indicators exist.
      return new VoiceHomeIndicatorBinding((RelativeLayout) rootView, underIndicator, upperIndicator);
    }
    // Shared failure path for both lookups, entered only by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
