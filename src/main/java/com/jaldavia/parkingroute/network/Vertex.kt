package com.jaldavia.parkingroute.network

/**
 * One point of a route link: x is the longitude and y the latitude.
 */
data class Vertex(
    val x: Double,
    val y: Double
)
