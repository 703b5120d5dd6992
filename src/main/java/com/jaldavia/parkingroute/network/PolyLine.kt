/*
 * Holds one polyline entry as floor strings, empty by default when built in Kotlin.
 */
package com.jaldavia.parkingroute.network

data class PolyLine (
    val floor: List<String> = emptyList()
)
