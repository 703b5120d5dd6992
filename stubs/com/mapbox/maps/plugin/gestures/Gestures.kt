// Stand-in for the Mapbox Maps SDK's gestures plugin (com.mapbox.maps.plugin.gestures), which is
// not served. MapView turns a tap into a click for these listeners.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) = registerClickListener(listener)
