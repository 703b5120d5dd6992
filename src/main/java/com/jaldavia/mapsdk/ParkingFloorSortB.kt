/*
 * Comparator that orders floor labels by the number left after every "B" is removed.
 */
package com.jaldavia.mapsdk

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class ParkingFloorSortB<T> : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        // Unparsable labels become Double.MIN_VALUE, the smallest positive double, so "Bx" sorts
        // after "B0" (0.0) and before "B2" (2.0).
        val a = (o1.replace("B", "").toDoubleOrNull()) ?: Double.MIN_VALUE
        val b = (o2.replace("B", "").toDoubleOrNull()) ?: Double.MIN_VALUE
        return compareValues(a, b)
    }
}
