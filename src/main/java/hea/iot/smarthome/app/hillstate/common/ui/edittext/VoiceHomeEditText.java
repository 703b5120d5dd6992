/*
 * An input field with a clear icon at its right-hand end; the icon shows only while the field is
 * focused and holds text, and tapping it empties the field. The field registers itself as its own
 * touch, focus and text listener. The overridden setters keep any outside listener in a field, so
 * that listener is still called after this class handles the event.
 */
package hea.iot.smarthome.app.hillstate.common.ui.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import hea.iot.smarthome.app.hillstate.R;

public class VoiceHomeEditText extends AppCompatEditText
        implements TextWatcher, View.OnTouchListener, View.OnFocusChangeListener {

    private Drawable clearIcon;
    private OnFocusChangeListener focusChangeListener;
    private OnTouchListener touchListener;

    public VoiceHomeEditText(Context context) {
        super(context);
        init();
    }

    public VoiceHomeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceHomeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.ico));
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * If this runs before the constructor's init, init is run first so that the icon exists.
     */
    private void setClearIconVisible(boolean visible) {
        if (clearIcon == null) {
            init();
        }
        clearIcon.setVisible(visible, false);
        setCompoundDrawables(null, null, visible ? clearIcon : null, null);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int oldX = (int) event.getX();

        // The icon's area is the strip just left of the right padding. With width 300, right
        // padding 10 and a 24-pixel icon, any x above 266 hits it. Every event there is consumed,
        // but only ACTION_UP clears the text and error, so a tap clears once.
        if (clearIcon.isVisible() && oldX > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText(null);
            }
            return true;
        } else {
            // Touches elsewhere go to the outside listener, and its result decides whether the
            // field's own touch handling still runs.
            if (touchListener != null) {
                return touchListener.onTouch(v, event);
            }
            return false;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling hides the icon; enabling does not bring it back until focus or the text
        // changes.
        if (!enabled) {
            setClearIconVisible(enabled);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }
}
