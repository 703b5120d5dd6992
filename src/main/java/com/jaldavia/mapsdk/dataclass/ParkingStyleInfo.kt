package com.jaldavia.mapsdk.dataclass

/**
 * One drawing pattern of the parking style JSON: fill colour/opacity (fc, fo), stroke
 * colour/width/opacity (sc, sw, so), sort rank (r), label size/colour (ls, lc) and icon name (m).
 */
data class ParkingStyleInfo(
    val fc: String = "#00000000",
    val fo: Double = 0.0,
    val sc: String = "#00000000",
    val sw: Double = 0.0,
    val so: Double = 0.0,
    val r: Double = 0.0,
    val ls: Double = 12.0,
    val lc: String = "#000000",
    val m: String? = null,
)
