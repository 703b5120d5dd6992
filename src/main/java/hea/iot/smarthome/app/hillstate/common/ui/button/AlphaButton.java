package hea.iot.smarthome.app.hillstate.common.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that turns half transparent while it is pressed. Its disabled look is left to its style.
 */
public class AlphaButton extends Button {
    private static final float PRESSED_ALPHA = 0.5f;

    public AlphaButton(Context context) {
        super(context);
    }

    public AlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? PRESSED_ALPHA : 1.0f);
    }
}
