/*
 * Gson start position: two doubles and a floor string, sent under the JSON keys x, y and Floor.
 */
package com.jaldavia.parkingroute.network

import com.google.gson.annotations.SerializedName

data class StartCoordinates(
    @SerializedName("x")
    val x: Double,
    @SerializedName("y")
    val y: Double,
    @SerializedName("Floor")
    val floor: String
)
