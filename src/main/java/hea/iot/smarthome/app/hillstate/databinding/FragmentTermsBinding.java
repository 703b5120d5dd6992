/*
 * Binds the fragment_terms layout, whose root is a LinearLayout, and exposes five child views: an
 * all-agree check box, the layout around it, two buttons and a RecyclerView. inflate builds the
 * tree and passes it to bind. bind finds each view by id in order and throws, naming the first id
 * it cannot find, so any instance it returns has every field set.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.layout.AlphaLinearLayout;

public final class FragmentTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox termsAllAgreeCheckBox;

  @NonNull
  public final AlphaLinearLayout termsAllAgreeCheckBoxLayout;

  @NonNull
  public final Button termsCancelBtn;

  @NonNull
  public final Button termsNextBtn;

  @NonNull
  public final RecyclerView termsRvList;

  private FragmentTermsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox termsAllAgreeCheckBox,
      @NonNull AlphaLinearLayout termsAllAgreeCheckBoxLayout, @NonNull Button termsCancelBtn,
      @NonNull Button termsNextBtn, @NonNull RecyclerView termsRvList) {
    this.rootView = rootView;
    this.termsAllAgreeCheckBox = termsAllAgreeCheckBox;
    this.termsAllAgreeCheckBoxLayout = termsAllAgreeCheckBoxLayout;
    this.termsCancelBtn = termsCancelBtn;
    this.termsNextBtn = termsNextBtn;
    this.termsRvList = termsRvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes this return the layout root instead of parent. When
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that the error path can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.terms_all_agree_check_box;
      CheckBox termsAllAgreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsAllAgreeCheckBox == null) {
        break missingId;
      }

      id = R.id.terms_all_agree_check_box_layout;
      // The check box and its wrapping layout are looked up separately. Each search covers the
      // whole tree below the root, so the check box does not have to be a direct child.
      AlphaLinearLayout termsAllAgreeCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsAllAgreeCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.terms_cancel_btn;
      Button termsCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsCancelBtn == null) {
        break missingId;
      }

      id = R.id.terms_next_btn;
      Button termsNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsNextBtn == null) {
        break missingId;
      }

      id = R.id.terms_rv_list;
      RecyclerView termsRvList = ViewBindings.findChildViewById(rootView, id);
      if (termsRvList == null) {
        break missingId;
      }

      // The root must really be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentTermsBinding((LinearLayout) rootView, termsAllAgreeCheckBox,
          termsAllAgreeCheckBoxLayout, termsCancelBtn, termsNextBtn, termsRvList);
    }
    // Reached only through a break. For example, if the next button is absent, id holds
    // terms_next_btn and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
