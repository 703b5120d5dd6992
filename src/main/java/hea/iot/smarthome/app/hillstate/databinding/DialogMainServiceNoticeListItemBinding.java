/*
 * Binds one row layout, dialog_main_service_notice_list_item, whose LinearLayout root holds a
 * single title TextView. Both inflate methods pass the new root to bind. bind needs only the title
 * id to be present and otherwise throws NullPointerException naming it.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class DialogMainServiceNoticeListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the root: bind assigns it from rootView rather than from a lookup, so it can
     * never be reported missing.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView titleText;

    private DialogMainServiceNoticeListItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layout, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.layout = layout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMainServiceNoticeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMainServiceNoticeListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent with attachToParent false gives the row the parent's layout parameters
        // without adding it to the parent.
        View root = inflater.inflate(R.layout.dialog_main_service_notice_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMainServiceNoticeListItemBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // This cast comes before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before the title is checked.
            LinearLayout layout = (LinearLayout) rootView;

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.main_service_notice_dialog_list_item_title);
            if (titleText == null) {
                id = R.id.main_service_notice_dialog_list_item_title;
                break missingId;
            }

            // Passes rootView twice, once as the root and once as layout, so both fields refer to
            // the same LinearLayout.
            return new DialogMainServiceNoticeListItemBinding((LinearLayout) rootView, layout,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
