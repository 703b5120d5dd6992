// Stand-in for com.warkiz.tickseekbar.TickSeekBar (warkiz TickSeekBar), which is not served by the
// Maven registry here. Own code written from the app's calls: a horizontal seek bar with ticks and
// coloured track sections that keeps an integer progress 0..max and tells its listener.
package com.warkiz.tickseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TickSeekBar extends View {
    private static final int DEFAULT_TRACK_COLOR = Color.LTGRAY;

    private int max = 100;
    private int progress = 0;
    private int tickCount = 0;
    private int[] sectionColors;
    private ColorCollector colorCollector;
    private OnSeekChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) {
            setProgress(this.max);
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = Math.max(0, tickCount);
        collectColors();
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void customSectionTrackColor(ColorCollector collector) {
        this.colorCollector = collector;
        collectColors();
        invalidate();
    }

    private void collectColors() {
        sectionColors = null;
        if (colorCollector == null || tickCount < 2) {
            return;
        }
        int[] colors = new int[tickCount - 1];
        java.util.Arrays.fill(colors, DEFAULT_TRACK_COLOR);
        if (colorCollector.collectSectionTrackColor(colors)) {
            sectionColors = colors;
        }
    }

    private void updateProgress(int value, boolean fromUser) {
        int clamped = Math.max(0, Math.min(value, max));
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        invalidate();
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = progress;
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.5f);
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // Track: one coloured section between each pair of ticks, or one plain line.
        paint.setStrokeWidth(4 * density);
        if (sectionColors != null) {
            float sectionWidth = (right - left) / sectionColors.length;
            for (int i = 0; i < sectionColors.length; i++) {
                paint.setColor(sectionColors[i]);
                canvas.drawLine(left + i * sectionWidth, centerY, left + (i + 1) * sectionWidth, centerY, paint);
            }
        } else {
            paint.setColor(DEFAULT_TRACK_COLOR);
            canvas.drawLine(left, centerY, right, centerY, paint);
        }

        // Ticks.
        if (tickCount > 1) {
            paint.setColor(Color.GRAY);
            float step = (right - left) / (tickCount - 1);
            for (int i = 0; i < tickCount; i++) {
                canvas.drawCircle(left + i * step, centerY, 2 * density, paint);
            }
        }

        // Thumb.
        float thumbX = left + (right - left) * progress / max;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, centerY, thumbRadius(), paint);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        canvas.drawCircle(thumbX, centerY, thumbRadius(), paint);
        paint.setStyle(Paint.Style.FILL);
    }

    private int progressAt(float x) {
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return progress;
        }
        float ratio = Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        return Math.round(ratio * max);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
                updateProgress(progressAt(event.getX()), true);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
