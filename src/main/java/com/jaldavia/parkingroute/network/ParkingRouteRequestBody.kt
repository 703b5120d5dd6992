/*
 * Gson request body for a parking route where only the lot name is required; the start and end
 * fields are optional and default to null.
 */
package com.jaldavia.parkingroute.network

import com.google.gson.annotations.SerializedName

data class ParkingRouteRequestBody(
    @SerializedName("ParkingLot")
    val parkingLot: String,
    @SerializedName("StartCoord")
    val startCoord: StartCoordinates? = null,
    @SerializedName("StartSpaceUniqueID")
    val startSpaceUniqueID: Long? = null,
    @SerializedName("EndSpaceUniqueID")
    val endSpaceUniqueID: Long? = null,
    @SerializedName("EndPillar")
    val endPillar: EndPillar? = null
)
