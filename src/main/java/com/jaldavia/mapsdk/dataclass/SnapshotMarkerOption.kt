package com.jaldavia.mapsdk.dataclass

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

/** The marker drawn into a map snapshot. */
data class SnapshotMarkerOption(
    val point: Point,
    val image: Bitmap? = null,
    val scale: Float = 1f,
    val iconAllowOverlap: Boolean = false,
    val iconAnchor: IconAnchor = IconAnchor.BOTTOM,
)
