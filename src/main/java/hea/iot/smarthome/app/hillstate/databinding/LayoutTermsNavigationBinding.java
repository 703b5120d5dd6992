/*
 * Binds the navigation layout of the terms screens, whose LinearLayout root holds buttons, icons,
 * texts and two plain views, exposed as twenty-five public fields. inflate turns
 * layout_terms_navigation into a tree, optionally attaches it to a parent, and hands it to bind.
 * bind resolves twenty-four children by id in field order, takes the root itself as
 * containerLayout, and passes everything to the private constructor. If any id has no view, bind
 * stops at that lookup and throws a NullPointerException naming it. As a result, no holder is ever
 * built with a null field.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

/**
 * View binding for layout_terms_navigation.xml.
 */
public final class LayoutTermsNavigationBinding implements ViewBinding {
  /**
   * Same object as containerLayout. It is kept private and reached through getRoot to satisfy
   * ViewBinding.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bound to auth_button_image_view. The field name drops the View suffix, so match fields to the
   * layout by id, not by name.
   */
  @NonNull
  public final ImageView authButtonImage;

  @NonNull
  public final RelativeLayout authButtonLayout;

  @NonNull
  public final ImageView complexButtonImage;

  @NonNull
  public final RelativeLayout complexButtonLayout;

  @NonNull
  public final TextView complexNavigationTermsText;

  /**
   * Not looked up by id: bind assigns the root view here, so it is never missing and always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RelativeLayout memberAuthButtonLayout;

  /**
   * Typed as plain View, so whatever widget class the layout uses under member_auth_invisible_view
   * is accepted without a cast failure. The same holds for termsAuthInvisibleView.
   */
  @NonNull
  public final View memberAuthInvisibleView;

  /**
   * Bound to member_button_image_view. memberButtonImageView below is bound to
   * member_button_imageview, so the two ids differ only by an underscore and must not be swapped.
   */
  @NonNull
  public final ImageView memberButtonImage;

  @NonNull
  public final ImageView memberButtonImageView;

  @NonNull
  public final RelativeLayout memberButtonLayout;

  @NonNull
  public final RelativeLayout termsAuthButtonLayout;

  /**
   * A RelativeLayout, while termsReAuthIconLayout and termsSignUpIconLayout are LinearLayouts.
   * Changing a widget type in the layout requires changing the matching field, constructor
   * parameter and local in bind as well.
   */
  @NonNull
  public final RelativeLayout termsAuthIconLayout;

  @NonNull
  public final View termsAuthInvisibleView;

  /**
   * Bound to terms_button_image_view. termsButtonImageView below uses terms_button_imageview, the
   * same one-underscore split as the member pair.
   */
  @NonNull
  public final ImageView termsButtonImage;

  @NonNull
  public final ImageView termsButtonImageView;

  @NonNull
  public final RelativeLayout termsButtonLayout;

  @NonNull
  public final TextView termsNavigationAuthText;

  @NonNull
  public final TextView termsNavigationTermsText;

  @NonNull
  public final TextView termsNavigationTitleText;

  @NonNull
  public final TextView termsNavigationUserInfoText;

  @NonNull
  public final LinearLayout termsReAuthIconLayout;

  @NonNull
  public final TextView termsReAuthText;

  @NonNull
  public final TextView termsReTermsText;

  @NonNull
  public final LinearLayout termsSignUpIconLayout;

