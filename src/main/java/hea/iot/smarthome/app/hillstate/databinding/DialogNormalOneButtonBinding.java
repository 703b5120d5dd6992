/*
 * Binds the dialog_normal_one_button layout: a FrameLayout root with cancel and ok buttons, a logo
 * image, a title/contents container, a findIdPw container, a RecyclerView and four text views.
 * Both inflate methods inflate detached, add the root to the parent only when asked, and then call
 * bind. bind requires all ten ids, checks them in field order and throws NullPointerException on
 * the first absent one. A layout that drops any of these views cannot be bound with this class.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class DialogNormalOneButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * bind requires this button as well as okButton; neither is optional.
     */
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView contentsText;

    @NonNull
    public final LinearLayout findIdPwLayout;

    @NonNull
    public final TextView idPwText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final Button okButton;

    /**
     * Only the reference is held; no adapter or layout manager is configured by this class.
     */
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final LinearLayout titleContentsLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView userNameText;

    /**
     * Each argument must be the looked-up view for its field. The parameter order matches the
     * field order and the call at the end of bind.
     */
    private DialogNormalOneButtonBinding(@NonNull FrameLayout rootView,
            @NonNull Button cancelButton, @NonNull TextView contentsText,
            @NonNull LinearLayout findIdPwLayout, @NonNull TextView idPwText,
            @NonNull ImageView logoImage, @NonNull Button okButton,
            @NonNull RecyclerView rvList, @NonNull LinearLayout titleContentsLayout,
            @NonNull TextView titleText, @NonNull TextView userNameText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.contentsText = contentsText;
        this.findIdPwLayout = findIdPwLayout;
        this.idPwText = idPwText;
        this.logoImage = logoImage;
        this.okButton = okButton;
        this.rvList = rvList;
        this.titleContentsLayout = titleContentsLayout;
        this.titleText = titleText;
        this.userNameText = userNameText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNormalOneButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is detached and has no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNormalOneButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached. The addView below attaches only when attachToParent is true,
        // and it needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_normal_one_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNormalOneButtonBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // Cancel is looked up first, so when several ids are missing, the message names
            // whichever comes earliest in this sequence.
            Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_cancel);
            if (cancelButton == null) {
                id = R.id.dialog_normal_one_button_cancel;
                break missingId;
            }

            TextView contentsText = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_contents_text);
            if (contentsText == null) {
                id = R.id.dialog_normal_one_button_contents_text;
                break missingId;
            }

            LinearLayout findIdPwLayout = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_find_id_pw_layout);
            if (findIdPwLayout == null) {
                id = R.id.dialog_normal_one_button_find_id_pw_layout;
                break missingId;
            }

            TextView idPwText = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_id_pw_text);
            if (idPwText == null) {
                id = R.id.dialog_normal_one_button_id_pw_text;
                break missingId;
            }

            // The logo and title-contents ids are also looked up by
            // DialogLegalRepresentativeBinding, so renaming either resource affects both bindings.
            ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_logo_image);
            if (logoImage == null) {
                id = R.id.dialog_normal_one_button_logo_image;
                break missingId;
            }

            Button okButton = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_ok);
            if (okButton == null) {
                id = R.id.dialog_normal_one_button_ok;
                break missingId;
            }

            RecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_rv_list);
            if (rvList == null) {
                id = R.id.dialog_normal_one_button_rv_list;
                break missingId;
            }

            LinearLayout titleContentsLayout = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_title_contents_layout);
            if (titleContentsLayout == null) {
                id = R.id.dialog_normal_one_button_title_contents_layout;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_title_text);
            if (titleText == null) {
                id = R.id.dialog_normal_one_button_title_text;
                break missingId;
            }

            TextView userNameText = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_user_name_text);
            if (userNameText == null) {
                id = R.id.dialog_normal_one_button_user_name_text;
                break missingId;
            }

            // The FrameLayout cast runs only after all ten lookups succeed; a root of another type
            // throws ClassCastException here.
            return new DialogNormalOneButtonBinding((FrameLayout) rootView, cancelButton,
                    contentsText, findIdPwLayout, idPwText, logoImage, okButton, rvList,
                    titleContentsLayout, titleText, userNameText);
        }
        // Example: if only the user name text is absent, nine lookups succeed and id holds
        // dialog_normal_one_button_user_name_text. The message ends with that id's name in
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
