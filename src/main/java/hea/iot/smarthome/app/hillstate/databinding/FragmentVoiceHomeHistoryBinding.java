/*
 * Binds the fragment_voice_home_history layout, a LinearLayout root holding one RecyclerView, into
 * a binding with a single public field. inflate creates the layout and calls bind, which resolves
 * the list by id and throws if it is missing.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class FragmentVoiceHomeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView voiceHomeHistoryRecyclerView;

  private FragmentVoiceHomeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView voiceHomeHistoryRecyclerView) {
    this.rootView = rootView;
    this.voiceHomeHistoryRecyclerView = voiceHomeHistoryRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceHomeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceHomeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout root, not parent.
    View root = inflater.inflate(R.layout.fragment_voice_home_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceHomeHistoryBinding bind(@NonNull View rootView) {
    // Set before the lookup so the error path after the labeled block can name the id that failed.
    int id;
    missingId: {
      id = R.id.voice_home_history_recycler_view;
      RecyclerView voiceHomeHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voiceHomeHistoryRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type in the layout fails here with
      // ClassCastException.
      return new FragmentVoiceHomeHistoryBinding((LinearLayout) rootView,
          voiceHomeHistoryRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
