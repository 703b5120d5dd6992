/*
 * Gives typed access to the five views of the dialog_app_update layout under a LinearLayout root:
 * two Buttons, a CustomButton and two TextViews. Both inflate methods end in bind. bind looks the
 * ids up in a fixed order (cancel, close, contents, ok, title) and throws on the first one that is
 * absent, so each failure reports a single id. The views are exposed as public final fields that
 * do not change after construction.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

public final class DialogAppUpdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cancelButton;

    /**
     * Typed as the app's CustomButton, so the view with this id must be compatible with that
     * class. Another type fails with ClassCastException when the lookup result is assigned in
     * bind.
     */
    @NonNull
    public final CustomButton closeButton;

    @NonNull
    public final TextView contentsText;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView titleText;

    private DialogAppUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
            @NonNull CustomButton closeButton, @NonNull TextView contentsText,
            @NonNull Button okButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.contentsText = contentsText;
        this.okButton = okButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a null parent and no attaching, so the root gets no layout parameters from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached, and attachToParent only controls the addView
        // below. That call needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppUpdateBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // Cancel is checked first, so if both cancel and ok were absent, only the cancel id
            // would appear in the message.
            Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.app_update_cancel_btn);
            if (cancelButton == null) {
                id = R.id.app_update_cancel_btn;
                break missingId;
            }

            CustomButton closeButton = ViewBindings.findChildViewById(rootView, R.id.app_update_close_btn);
            if (closeButton == null) {
                id = R.id.app_update_close_btn;
                break missingId;
            }

            TextView contentsText = ViewBindings.findChildViewById(rootView, R.id.app_update_contents_text);
            if (contentsText == null) {
                id = R.id.app_update_contents_text;
                break missingId;
            }

            Button okButton = ViewBindings.findChildViewById(rootView, R.id.app_update_ok_btn);
            if (okButton == null) {
                id = R.id.app_update_ok_btn;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.app_update_title_text);
            if (titleText == null) {
                id = R.id.app_update_title_text;
                break missingId;
            }

            // The root is cast to LinearLayout only after all five lookups succeed, so a wrong
            // root type shows up as ClassCastException, not as a missing-id error.
            return new DialogAppUpdateBinding((LinearLayout) rootView, cancelButton, closeButton,
                    contentsText, okButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
