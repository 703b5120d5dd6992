/*
 * Comparator that orders floor labels by the number left once the space-prefixed suffix literal is
 * removed.
 */
package com.jaldavia.mapsdk

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class ParkingFloorSortJiha<T> : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        // For example, "1 지하" becomes "1", giving 1.0. Unparsable labels become Double.MIN_VALUE,
        // which sorts above 0.0 and below any positive number.
        val a = (o1.replace(" 지하", "").toDoubleOrNull()) ?: Double.MIN_VALUE
        val b = (o2.replace(" 지하", "").toDoubleOrNull()) ?: Double.MIN_VALUE
        return compareValues(a, b)
    }
}
