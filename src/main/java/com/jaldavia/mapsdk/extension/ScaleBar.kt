/*
 * A vertical layout of a text label over a drawn bar. update derives the distance, label and bar
 * length from a camera state, and the public settings are read when update runs or the bar
 * redraws.
 */
package com.jaldavia.mapsdk.extension

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.mapbox.maps.CameraState
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * The map's own scale bar: a label over a two-colour bar whose length shows a round distance
 * (1, 2 or 5 times a power of ten) that fits in [scaleBarWidth] pixels at the camera's zoom.
 */
class ScaleBar(context: Context) : LinearLayout(context) {
    var position: Int = Gravity.TOP or Gravity.START
    var scaleBarWidth = 200f
    var scaleBarHeight = 12f
    var lineThickness = 3f
    var primaryColor = Color.BLACK
    var secondaryColor = Color.WHITE
    var textSize = 9f
    var textColor = Color.BLACK
    var useMeterUnit = true

    private val label = ScaleBarLabel(context)
    private var barLength = 0f
    private val bar = object : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        override fun onDraw(canvas: Canvas) {
            paint.style = Paint.Style.FILL
            paint.color = primaryColor
            canvas.drawRect(0f, 0f, barLength / 2, scaleBarHeight, paint)
            paint.color = secondaryColor
            canvas.drawRect(barLength / 2, 0f, barLength, scaleBarHeight, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = lineThickness
            paint.color = primaryColor
            canvas.drawRect(0f, 0f, barLength, scaleBarHeight, paint)
        }
    }

    init {
        orientation = VERTICAL
        addView(label)
        addView(bar)
    }

    fun update(cameraState: CameraState) {
        // 512 px tiles: the equator spans 512 * 2^zoom pixels.
        val metersPerPixel = 40075016.686 * cos(Math.toRadians(cameraState.center.latitude())) / (512.0 * 2.0.pow(cameraState.zoom))
        // In feet mode fit and distance count feet, not metres.
        val unitMeters = if (useMeterUnit) 1.0 else 0.3048
        val fit = scaleBarWidth * metersPerPixel / unitMeters
        val power = 10.0.pow(floor(log10(fit)))
        // Takes the largest of 5, 2 or 1 times the power that fits: a fit of 374 gives power 100
        // and distance 200. For a positive fit, power is at most fit, so first always finds a
        // value.
        val distance = listOf(5.0, 2.0, 1.0).map { it * power }.first { it <= fit }
        // Scales the bar to the chosen distance: 200 m at 1.87 m/px is about 107 px, never more
        // than scaleBarWidth.
        barLength = (distance * unitMeters / metersPerPixel).toFloat()
        label.text = when {
            useMeterUnit && distance >= 1000 -> "${format(distance / 1000)} km"
            useMeterUnit -> "${format(distance)} m"
            distance >= 5280 -> "${format(distance / 5280)} mi"
            else -> "${format(distance)} ft"
        }
        label.textSizeValue = textSize
        label.textColorValue = textColor
        bar.layoutParams = LayoutParams(scaleBarWidth.toInt(), scaleBarHeight.toInt())
        bar.invalidate()
    }

    /**
     * Whole values print without decimals (2.0 gives "2"); others use one decimal in the default
     * locale (10000 ft gives "1.9 mi").
     */
    private fun format(value: Double) = if (value == floor(value)) value.toLong().toString() else "%.1f".format(value)
}
