package hea.iot.smarthome.app.hillstate.common.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button drawn as plain text (CommonTextButtonStyle): links such as find ID, sign up and the menu
 * entries. The text fades while pressed. Callers add an underline through setPaintFlags.
 */
public class TextButton extends Button {
    private static final float PRESSED_ALPHA = 0.5f;

    public TextButton(Context context) {
        super(context);
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? PRESSED_ALPHA : 1.0f);
    }
}
