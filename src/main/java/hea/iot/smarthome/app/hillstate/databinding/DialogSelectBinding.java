/*
 * Holds the views of the dialog_select layout: under a LinearLayout root, a RelativeLayout, an
 * EditText, a title TextView, a RecyclerView and a CustomButton. The two inflate methods only
 * create the view tree and then delegate to bind, so one lookup and null-check path serves all
 * three entry points, and bind either fills every field or throws.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

public final class DialogSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dialogFilterLayout;

  @NonNull
  public final CustomButton dialogSelectClose;

  @NonNull
  public final RecyclerView dialogSelectRvList;

  @NonNull
  public final TextView dialogSelectTitleText;

  @NonNull
  public final EditText textFilter;

  /**
   * Private; bind checks each argument for null before calling it.
   */
  private DialogSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dialogFilterLayout, @NonNull CustomButton dialogSelectClose,
      @NonNull RecyclerView dialogSelectRvList, @NonNull TextView dialogSelectTitleText,
      @NonNull EditText textFilter) {
    this.rootView = rootView;
    this.dialogFilterLayout = dialogFilterLayout;
    this.dialogSelectClose = dialogSelectClose;
    this.dialogSelectRvList = dialogSelectRvList;
    this.dialogSelectTitleText = dialogSelectTitleText;
    this.textFilter = textFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout params and is
    // not in any view tree yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params; attaching is done by hand just
    // below, so it rests on attachToParent alone.
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a break leaves it on the missing one.
    int id;
    missingId: {
      id = R.id.dialog_filter_layout;
      RelativeLayout dialogFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogFilterLayout == null) {
        break missingId;
      }

      id = R.id.dialog_select_close;
      // CustomButton is the declared type, so a view with this id of another class makes the
      // assignment throw ClassCastException instead of reaching the null check.
      CustomButton dialogSelectClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectClose == null) {
        break missingId;
      }

      id = R.id.dialog_select_rv_list;
      RecyclerView dialogSelectRvList = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectRvList == null) {
        break missingId;
      }

      id = R.id.dialog_select_title_text;
      TextView dialogSelectTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectTitleText == null) {
        break missingId;
      }

      id = R.id.text_filter;
      EditText textFilter = ViewBindings.findChildViewById(rootView, id);
      if (textFilter == null) {
        break missingId;
      }

      // Reached only if all five lookups returned views.
      return new DialogSelectBinding((LinearLayout) rootView, dialogFilterLayout, dialogSelectClose,
          dialogSelectRvList, dialogSelectTitleText, textFilter);
    }
    // getResourceName gives the full package:type/entry name for the message; for example a
    // missing text_filter, the last one checked, is reported only after the other four were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
