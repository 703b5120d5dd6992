/*
 * Gives typed, non-null access to the views of the dialog_optional_terms layout: a RelativeLayout
 * root holding an all-agree CheckBox, OK and cancel Buttons, title and description TextViews and a
 * RecyclerView. Both inflate methods end in bind, and bind can also be called on a view inflated
 * elsewhere. bind resolves every required child before it builds the object, so a returned binding
 * never has a null field; if a child is absent it throws instead, naming the first id it could not
 * find.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class DialogOptionalTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox dialogOptionalTermsAllAgreeCheckBox;

  @NonNull
  public final Button dialogOptionalTermsCancel;

  @NonNull
  public final TextView dialogOptionalTermsDescText;

  @NonNull
  public final Button dialogOptionalTermsOk;

  @NonNull
  public final RecyclerView dialogOptionalTermsRvList;

  @NonNull
  public final TextView dialogOptionalTermsTitleText;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private DialogOptionalTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox dialogOptionalTermsAllAgreeCheckBox,
      @NonNull Button dialogOptionalTermsCancel, @NonNull TextView dialogOptionalTermsDescText,
      @NonNull Button dialogOptionalTermsOk, @NonNull RecyclerView dialogOptionalTermsRvList,
      @NonNull TextView dialogOptionalTermsTitleText) {
    this.rootView = rootView;
    this.dialogOptionalTermsAllAgreeCheckBox = dialogOptionalTermsAllAgreeCheckBox;
    this.dialogOptionalTermsCancel = dialogOptionalTermsCancel;
    this.dialogOptionalTermsDescText = dialogOptionalTermsDescText;
    this.dialogOptionalTermsOk = dialogOptionalTermsOk;
    this.dialogOptionalTermsRvList = dialogOptionalTermsRvList;
    this.dialogOptionalTermsTitleText = dialogOptionalTermsTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attaching: the root gets no layout params from a
   * parent, and the caller must add it to a window or view itself.
   */
  @NonNull
  public static DialogOptionalTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionalTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root; attaching
    // is always done by the next step, never by the inflater, so addView runs at most once.
    View root = inflater.inflate(R.layout.dialog_optional_terms, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionalTermsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.dialog_optional_terms_all_agree_check_box;
      // If the view found under this id is not a CheckBox, the assignment throws
      // ClassCastException rather than taking the null path.
      CheckBox dialogOptionalTermsAllAgreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dialogOptionalTermsAllAgreeCheckBox == null) {
        break missingId;
      }

      id = R.id.dialog_optional_terms_cancel;
      Button dialogOptionalTermsCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogOptionalTermsCancel == null) {
        break missingId;
      }

      id = R.id.dialog_optional_terms_desc_text;
      TextView dialogOptionalTermsDescText = ViewBindings.findChildViewById(rootView, id);
      if (dialogOptionalTermsDescText == null) {
        break missingId;
      }

      id = R.id.dialog_optional_terms_ok;
      Button dialogOptionalTermsOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOptionalTermsOk == null) {
        break missingId;
      }

      id = R.id.dialog_optional_terms_rv_list;
      RecyclerView dialogOptionalTermsRvList = ViewBindings.findChildViewById(rootView, id);
      if (dialogOptionalTermsRvList == null) {
        break missingId;
      }

      id = R.id.dialog_optional_terms_title_text;
      TextView dialogOptionalTermsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogOptionalTermsTitleText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new DialogOptionalTermsBinding((RelativeLayout) rootView,
          dialogOptionalTermsAllAgreeCheckBox, dialogOptionalTermsCancel,
          dialogOptionalTermsDescText, dialogOptionalTermsOk, dialogOptionalTermsRvList,
          dialogOptionalTermsTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Checks stop at the first missing view, so a layout lacking both buttons reports only the
    // cancel button, which is looked up before the OK button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
