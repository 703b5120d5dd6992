/*
 * Plain options holder with defaults: a 200 by 12 px bar placed 20 px from the top and start
 * edges, black and white, with isMetricUnits null.
 */
package com.jaldavia.mapsdk.dataclass

import android.graphics.Color
import android.view.Gravity

/** How the map's scale bar looks and where it sits; sizes are pixels. */
data class ScaleBarSettingOption(
    val enabled: Boolean = true,
    val position: Int = Gravity.TOP or Gravity.START,
    val marginLeft: Int = 20,
    val marginTop: Int = 20,
    val marginRight: Int = 0,
    val marginBottom: Int = 0,
    val width: Float = 200f,
    val height: Float = 12f,
    val thickness: Float = 3f,
    val primaryColor: Int = Color.BLACK,
    val secondaryColor: Int = Color.WHITE,
    val textSize: Float = 9f,
    val textColor: Int = Color.BLACK,
    val isMetricUnits: Boolean? = null,
) {
    /**
     * The Builder has no setters, so build returns the all-default option.
     */
    class Builder {
        fun build() = ScaleBarSettingOption()
    }
}
