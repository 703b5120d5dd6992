package hea.iot.smarthome.app.hillstate.common.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * LinearLayout whose enabled state is passed on to every view inside it, so a disabled row also
 * disables the switch or text it holds, and is drawn dimmed.
 */
public class EnabledLinearLayout extends LinearLayout {
    private static final float DISABLED_ALPHA = 0.4f;

    public EnabledLinearLayout(Context context) {
        super(context);
    }

    public EnabledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnabledLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // android:enabled="false" in the layout only sets this view's flag; pass it on.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(this, enabled);
        setAlpha(enabled ? 1.0f : DISABLED_ALPHA);
    }

    private static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup && !(child instanceof EnabledLinearLayout)) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }
}
