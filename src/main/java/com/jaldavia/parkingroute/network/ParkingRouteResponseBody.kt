package com.jaldavia.parkingroute.network

/**
 * A key missing from the JSON leaves its field null at runtime, despite non-null types.
 */
data class ParkingRouteResponseBody (
    val Links: List<Link>,
    val PolyLine: List<PolyLine>,
)
