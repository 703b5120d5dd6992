/*
 * Describes the parking route line: its points, line paint, an optional stroke and the arrow flag.
 * Its source and layer ids are built from layerId. The Builder sets only some fields and starts
 * from an empty point list, so a line built without lineList has no points.
 */
package com.jaldavia.mapsdk.dataclass

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

/** The one parking route line of the detail map, with stroke and optional arrow pattern. */
data class ParkingLineData(
    val lineList: List<Point>,
    val lineColor: Int? = null,
    val lineWidth: Double = 6.0,
    val lineOpacity: Double = 1.0,
    val lineBlur: Double = 0.0,
    val lineJoin: LineJoin = LineJoin.ROUND,
    val lineCap: LineCap = LineCap.ROUND,
    val strokeColor: Int? = null,
    val strokeWidth: Double = 0.0,
    val strokeOpacity: Double = 1.0,
    val strokeBlur: Double = 0.0,
    val useArrow: Boolean = true,
    val layerId: String = "parking_line",
) {
    /**
     * With the default layerId these give parking_line_source, parking_line_line,
     * parking_line_stroke and parking_line_pattern, so two lines with the same layerId share every
     * id.
     */
    val sourceId get() = "${layerId}_source"
    val lineLayerId get() = "${layerId}_line"
    val strokeLayerId get() = "${layerId}_stroke"
    val patternLayerId get() = "${layerId}_pattern"

    class Builder {
        private var d = ParkingLineData(emptyList())
        fun lineList(v: List<Point>) = apply { d = d.copy(lineList = v) }
        fun lineColor(v: Int?) = apply { d = d.copy(lineColor = v) }
        fun lineWidth(v: Double) = apply { d = d.copy(lineWidth = v) }
        fun strokeColor(v: Int?) = apply { d = d.copy(strokeColor = v) }
        fun strokeWidth(v: Double) = apply { d = d.copy(strokeWidth = v) }
        fun build() = d
    }
}
