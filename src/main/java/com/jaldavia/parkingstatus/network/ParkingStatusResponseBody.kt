package com.jaldavia.parkingstatus.network

/**
 * Same shape as ParkingStatus; both read a top-level Parkings array.
 */
data class ParkingStatusResponseBody(
    val Parkings: List<Parking>
)
