/*
 * Binds the terms_contents_item_view layout, a LinearLayout root holding a WebView, an inner
 * LinearLayout and an OnlyAlphaTextView, into final public fields. inflate produces the view and
 * bind resolves each child by ID in a fixed order, stopping at the first one absent. Nothing is
 * partially built: either all three children are found and the holder is created, or a
 * NullPointerException names the missing ID.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.textview.OnlyAlphaTextView;

public final class TermsContentsItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView text;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final OnlyAlphaTextView termsDetailText;

  private TermsContentsItemViewBinding(@NonNull LinearLayout rootView, @NonNull WebView text,
      @NonNull LinearLayout layout, @NonNull OnlyAlphaTextView termsDetailText) {
    this.rootView = rootView;
    this.text = text;
    this.layout = layout;
    this.termsDetailText = termsDetailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsContentsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsContentsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.terms_contents_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsContentsItemViewBinding bind(@NonNull View rootView) {
    // Holds whichever ID was looked up last, so after a break it identifies the first missing
    // child for the error message.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the shared
    // error path below.
    missingId: {
      id = R.id.terms_contents_item_text;
      WebView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.terms_contents_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.terms_contents_terms_detail_text;
      OnlyAlphaTextView termsDetailText = ViewBindings.findChildViewById(rootView, id);
      if (termsDetailText == null) {
        break missingId;
      }

      return new TermsContentsItemViewBinding((LinearLayout) rootView, text, layout,
          termsDetailText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
