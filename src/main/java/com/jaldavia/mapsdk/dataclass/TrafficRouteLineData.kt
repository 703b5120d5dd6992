/*
 * Describes a route split into sections, each a point list drawn in the colour at the same index
 * of colorList, all sharing one width, opacity, join, cap and optional stroke.
 */
package com.jaldavia.mapsdk.dataclass

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

/** A route of sections, section i drawn in colorList[i]; ids derive from layerId. */
data class TrafficRouteLineData(
    val layerId: String,
    val lineList: List<List<Point>>,
    val colorList: List<Int>,
    val lineWidth: Double = 8.0,
    val lineOpacity: Double = 1.0,
    val lineBlur: Double = 0.0,
    val lineJoin: LineJoin = LineJoin.ROUND,
    val lineCap: LineCap = LineCap.ROUND,
    val strokeColor: Int? = null,
    val strokeWidth: Double = 0.0,
    val addLayerAbove: String? = null,
    val addLayerBelow: String? = null,
    val addLayerAt: Int? = null,
) {
    /**
     * For layerId "traffic" these give traffic_source, traffic_line and traffic_stroke.
     */
    val sourceId get() = "${layerId}_source"
    val lineLayerId get() = "${layerId}_line"
    val strokeLayerId get() = "${layerId}_stroke"
}
