/*
 * Holds a parsed parking-route reply: its Links list, renamed links for Gson, plus polyline
 * entries.
 */
package com.jaldavia.parkingroute.network

import com.google.gson.annotations.SerializedName

data class ParkingRouteResponseBody (
    @SerializedName("Links") val links: List<Link>,
    val PolyLine: List<PolyLine>,
)
