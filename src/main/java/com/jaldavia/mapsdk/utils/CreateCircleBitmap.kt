/*
 * Creates a transparent square bitmap holding an anti-aliased filled circle, in a color parsed
 * from a hex string.
 */
package com.jaldavia.mapsdk.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

fun createCircleBitmap(colorHex: String, radius: Float): Bitmap {
    val color = Color.parseColor(colorHex)
    // Truncated to an int, so a radius of 10.6 gives a 21-pixel bitmap.
    val diameter = (radius * 2).toInt()
    val bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint().apply {
        isAntiAlias = true
        this.color = color
        style = Paint.Style.FILL
    }

    canvas.drawOval(RectF(0f, 0f, diameter.toFloat(), diameter.toFloat()), paint)

    return bitmap
}
