/*
 * Holds legend data per slot type. ParkingLegendStyleLoad yields such a style map, with each text
 * null when its JSON key is missing or null.
 */
package com.jaldavia.mapsdk.dataclass

/** Legend chips by slot type. */
data class ParkingLegendPatternInfo(val style: Map<String, ParkingLegendStyleInfo>?)

data class ParkingLegendStyleInfo(
    val name: String?,
    val name_en: String?,
    val slotColorBasic: String?,
    val slotColorBlack: String?,
    val fontColorBasic: String?,
    val fontColorBlack: String?,
)
