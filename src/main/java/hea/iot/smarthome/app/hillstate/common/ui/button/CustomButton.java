package hea.iot.smarthome.app.hillstate.common.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Icon button of the toolbars and dialogs (back, close, menu). Its background is the icon, so the
 * press is shown by fading the whole view, and a disabled button is dimmed.
 */
public class CustomButton extends Button {
    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.3f;

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (!isEnabled()) {
            setAlpha(DISABLED_ALPHA);
        } else {
            setAlpha(isPressed() ? PRESSED_ALPHA : 1.0f);
        }
    }
}
