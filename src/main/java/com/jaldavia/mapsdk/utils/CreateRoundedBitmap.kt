/*
 * Creates a width-by-height bitmap filled with an anti-aliased rounded rectangle; radius sets both
 * corner radii, and Color.parseColor throws IllegalArgumentException on an unrecognized color
 * string.
 */
package com.jaldavia.mapsdk.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

fun createRoundedBitmap(color: String, width: Int, height: Int, radius: Float): Bitmap {
    val colorInt = Color.parseColor(color)

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint().apply {
        this.color = colorInt
        isAntiAlias = true
    }

    val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())

    canvas.drawRoundRect(rect, radius, radius, paint)

    return bitmap
}
