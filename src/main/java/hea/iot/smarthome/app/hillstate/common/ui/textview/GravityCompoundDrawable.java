package hea.iot.smarthome.app.hillstate.common.ui.textview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Wraps a compound drawable (a bullet) so that it sits beside the first line of a multi-line
 * TextView instead of at its vertical centre. The TextView centres its compound drawables in its
 * text height, so the drawing is moved up from there to the middle of the first line.
 * Utils.setGravityDrawable sets the bounds of both this and the wrapped drawable.
 */
public class GravityCompoundDrawable extends Drawable {
    private final Drawable drawable;

    public GravityCompoundDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        int height = drawable.getIntrinsicHeight();
        int offset = 0;
        // A TextView makes itself the callback of its compound drawables.
        if (getCallback() instanceof TextView) {
            TextView textView = (TextView) getCallback();
            int textHeight = textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
            offset = (textHeight - height) / 2 - (textView.getLineHeight() - height) / 2;
        }
        canvas.save();
        canvas.translate(0, -Math.max(0, offset));
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
