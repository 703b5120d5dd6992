package hea.iot.smarthome.app.hillstate.common.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Clickable row: it turns half transparent while pressed and is dimmed while disabled (a disabled
 * view also ignores clicks).
 */
public class AlphaLinearLayout extends LinearLayout {
    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.4f;

    public AlphaLinearLayout(Context context) {
        super(context);
    }

    public AlphaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
