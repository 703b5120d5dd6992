/*
 * Binds the item_voice_home_highlight_layout sub-tree, three text views under a LinearLayout root.
 * ItemVoiceHomeBinding.bind builds it from the view under item_voice_home_highlight_type_layout,
 * after its device, edit, empty and hello lookups have succeeded. The inflate overloads allow the
 * layout to be used on its own. bind finds the highlight, source and title texts in that order and
 * throws naming the first missing id.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class ItemVoiceHomeHighlightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView highlightText;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView titleText;

  private ItemVoiceHomeHighlightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView highlightText, @NonNull TextView sourceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.highlightText = highlightText;
    this.sourceText = sourceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceHomeHighlightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceHomeHighlightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and attaching happens through addView. A null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_voice_home_highlight_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceHomeHighlightLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup. If only the title text is absent, the highlight and
    // source lookups succeed and the exception names item_voice_home_highlight_type_title_text.
    missingId: {
      id = R.id.item_voice_home_highlight_type_highlight_text;
      TextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_highlight_type_source_text;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.item_voice_home_highlight_type_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes last, so a non-LinearLayout root throws ClassCastException only once
      // all three children are found.
      return new ItemVoiceHomeHighlightLayoutBinding((LinearLayout) rootView, highlightText,
          sourceText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
