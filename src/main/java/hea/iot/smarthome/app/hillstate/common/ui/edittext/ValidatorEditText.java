/*
 * An AppCompatEditText that marks its input as wrong or accepted, using an error or ok icon at its
 * right-hand end plus a matching background from Utils. Both icons share that one slot, so showing
 * one replaces the other. Each setter also applies its background whatever the flag is.
 */
package hea.iot.smarthome.app.hillstate.common.ui.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.Utils;

public class ValidatorEditText extends AppCompatEditText {

    private Drawable errorIcon;
    private Drawable okIcon;

    public ValidatorEditText(Context context) {
        super(context);
        initIcons();
    }

    public ValidatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcons();
    }

    public ValidatorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcons();
    }

    /**
     * Each icon gets bounds because setCompoundDrawables uses them as they are. The ok call comes
     * last, so a new field starts with no icon and the background from Utils.setOkViewBackground.
     */
    private void initIcons() {
        errorIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(),R.drawable.input_error));
        errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
        setErrorIconVisible(false);

        okIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(),R.drawable.input_ok));
        okIcon.setBounds(0, 0, okIcon.getIntrinsicWidth(), okIcon.getIntrinsicHeight());
        setOkIconVisible(false);
    }

    public void setErrorIconVisible(boolean visible) {
        errorIcon.setVisible(visible, false);
        setCompoundDrawables(null, null, visible ? errorIcon : null, null);
        // The error background is applied even when visible is false, so hiding the error icon
        // keeps this background until another call changes it.
        Utils.setErrorViewBackground(this);
    }

    public void setOkIconVisible(boolean visible) {
        okIcon.setVisible(visible, false);
        setCompoundDrawables(null, null, visible ? okIcon : null, null);
        Utils.setOkViewBackground(this);
    }
}
