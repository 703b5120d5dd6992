/*
 * Renders a drawable resource into a size-by-size bitmap, then paints it clipped to a centered
 * circle, with every visible pixel recolored to one color.
 */
package com.jaldavia.mapsdk.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

fun changeBitmapColorToCircle(context: Context, @DrawableRes drawableRes: Int, @ColorInt newColor: Int, size: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    // Rasterizes the drawable at size by size pixels; a missing resource leaves this null and
    // triggers the IllegalArgumentException below.
    val bitmapDrawable = drawable?.toBitmap(size, size)

    if(bitmapDrawable == null) throw IllegalArgumentException("Drawable not found")

    val bitmap = Bitmap.createBitmap(bitmapDrawable.width, bitmapDrawable.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint().apply {
        isAntiAlias = true
        // SRC_IN keeps each source pixel's alpha but replaces its color with newColor, so the
        // shape survives and only its color changes.
        val colorFilter = PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
        this.colorFilter = colorFilter
    }

    // Half the shorter side, e.g. size 48 gives radius 24 centered at (24, 24); pixels outside the
    // circle stay transparent.
    val radius = bitmapDrawable.width.coerceAtMost(bitmapDrawable.height) / 2f
    val centerX = bitmapDrawable.width / 2f
    val centerY = bitmapDrawable.height / 2f

    // Tạo một shader từ bitmap của drawable
    val shader = BitmapShader(bitmapDrawable, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    paint.shader = shader

    // Vẽ hình tròn lên Canvas với paint được thiết lập
    canvas.drawCircle(centerX, centerY, radius, paint)

    return bitmap
}
