package hea.iot.smarthome.app.hillstate.voicehome.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import hea.iot.smarthome.app.hillstate.R;

/**
 * Five concentric balls that pulse with the sound level. Mode 1 (listening) follows the microphone
 * level given to setDb in the user colours; mode 2 (speaking) follows
 * VoiceHomeIndicator.systemDecibel in the system colours. When stopped the balls rest at their base
 * sizes. The base radius of the outer ball comes from the styleable attribute radius.
 */
public class VoiceHomeBallIndicator extends View {

    private static final int BALLS = 5;
    private static final int[] USER_COLORS = {
            R.color.color_voice_home_indicator_circle_0, R.color.color_voice_home_indicator_circle_1,
            R.color.color_voice_home_indicator_circle_2, R.color.color_voice_home_indicator_circle_3,
            R.color.color_voice_home_indicator_circle_4};
    private static final int[] SYSTEM_COLORS = {
            R.color.color_voice_home_indicator_circle_system_0, R.color.color_voice_home_indicator_circle_system_1,
            R.color.color_voice_home_indicator_circle_system_2, R.color.color_voice_home_indicator_circle_system_3,
            R.color.color_voice_home_indicator_circle_system_4};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float db;
    private int mode;
    /** Shown level, 0..1, eased toward the current decibel value on every frame. */
    private float level;
    private float phase;
    private ValueAnimator animator;

    public VoiceHomeBallIndicator(Context context) {
        this(context, null);
    }

    public VoiceHomeBallIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceHomeBallIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float fallback = 30 * context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VoiceHomeBallIndicator, defStyleAttr, 0);
        radius = a.getDimension(R.styleable.VoiceHomeBallIndicator_radius, fallback);
        a.recycle();
        paint.setStyle(Paint.Style.FILL);
    }

    /** Microphone level, as HAE_STTClient reports it (about 0..127, speech around 60..80). */
    public void setDb(float db) {
        this.db = db;
    }

    public void startAnimation(int mode) {
        this.mode = mode;
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
            animator.setDuration(1200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (float) animation.getAnimatedValue();
                    float source = VoiceHomeBallIndicator.this.mode == 2 ? VoiceHomeIndicator.systemDecibel : db;
                    level += (toLevel(source) - level) * 0.25f;
                    invalidate();
                }
            });
            animator.start();
        }
        invalidate();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        mode = 0;
        level = 0;
        phase = 0;
        invalidate();
    }

    /** Maps a decibel value to 0..1: 40 and below is silence, 80 and above is full. */
    private static float toLevel(float decibel) {
        float l = (decibel - 40f) / 40f;
        return l < 0 ? 0 : (l > 1 ? 1 : l);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the outer ball at its largest pulse.
        int size = (int) Math.ceil(radius * 2 * 1.5f);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int[] colors = mode == 2 ? SYSTEM_COLORS : USER_COLORS;

        // Outer ball first, so the smaller ones are drawn over it.
        for (int i = BALLS - 1; i >= 0; i--) {
            float base = radius * (0.6f + 0.1f * i);
            float wave = 0.5f + 0.5f * (float) Math.sin(phase + i * 2 * Math.PI / BALLS);
            float r = base * (1 + level * 0.5f * wave);
            paint.setColor(ContextCompat.getColor(getContext(), colors[i]));
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
