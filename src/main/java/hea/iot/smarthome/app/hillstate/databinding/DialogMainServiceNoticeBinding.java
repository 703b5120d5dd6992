/*
 * Binds the dialog_main_service_notice layout: a RelativeLayout root holding top and bottom
 * layouts, two divider views, a close ImageButton, a check box and a RecyclerView. The inflate
 * methods build the view tree and hand it to bind. bind looks up the seven ids in field order,
 * stops at the first absent one and reports it by resource name. The dividers are typed as plain
 * View, while the other lookups require their declared widget types.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

public final class DialogMainServiceNoticeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as View, so this lookup needs only the id to exist; any view class satisfies it.
     */
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final CheckBox doesNotShowTodayCheck;

    /**
     * Only the reference is held; no adapter or layout manager is set by this class, so the caller
     * must configure them.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View topDivider;

    @NonNull
    public final RelativeLayout topLayout;

    private DialogMainServiceNoticeBinding(@NonNull RelativeLayout rootView,
            @NonNull View bottomDivider, @NonNull RelativeLayout bottomLayout,
            @NonNull ImageButton closeButton, @NonNull CheckBox doesNotShowTodayCheck,
            @NonNull RecyclerView recyclerView, @NonNull View topDivider,
            @NonNull RelativeLayout topLayout) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.bottomLayout = bottomLayout;
        this.closeButton = closeButton;
        this.doesNotShowTodayCheck = doesNotShowTodayCheck;
        this.recyclerView = recyclerView;
        this.topDivider = topDivider;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMainServiceNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): a detached root with no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMainServiceNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached first so the parent can supply layout parameters. Attaching happens
        // separately and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_main_service_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMainServiceNoticeBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // Lookups run in this order, so if both dividers were absent, only the bottom one
            // would be reported because it is checked first.
            View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.main_service_notice_dialog_bottom_divider);
            if (bottomDivider == null) {
                id = R.id.main_service_notice_dialog_bottom_divider;
                break missingId;
            }

            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.main_service_notice_dialog_bottom_layout);
            if (bottomLayout == null) {
                id = R.id.main_service_notice_dialog_bottom_layout;
                break missingId;
            }

            ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.main_service_notice_dialog_close_button);
            if (closeButton == null) {
                id = R.id.main_service_notice_dialog_close_button;
                break missingId;
            }

            CheckBox doesNotShowTodayCheck = ViewBindings.findChildViewById(rootView, R.id.main_service_notice_dialog_does_not_show_today);
            if (doesNotShowTodayCheck == null) {
                id = R.id.main_service_notice_dialog_does_not_show_today;
                break missingId;
            }

            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.main_service_notice_dialog_recyclerview);
            if (recyclerView == null) {
                id = R.id.main_service_notice_dialog_recyclerview;
                break missingId;
            }

            View topDivider = ViewBindings.findChildViewById(rootView, R.id.main_service_notice_dialog_top_divider);
            if (topDivider == null) {
                id = R.id.main_service_notice_dialog_top_divider;
                break missingId;
            }

            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.main_service_notice_dialog_top_layout);
            if (topLayout == null) {
                id = R.id.main_service_notice_dialog_top_layout;
                break missingId;
            }

            // The root is cast to RelativeLayout only after all seven lookups succeed; a different
            // root type throws ClassCastException here.
            return new DialogMainServiceNoticeBinding((RelativeLayout) rootView, bottomDivider,
                    bottomLayout, closeButton, doesNotShowTodayCheck, recyclerView, topDivider,
                    topLayout);
        }
        // Example: with only the top layout absent, six lookups pass and the message names
        // main_service_notice_dialog_top_layout in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
