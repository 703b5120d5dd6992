package com.jaldavia.parkingroute.network

import com.google.gson.annotations.SerializedName

/**
 * Property names must match the JSON keys (or name them with @SerializedName), because Gson maps
 * fields by name.
 */
data class Link (
    val Distance: String,
    @SerializedName("Floor") val floor: String,
    val LinkID: Int,
    val TurnCode: String,
    @SerializedName("Vertex") val vertex: List<Vertex>
)
