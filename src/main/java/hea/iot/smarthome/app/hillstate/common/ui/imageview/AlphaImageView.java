/*
 * An ImageView whose alpha is reset on every drawable-state change, so it follows only the pressed
 * flag.
 */
package hea.iot.smarthome.app.hillstate.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used as a button: it turns half transparent while pressed.
 */
public class AlphaImageView extends ImageView {
    private static final float PRESSED_ALPHA = 0.5f;

    public AlphaImageView(Context context) {
        super(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        // Nothing here reads isEnabled, so a disabled image keeps full opacity unless something
        // else changes it.
        super.drawableStateChanged();
        setAlpha(isPressed() ? PRESSED_ALPHA : 1.0f);
    }
}
