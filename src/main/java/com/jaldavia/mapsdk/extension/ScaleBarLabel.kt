/*
 * Draws the label text twice per frame, first as a thick white outline and then filled in the
 * configured color and size, so the text keeps a white halo against any background.
 */
package com.jaldavia.mapsdk.extension

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.appcompat.widget.AppCompatTextView

class ScaleBarLabel(context: Context) : AppCompatTextView(context) {
    /**
     * Paint stroke width in pixels for the white outline pass; larger values give a thicker halo
     * around the filled text.
     */
    private var scaleBarTextStrokeSize = 5F
    var textSizeValue: Float = 9f
    var textColorValue: Int = Color.BLACK

    override fun onDraw(canvas: Canvas) {
        // Outline pass in white, then fill pass in the configured color
        val textPaint = paint
        textPaint?.setStyle(Paint.Style.STROKE)
        textPaint.strokeWidth = scaleBarTextStrokeSize // Stroke size

        super.setTextColor(Color.WHITE)
        super.onDraw(canvas)

        textPaint.setStyle(Paint.Style.FILL)
        super.setTextColor(textColorValue)
        super.setTextSize(textSizeValue)
        super.onDraw(canvas)
    }
}
