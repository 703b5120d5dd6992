package com.jaldavia.mapsdk.dataclass

import com.mapbox.geojson.Point

/** A dotted line drawn with the dot image as line pattern; ids derive from layerId. */
data class DotLineData(
    val layerId: String,
    val lineList: List<Point>,
    val lineColor: Int? = null,
    val lineWidth: Double = 5.0,
    val lineOpacity: Double = 1.0,
    val lineBlur: Double = 0.0,
    val addLayerAbove: String? = null,
    val addLayerBelow: String? = null,
    val addLayerAt: Int? = null,
) {
    val sourceId get() = "${layerId}_source"
    val lineLayerId get() = "${layerId}_line"
    val imageId get() = "${layerId}_dot"
}
