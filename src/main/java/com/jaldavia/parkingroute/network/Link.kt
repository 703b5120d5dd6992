package com.jaldavia.parkingroute.network

/**
 * Property names must match the JSON keys, because Gson maps fields by name.
 */
data class Link (
    val Distance: String,
    val Floor: String,
    val LinkID: Int,
    val TurnCode: String,
    val Vertex: List<Vertex>
)
