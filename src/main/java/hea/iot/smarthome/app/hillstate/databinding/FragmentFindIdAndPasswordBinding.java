/*
 * Binds the views of the fragment_find_id_and_password layout to typed fields, so callers reach
 * them without repeated lookups. A binding can only be created through inflate or bind. inflate
 * turns the layout resource into a view tree and hands its root to bind. bind finds each of the
 * fourteen child views by id and passes them, with the root, to the private constructor. If any
 * lookup comes back empty, bind throws and creates no binding, so every field of a returned
 * instance is set. The root must be a CoordinatorLayout, because bind casts it to that type.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.SelectEditText;

@SuppressWarnings("all")
public final class FragmentFindIdAndPasswordBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable from outside only through getRoot; its declared type
   * matches the cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomButton findIdAndPasswordBackBtn;

  @NonNull
  public final Button findIdAndPasswordFindBtn;

  @NonNull
  public final ImageView findIdAndPasswordIcon;

  @NonNull
  public final EditText findIdAndPasswordIdEdit;

  @NonNull
  public final LinearLayout findIdAndPasswordIdLayout;

  @NonNull
  public final EditText findIdAndPasswordNameEdit;

  /**
   * The first phone field is a SelectEditText while the second and third are plain EditText, so
   * code that reads all three parts must handle the first through its own type.
   */
  @NonNull
  public final SelectEditText findIdAndPasswordPhone1;

  @NonNull
  public final EditText findIdAndPasswordPhone2;

  @NonNull
  public final EditText findIdAndPasswordPhone3;

  @NonNull
  public final ScrollView findIdAndPasswordScroll;

  @NonNull
  public final TextView findIdAndPasswordTitleText;

  @NonNull
  public final Toolbar findIdAndPasswordToolbar;

  @NonNull
  public final TextView findIdAndPasswordToolbarTitle;

  @NonNull
  public final LinearLayout findIdAndPasswordTopLayout;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private FragmentFindIdAndPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomButton findIdAndPasswordBackBtn, @NonNull Button findIdAndPasswordFindBtn,
      @NonNull ImageView findIdAndPasswordIcon, @NonNull EditText findIdAndPasswordIdEdit,
      @NonNull LinearLayout findIdAndPasswordIdLayout, @NonNull EditText findIdAndPasswordNameEdit,
      @NonNull SelectEditText findIdAndPasswordPhone1, @NonNull EditText findIdAndPasswordPhone2,
      @NonNull EditText findIdAndPasswordPhone3, @NonNull ScrollView findIdAndPasswordScroll,
      @NonNull TextView findIdAndPasswordTitleText, @NonNull Toolbar findIdAndPasswordToolbar,
      @NonNull TextView findIdAndPasswordToolbarTitle,
      @NonNull LinearLayout findIdAndPasswordTopLayout) {
    this.rootView = rootView;
    this.findIdAndPasswordBackBtn = findIdAndPasswordBackBtn;
    this.findIdAndPasswordFindBtn = findIdAndPasswordFindBtn;
    this.findIdAndPasswordIcon = findIdAndPasswordIcon;
    this.findIdAndPasswordIdEdit = findIdAndPasswordIdEdit;
    this.findIdAndPasswordIdLayout = findIdAndPasswordIdLayout;
    this.findIdAndPasswordNameEdit = findIdAndPasswordNameEdit;
    this.findIdAndPasswordPhone1 = findIdAndPasswordPhone1;
    this.findIdAndPasswordPhone2 = findIdAndPasswordPhone2;
    this.findIdAndPasswordPhone3 = findIdAndPasswordPhone3;
    this.findIdAndPasswordScroll = findIdAndPasswordScroll;
    this.findIdAndPasswordTitleText = findIdAndPasswordTitleText;
    this.findIdAndPasswordToolbar = findIdAndPasswordToolbar;
    this.findIdAndPasswordToolbarTitle = findIdAndPasswordToolbarTitle;
    this.findIdAndPasswordTopLayout = findIdAndPasswordTopLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root instance on every call; after inflate(inflater) this root has no
    // parent until the caller adds it somewhere.
    return rootView;
  }

  @NonNull
  public static FragmentFindIdAndPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller has to add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindIdAndPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches separately below; passing parent here
    // still lets LayoutInflater build the root's layout params from that parent.
    View root = inflater.inflate(R.layout.fragment_find_id_and_password, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFindIdAndPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if the back button is found but the find button is not, id ends as
      // R.id.find_id_and_password_find_btn and the later twelve lookups are skipped.
      id = R.id.find_id_and_password_back_btn;
      // The result is assigned to the declared type without a check here, so a view of another
      // class under this id fails with a ClassCastException at the assignment rather than being
      // reported as missing.
      CustomButton findIdAndPasswordBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordBackBtn == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_find_btn;
      Button findIdAndPasswordFindBtn = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordFindBtn == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_icon;
      ImageView findIdAndPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordIcon == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_id_edit;
      EditText findIdAndPasswordIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordIdEdit == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_id_layout;
      LinearLayout findIdAndPasswordIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordIdLayout == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_name_edit;
      EditText findIdAndPasswordNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordNameEdit == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_phone_1;
      SelectEditText findIdAndPasswordPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordPhone1 == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_phone_2;
      EditText findIdAndPasswordPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordPhone2 == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_phone_3;
      EditText findIdAndPasswordPhone3 = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordPhone3 == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_scroll;
      ScrollView findIdAndPasswordScroll = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordScroll == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_title_text;
      TextView findIdAndPasswordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordTitleText == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_toolbar;
      Toolbar findIdAndPasswordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordToolbar == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_toolbar_title;
      TextView findIdAndPasswordToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordToolbarTitle == null) {
        break missingId;
      }

      id = R.id.find_id_and_password_top_layout;
      LinearLayout findIdAndPasswordTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (findIdAndPasswordTopLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a CoordinatorLayout.
      return new FragmentFindIdAndPasswordBinding((CoordinatorLayout) rootView,
          findIdAndPasswordBackBtn, findIdAndPasswordFindBtn, findIdAndPasswordIcon,
          findIdAndPasswordIdEdit, findIdAndPasswordIdLayout, findIdAndPasswordNameEdit,
          findIdAndPasswordPhone1, findIdAndPasswordPhone2, findIdAndPasswordPhone3,
          findIdAndPasswordScroll, findIdAndPasswordTitleText, findIdAndPasswordToolbar,
          findIdAndPasswordToolbarTitle, findIdAndPasswordTopLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view is missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding is ever returned; the caller gets this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