  /**
   * Takes the root plus the twenty-five fields in declaration order. Many neighbouring parameters
   * share a type, so a reordered argument at the call in bind still compiles but wires the wrong
   * view to a field.
   */
  private LayoutTermsNavigationBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView authButtonImage, @NonNull RelativeLayout authButtonLayout,
      @NonNull ImageView complexButtonImage, @NonNull RelativeLayout complexButtonLayout,
      @NonNull TextView complexNavigationTermsText, @NonNull LinearLayout containerLayout,
      @NonNull RelativeLayout memberAuthButtonLayout, @NonNull View memberAuthInvisibleView,
      @NonNull ImageView memberButtonImage, @NonNull ImageView memberButtonImageView,
      @NonNull RelativeLayout memberButtonLayout, @NonNull RelativeLayout termsAuthButtonLayout,
      @NonNull RelativeLayout termsAuthIconLayout, @NonNull View termsAuthInvisibleView,
      @NonNull ImageView termsButtonImage, @NonNull ImageView termsButtonImageView,
      @NonNull RelativeLayout termsButtonLayout, @NonNull TextView termsNavigationAuthText,
      @NonNull TextView termsNavigationTermsText, @NonNull TextView termsNavigationTitleText,
      @NonNull TextView termsNavigationUserInfoText, @NonNull LinearLayout termsReAuthIconLayout,
      @NonNull TextView termsReAuthText, @NonNull TextView termsReTermsText,
      @NonNull LinearLayout termsSignUpIconLayout) {
    this.rootLayout = rootLayout;
    this.authButtonImage = authButtonImage;
    this.authButtonLayout = authButtonLayout;
    this.complexButtonImage = complexButtonImage;
    this.complexButtonLayout = complexButtonLayout;
    this.complexNavigationTermsText = complexNavigationTermsText;
    this.containerLayout = containerLayout;
    this.memberAuthButtonLayout = memberAuthButtonLayout;
    this.memberAuthInvisibleView = memberAuthInvisibleView;
    this.memberButtonImage = memberButtonImage;
    this.memberButtonImageView = memberButtonImageView;
    this.memberButtonLayout = memberButtonLayout;
    this.termsAuthButtonLayout = termsAuthButtonLayout;
    this.termsAuthIconLayout = termsAuthIconLayout;
    this.termsAuthInvisibleView = termsAuthInvisibleView;
    this.termsButtonImage = termsButtonImage;
    this.termsButtonImageView = termsButtonImageView;
    this.termsButtonLayout = termsButtonLayout;
    this.termsNavigationAuthText = termsNavigationAuthText;
    this.termsNavigationTermsText = termsNavigationTermsText;
    this.termsNavigationTitleText = termsNavigationTitleText;
    this.termsNavigationUserInfoText = termsNavigationUserInfoText;
    this.termsReAuthIconLayout = termsReAuthIconLayout;
    this.termsReAuthText = termsReAuthText;
    this.termsReTermsText = termsReTermsText;
    this.termsSignUpIconLayout = termsSignUpIconLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutTermsNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTermsNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // false makes the inflater return the inflated root instead of the parent while still using
    // the parent for layout params. addView then attaches it, which throws NullPointerException if
    // attachToRoot is true and root is null.
    View root_ = inflater.inflate(R.layout.layout_terms_navigation, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static LayoutTermsNavigationBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break this variable tells which of the
    // twenty-four lookups failed. The remaining ones are skipped.
    int id;
    missingId: {
      id = R.id.auth_button_image_view;
      // findChildViewById returns a generic type. A view under this id that is not an ImageView
      // therefore fails with ClassCastException at this assignment, not with the missing-view
      // exception.
      ImageView authButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (authButtonImage == null) {
        break missingId;
      }

      id = R.id.auth_button_layout;
      RelativeLayout authButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (authButtonLayout == null) {
        break missingId;
      }

      id = R.id.complex_button_image_view;
      ImageView complexButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (complexButtonImage == null) {
        break missingId;
      }

      id = R.id.complex_button_layout;
      RelativeLayout complexButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (complexButtonLayout == null) {
        break missingId;
      }

      id = R.id.complex_navigation_terms_text_view;
      TextView complexNavigationTermsText = ViewBindings.findChildViewById(rootView, id);
      if (complexNavigationTermsText == null) {
        break missingId;
      }

      // Taken from rootView with no lookup, so it adds no failure point and leaves id holding
      // complex_navigation_terms_text_view until the next lookup.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.member_auth_button_layout;
      RelativeLayout memberAuthButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthButtonLayout == null) {
        break missingId;
      }

      id = R.id.member_auth_invisible_view;
      View memberAuthInvisibleView = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthInvisibleView == null) {
        break missingId;
      }

      id = R.id.member_button_image_view;
      ImageView memberButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (memberButtonImage == null) {
        break missingId;
      }

      id = R.id.member_button_imageview;
      ImageView memberButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (memberButtonImageView == null) {
        break missingId;
      }

      id = R.id.member_button_layout;
      RelativeLayout memberButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberButtonLayout == null) {
        break missingId;
      }

      id = R.id.terms_auth_button_layout;
      RelativeLayout termsAuthButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsAuthButtonLayout == null) {
        break missingId;
      }

      id = R.id.terms_auth_icon_layout;
      RelativeLayout termsAuthIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsAuthIconLayout == null) {
        break missingId;
      }

      id = R.id.terms_auth_invisible_view;
      View termsAuthInvisibleView = ViewBindings.findChildViewById(rootView, id);
      if (termsAuthInvisibleView == null) {
        break missingId;
      }

      id = R.id.terms_button_image_view;
      ImageView termsButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (termsButtonImage == null) {
        break missingId;
      }

      id = R.id.terms_button_imageview;
      ImageView termsButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (termsButtonImageView == null) {
        break missingId;
      }

      id = R.id.terms_button_layout;
      RelativeLayout termsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsButtonLayout == null) {
        break missingId;
      }

      id = R.id.terms_navigation_auth_text_view;
      TextView termsNavigationAuthText = ViewBindings.findChildViewById(rootView, id);
      if (termsNavigationAuthText == null) {
        break missingId;
      }

      id = R.id.terms_navigation_terms_text_view;
      TextView termsNavigationTermsText = ViewBindings.findChildViewById(rootView, id);
      if (termsNavigationTermsText == null) {
        break missingId;
      }

      id = R.id.terms_navigation_title_text;
      TextView termsNavigationTitleText = ViewBindings.findChildViewById(rootView, id);
      if (termsNavigationTitleText == null) {
        break missingId;
      }

      id = R.id.terms_navigation_user_info_text_view;
      TextView termsNavigationUserInfoText = ViewBindings.findChildViewById(rootView, id);
      if (termsNavigationUserInfoText == null) {
        break missingId;
      }

      id = R.id.terms_re_auth_icon_layout;
      LinearLayout termsReAuthIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsReAuthIconLayout == null) {
        break missingId;
      }

      id = R.id.terms_re_auth_text;
      TextView termsReAuthText = ViewBindings.findChildViewById(rootView, id);
      if (termsReAuthText == null) {
        break missingId;
      }

      id = R.id.terms_re_terms_text;
      TextView termsReTermsText = ViewBindings.findChildViewById(rootView, id);
      if (termsReTermsText == null) {
        break missingId;
      }

      id = R.id.terms_sign_up_icon_layout;
      LinearLayout termsSignUpIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsSignUpIconLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root is passed twice, once cast as
      // rootLayout and once as containerLayout, so both fields hold one object.
      return new LayoutTermsNavigationBinding((LinearLayout) rootView, authButtonImage,
          authButtonLayout, complexButtonImage, complexButtonLayout, complexNavigationTermsText,
          containerLayout, memberAuthButtonLayout, memberAuthInvisibleView, memberButtonImage,
          memberButtonImageView, memberButtonLayout, termsAuthButtonLayout, termsAuthIconLayout,
          termsAuthInvisibleView, termsButtonImage, termsButtonImageView, termsButtonLayout,
          termsNavigationAuthText, termsNavigationTermsText, termsNavigationTitleText,
          termsNavigationUserInfoText, termsReAuthIconLayout, termsReAuthText, termsReTermsText,
          termsSignUpIconLayout);
    }
    // Reached only by break. Example: if every lookup succeeds up to terms_re_auth_text and that
    // view is absent, id still holds R.id.terms_re_auth_text. getResourceName then gives its full
    // resource name and the message ends with it. terms_re_terms_text and
    // terms_sign_up_icon_layout are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
