/*
 * Parses the lot GeoJSON into ParkingLotInfo values keyed by name_code, taking every vertex of the
 * feature's geometry as its coordinates. select_floor, slot, zone and carPoint keep their
 * defaults.
 */
package com.jaldavia.mapsdk.extension

import com.google.gson.JsonObject
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.mapbox.geojson.FeatureCollection

/**
 * parkingLot.json: one polygon feature per lot with name_code, name, parking_lot_id, floor_info
 * (array of floor names) and parking_circle; keyed by name_code.
 */
object ParkingLotListLoad {
    /**
     * Features without a non-null name_code are dropped; for a repeated name_code, associate keeps
     * the later feature.
     */
    fun parseParkingLotListInfo(lots: JsonObject): Map<String, ParkingLotInfo> =
        (FeatureCollection.fromJson(lots.toString()).features() ?: emptyList())
            .filter { it.hasNonNullValueForProperty("name_code") }
            .associate { f ->
                val floors = f.getProperty("floor_info")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
                // An absent or null name, id or circle falls back to empty, null or null; a
                // floor_info that is not an array gives null floors.
                f.getStringProperty("name_code") to ParkingLotInfo(
                    name_code = f.getStringProperty("name_code"),
                    name = if (f.hasNonNullValueForProperty("name")) f.getStringProperty("name") else "",
                    parking_lot_id = if (f.hasNonNullValueForProperty("parking_lot_id")) f.getNumberProperty("parking_lot_id").toInt() else null,
                    floor_info = floors,
                    coordinates = GeoJsonPoints.of(f.geometry()),
                    parking_circle = if (f.hasNonNullValueForProperty("parking_circle")) f.getBooleanProperty("parking_circle") else null,
                )
            }
}
