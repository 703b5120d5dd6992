package hea.iot.smarthome.app.hillstate.common.ui.textview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that, once its text wraps onto several lines, narrows itself to its longest line, so a
 * wrap_content bubble does not keep the empty space a plain TextView leaves at the line ends.
 */
public class WrapTextView extends TextView {

    public WrapTextView(Context context) {
        super(context);
    }

    public WrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();
        // An exact width is kept; only a width the view chose itself is narrowed.
        if (layout == null || layout.getLineCount() < 2
                || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            return;
        }

        float maxLineWidth = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
        }
        int width = (int) Math.ceil(maxLineWidth) + getCompoundPaddingLeft() + getCompoundPaddingRight();
        if (width < getMeasuredWidth()) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), heightMeasureSpec);
        }
    }
}
