package com.jaldavia.mapsdk.dataclass

/** One theme of the parking style: its images (name to address) and its patterns by key. */
data class ParkingPatternInfo(
    val image: Map<String, String>,
    val style: Map<String, List<ParkingStyleInfo>>,
)
