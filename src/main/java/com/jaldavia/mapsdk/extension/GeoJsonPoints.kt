/*
 * Flattens a geometry into one vertex list for the parking loaders.
 */
package com.jaldavia.mapsdk.extension

import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon

/** Every vertex of a geometry, outer rings first. */
internal object GeoJsonPoints {
    /**
     * Rings keep their closing vertex, so a closed square ring yields five points; null and any
     * other geometry type give an empty list.
     */
    fun of(geometry: Geometry?): List<Point> = when (geometry) {
        is Point -> listOf(geometry)
        is LineString -> geometry.coordinates()
        is Polygon -> geometry.coordinates().flatten()
        is MultiPolygon -> geometry.coordinates().flatten().flatten()
        else -> emptyList()
    }
}
