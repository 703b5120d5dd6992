/*
 * Holds typed references to the custom_check_box layout: a LinearLayout root, with the CheckBox
 * and TextView found inside it. Both inflate methods end in bind, and a view inflated elsewhere
 * can also go straight to bind. bind stops at the first absent id, so a broken layout fails when
 * it is bound, not later when a field is used.
 */
package hea.iot.smarthome.app.hillstate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hea.iot.smarthome.app.hillstate.R;

/**
 * 직접 구현한 체크박스 뷰를 위한 View Binding Class.
 */
public final class CustomCheckBoxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Public final and set once by the private constructor, so each field points at the same view
     * for the life of the binding.
     */
    @NonNull
    public final CheckBox checkBox;

    /**
     * Same object as rootView: bind casts the root itself instead of looking up a child, so this
     * field and getRoot return one view.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView text;

    private CustomCheckBoxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
                                  @NonNull LinearLayout layout, @NonNull TextView text) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.layout = layout;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attaching is asked for, so the parent only supplies layout
        // parameters. The addView below does the attaching, and a null parent with attachToParent
        // true throws there.
        View root = inflater.inflate(R.layout.custom_check_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomCheckBoxBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId:
        {
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.custom_check_box_checkbox);
            if (checkBox == null) {
                id = R.id.custom_check_box_checkbox;
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after the check
            // box lookup, so a missing check box is reported first.
            LinearLayout layout = (LinearLayout) rootView;

            TextView text = ViewBindings.findChildViewById(rootView, R.id.custom_check_box_text);
            if (text == null) {
                id = R.id.custom_check_box_text;
                break missingId;
            }

            return new CustomCheckBoxBinding((LinearLayout) rootView, checkBox, layout, text);
        }
        // Turns the numeric id into its resource name in package:type/entry form, so the message
        // names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
