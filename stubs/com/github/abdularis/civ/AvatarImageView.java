// Stand-in for com.github.abdularis.civ.AvatarImageView (abdularis CircularImageView), which is not
// served by the Maven registry here. Own code written from the app's calls: a round avatar filled
// with the colour set by setAvatarBackgroundColor, with the image (if any) drawn over it.
package com.github.abdularis.civ;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarImageView extends ImageView {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int avatarBackgroundColor = Color.GRAY;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(avatarBackgroundColor);
    }

    public void setAvatarBackgroundColor(int color) {
        avatarBackgroundColor = color;
        backgroundPaint.setColor(color);
        invalidate();
    }

    public int getAvatarBackgroundColor() {
        return avatarBackgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius > 0) {
            canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, backgroundPaint);
        }
        super.onDraw(canvas);
    }
}
