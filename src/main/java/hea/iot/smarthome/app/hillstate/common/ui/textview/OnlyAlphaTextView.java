package hea.iot.smarthome.app.hillstate.common.ui.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Clickable TextView whose only press feedback is a change of alpha: text colour and background
 * stay as they are.
 */
public class OnlyAlphaTextView extends TextView {
    private static final float PRESSED_ALPHA = 0.5f;

    public OnlyAlphaTextView(Context context) {
        super(context);
    }

    public OnlyAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlyAlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? PRESSED_ALPHA : 1.0f);
    }
}
