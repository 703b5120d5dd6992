package com.jaldavia.mapsdk

import java.util.Comparator

import kotlin.comparisons.compareValues

// Orders floor labels by their number; labels that don't parse go last.
internal class ParkingFloorSortF<T> : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        // Every "F" is stripped before parsing, so "10F" gives 10.0 and sorts after "2F";
        // unparseable labels become MAX_VALUE.
        val a = (o1.replace("F", "").toDoubleOrNull()) ?: Double.MAX_VALUE
        val b = (o2.replace("F", "").toDoubleOrNull()) ?: Double.MAX_VALUE
        return compareValues(a, b)
    }
}
