package com.jaldavia.mapsdk.extension

import com.mapbox.geojson.Point

class JaldaviaMapUtil {
    /** South-west and north-east corners of the points' bounding box; the list must not be empty. */
    fun getBoundingBoxPoints(points: List<Point>): Pair<Point, Point> = Pair(
        Point.fromLngLat(points.minOf { it.longitude() }, points.minOf { it.latitude() }),
        Point.fromLngLat(points.maxOf { it.longitude() }, points.maxOf { it.latitude() }),
    )
}
