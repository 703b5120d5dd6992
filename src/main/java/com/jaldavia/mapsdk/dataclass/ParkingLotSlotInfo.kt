package com.jaldavia.mapsdk.dataclass

/** The parking slot picked on the detail map. */
data class ParkingLotSlotInfo(
    val name_code: String,
    val floor: String,
    val slot_id: String,
    val zone: String,
    val slot_type: String,
)
