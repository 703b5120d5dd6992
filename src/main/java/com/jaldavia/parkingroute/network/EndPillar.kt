/*
 * Holds one pillar and floor pair, read from the JSON keys "Pillar" and "Floor" by Gson.
 */
package com.jaldavia.parkingroute.network

import com.google.gson.annotations.SerializedName

data class EndPillar(
    @SerializedName("Pillar") val pillar: String,
    @SerializedName("Floor") val floor: String,
)
