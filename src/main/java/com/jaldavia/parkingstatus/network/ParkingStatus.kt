package com.jaldavia.parkingstatus.network

/**
 * Shares its simple name with the client object in com.jaldavia.parkingstatus, so imports must pick
 * the package.
 */
data class ParkingStatus(
    val Parkings: List<Parking>
)
