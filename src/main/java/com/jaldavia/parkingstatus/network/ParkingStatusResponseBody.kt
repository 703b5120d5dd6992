/*
 * Wraps the Parkings list of a status reply, renamed parkings for Gson.
 */
package com.jaldavia.parkingstatus.network

import com.google.gson.annotations.SerializedName

data class ParkingStatusResponseBody(
    @SerializedName("Parkings") val parkings: List<Parking>
)
