package com.jaldavia.mapsdk.dataclass

import com.mapbox.geojson.Point

/**
 * One parking lot, as the lot list describes it, plus the floor, slot or zone that the map shows.
 * Java and Kotlin callers both read the floor through getSelect_floor().
 */
data class ParkingLotInfo(
    val name_code: String = "",
    val name: String = "",
    val parking_lot_id: Int? = null,
    @get:JvmName("selectFloor") var select_floor: String = "",
    val floor_info: List<String>? = null,
    val coordinates: List<Point> = emptyList(),
    val parking_slot: String? = null,
    val parking_zone: String? = null,
    val carPoint: Point? = null,
    val parking_circle: Boolean? = null,
) {
    fun getSelect_floor(): String = select_floor

    class Builder {
        private var info = ParkingLotInfo()
        fun name_code(v: String) = apply { info = info.copy(name_code = v) }
        fun select_floor(v: String) = apply { info = info.copy(select_floor = v) }
        fun parking_zone(v: String?) = apply { info = info.copy(parking_zone = v) }
        fun build() = info
    }
}
