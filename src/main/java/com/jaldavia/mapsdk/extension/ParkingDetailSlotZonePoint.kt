package com.jaldavia.mapsdk.extension

import com.google.gson.JsonObject
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point

/** The coordinates of one slot, or of every slot of a zone, in a parking detail GeoJSON. */
object ParkingDetailSlotZonePoint {
    fun parseSlot(detail: JsonObject, slotId: String): List<Point> = points(detail, "slot_id", slotId)

    fun parseZone(detail: JsonObject, zone: String): List<Point> = points(detail, "zone", zone)

    private fun points(detail: JsonObject, key: String, value: String): List<Point> =
        (FeatureCollection.fromJson(detail.toString()).features() ?: emptyList())
            .filter { it.hasProperty(key) && !it.getProperty(key).isJsonNull && it.getProperty(key).asString == value }
            .flatMap { f -> GeoJsonPoints.of(f.geometry()) }
}
