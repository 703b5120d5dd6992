/*
 * Binds the family member manager screen to its back button, member RecyclerView, people count
 * text and toolbar with title. inflate builds the layout and hands the root to bind, which looks
 * up five IDs in order and throws on the first one it cannot find. The binding is constructed only
 * when every view is found, and getRoot returns the CoordinatorLayout.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

public final class FragmentFamilyMemberManagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomButton backButton;

  /**
   * Only the RecyclerView reference is held; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView numberOfPeopleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentFamilyMemberManagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomButton backButton, @NonNull RecyclerView rvList,
      @NonNull TextView numberOfPeopleText, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.rvList = rvList;
    this.numberOfPeopleText = numberOfPeopleText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_family_member_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMemberManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to that view's ID and jumps to the throw, skipping the
    // rest.
    missingId: {
      id = R.id.family_member_manager_back_btn;
      CustomButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.family_member_manager_rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Example: if the people count text is missing, id holds
      // family_member_manager_the_number_of_people, and the toolbar lookups never run.
      id = R.id.family_member_manager_the_number_of_people;
      TextView numberOfPeopleText = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPeopleText == null) {
        break missingId;
      }

      id = R.id.family_member_manager_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.family_member_manager_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, otherwise this cast throws after all lookups
      // succeed.
      return new FragmentFamilyMemberManagerBinding((CoordinatorLayout) rootView, backButton, rvList,
          numberOfPeopleText, toolbar, toolbarTitle);
    }
    // Converts the stored ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
