/*
 * An EditText that shows a fixed icon at its right-hand end from construction on; every
 * constructor loads it, and setOkIconVisible can hide or show it again.
 */
package hea.iot.smarthome.app.hillstate.common.ui.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import hea.iot.smarthome.app.hillstate.R;

public class SelectEditText extends EditText {
    private Drawable okIcon;

    public SelectEditText(Context context) {
        super(context);
        initIcon();
    }

    public SelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcon();
    }

    public SelectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcon();
    }


    /**
     * Bounds are set here because setCompoundDrawables, unlike its intrinsic-bounds variant, draws
     * a drawable only at the bounds it already has.
     */
    private void initIcon() {
        okIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(),R.drawable.input_sel_normal));
        okIcon.setBounds(0, 0, okIcon.getIntrinsicWidth(), okIcon.getIntrinsicHeight());
        setOkIconVisible(true);
    }

    /**
     * Replaces all four compound drawables, so hiding the icon also clears any left, top or bottom
     * drawable.
     */
    public void setOkIconVisible(boolean visible) {
        okIcon.setVisible(visible, false);
        setCompoundDrawables(null, null, visible ? okIcon : null, null);
    }
}
