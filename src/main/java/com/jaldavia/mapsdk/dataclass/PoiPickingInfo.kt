package com.jaldavia.mapsdk.dataclass

import com.mapbox.geojson.Point

/** The POI under a map tap; every text is empty when the tap hit no POI. */
data class PoiPickingInfo(
    val poiId: String,
    val name: String,
    val majorCategory: String,
    val type: String,
    val address: String,
    val telNo: String,
    val point: Point?,
    val layerId: String,
)
