/*
 * Comparator that orders floor labels by the number left after every "P" is removed.
 */
package com.jaldavia.mapsdk

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class ParkingFloorSortP<T> : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        // For example, "P3" gives 3.0. Unparsable labels become Double.MIN_VALUE, which sorts just
        // above "P0" and below "P1".
        val a = (o1.replace("P", "").toDoubleOrNull()) ?: Double.MIN_VALUE
        val b = (o2.replace("P", "").toDoubleOrNull()) ?: Double.MIN_VALUE
        return compareValues(a, b)
    }
}
