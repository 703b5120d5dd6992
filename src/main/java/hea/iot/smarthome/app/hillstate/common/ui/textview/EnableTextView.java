/*
 * A TextView whose alpha is set again on every drawable-state change: 0.4 while disabled and 1.0
 * otherwise, whatever its pressed state.
 */
package hea.iot.smarthome.app.hillstate.common.ui.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that looks disabled (dimmed) while it is disabled.
 */
public class EnableTextView extends TextView {
    private static final float DISABLED_ALPHA = 0.4f;

    public EnableTextView(Context context) {
        super(context);
    }

    public EnableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Any alpha set from the layout or from code is overwritten at the next state change.
        setAlpha(isEnabled() ? 1.0f : DISABLED_ALPHA);
    }
}
