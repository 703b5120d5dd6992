/*
 * Binds the nine views of the dialog_legal_representative layout, whose root is a FrameLayout:
 * cancel and confirm buttons, a logo image, a title/contents container, two check boxes and three
 * text views. Both inflate methods pass the new root to bind, and bind can also be called directly
 * on a view inflated elsewhere. bind resolves the ids one after another in field order and gives
 * up at the first absent one, throwing NullPointerException with that id's resource name. Views
 * after that id are never looked up. The logo and title-contents lookups use the same ids as
 * DialogNormalOneButtonBinding.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class DialogLegalRepresentativeBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, which returns it as a FrameLayout so
     * callers need no cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LinearLayout titleContentsLayout;

    /**
     * The check boxes and text views are assigned from generic lookups, so a view of an
     * incompatible class under these ids throws ClassCastException in bind.
     */
    @NonNull
    public final CheckBox infoCheck;

    @NonNull
    public final CheckBox memberCheck;

    @NonNull
    public final TextView legalRepresentativeNameText;

    @NonNull
    public final TextView legalRepresentativePhoneNumText;

    @NonNull
    public final TextView memberNameText;

    private DialogLegalRepresentativeBinding(@NonNull FrameLayout rootView,
            @NonNull Button cancelButton, @NonNull Button confirmButton,
            @NonNull ImageView logoImage, @NonNull LinearLayout titleContentsLayout,
            @NonNull CheckBox infoCheck, @NonNull CheckBox memberCheck,
            @NonNull TextView legalRepresentativeNameText,
            @NonNull TextView legalRepresentativePhoneNumText, @NonNull TextView memberNameText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.logoImage = logoImage;
        this.titleContentsLayout = titleContentsLayout;
        this.infoCheck = infoCheck;
        this.memberCheck = memberCheck;
        this.legalRepresentativeNameText = legalRepresentativeNameText;
        this.legalRepresentativePhoneNumText = legalRepresentativePhoneNumText;
        this.memberNameText = memberNameText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLegalRepresentativeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is created without parent layout parameters
        // and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLegalRepresentativeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded here. The root is inflated detached and added to the
        // parent afterwards, so a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.dialog_legal_representative, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLegalRepresentativeBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.dialog_legal_representative_cancel);
            if (cancelButton == null) {
                id = R.id.dialog_legal_representative_cancel;
                break missingId;
            }

            Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.dialog_legal_representative_confirm);
            if (confirmButton == null) {
                id = R.id.dialog_legal_representative_confirm;
                break missingId;
            }

            // This id and the next carry the dialog_normal_one_button prefix but must still exist
            // in this layout. Renaming either resource id affects both bindings.
            ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_logo_image);
            if (logoImage == null) {
                id = R.id.dialog_normal_one_button_logo_image;
                break missingId;
            }

            LinearLayout titleContentsLayout = ViewBindings.findChildViewById(rootView, R.id.dialog_normal_one_button_title_contents_layout);
            if (titleContentsLayout == null) {
                id = R.id.dialog_normal_one_button_title_contents_layout;
                break missingId;
            }

            CheckBox infoCheck = ViewBindings.findChildViewById(rootView, R.id.legal_representative_info_check);
            if (infoCheck == null) {
                id = R.id.legal_representative_info_check;
                break missingId;
            }

            CheckBox memberCheck = ViewBindings.findChildViewById(rootView, R.id.legal_representative_member_check);
            if (memberCheck == null) {
                id = R.id.legal_representative_member_check;
                break missingId;
            }

            TextView legalRepresentativeNameText = ViewBindings.findChildViewById(rootView, R.id.legal_representative_member_legal_representative_name_text);
            if (legalRepresentativeNameText == null) {
                id = R.id.legal_representative_member_legal_representative_name_text;
                break missingId;
            }

            TextView legalRepresentativePhoneNumText = ViewBindings.findChildViewById(rootView, R.id.legal_representative_member_legal_representative_phone_num_text);
            if (legalRepresentativePhoneNumText == null) {
                id = R.id.legal_representative_member_legal_representative_phone_num_text;
                break missingId;
            }

            TextView memberNameText = ViewBindings.findChildViewById(rootView, R.id.legal_representative_member_name_text);
            if (memberNameText == null) {
                id = R.id.legal_representative_member_name_text;
                break missingId;
            }

            // The FrameLayout cast runs only after all nine lookups pass; a root of another type
            // throws ClassCastException here.
            return new DialogLegalRepresentativeBinding((FrameLayout) rootView, cancelButton,
                    confirmButton, logoImage, titleContentsLayout, infoCheck, memberCheck,
                    legalRepresentativeNameText, legalRepresentativePhoneNumText, memberNameText);
        }
        // Example: if only the member check box is absent, the first five lookups succeed and id
        // holds legal_representative_member_check. The message then ends with that name in
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
