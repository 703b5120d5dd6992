package com.jaldavia.mapsdk.dataclass

/** The road view node nearest to a map tap. */
data class RoadViewInfo(val nodeId: String, val longitude: Double, val latitude: Double)
