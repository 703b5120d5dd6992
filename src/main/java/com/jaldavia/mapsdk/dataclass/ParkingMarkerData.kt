package com.jaldavia.mapsdk.dataclass

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

/**
 * A marker on one floor of the detail map, placed at point, or else at the centre of
 * parking_slot or parking_zone; ids derive from layerId.
 */
data class ParkingMarkerData(
    val layerId: String,
    val point: Point? = null,
    val parking_slot: String = "",
    val parking_zone: String = "",
    val floor: String = "",
    val image: Bitmap? = null,
    val iconAllowOverlap: Boolean = false,
    val iconAnchor: IconAnchor? = null,
) {
    val sourceId get() = "${layerId}_source"
    val markerLayerId get() = "${layerId}_marker"
    val imageId get() = "${layerId}_image"

    class Builder {
        private var d = ParkingMarkerData("")
        fun layerId(v: String) = apply { d = d.copy(layerId = v) }
        fun parking_zone(v: String) = apply { d = d.copy(parking_zone = v) }
        fun floor(v: String) = apply { d = d.copy(floor = v) }
        fun image(v: Bitmap) = apply { d = d.copy(image = v) }
        fun iconAllowOverlap(v: Boolean) = apply { d = d.copy(iconAllowOverlap = v) }
        fun iconAnchor(v: IconAnchor) = apply { d = d.copy(iconAnchor = v) }
        fun build() = d
    }
}
