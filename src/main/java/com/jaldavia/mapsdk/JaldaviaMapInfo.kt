package com.jaldavia.mapsdk

/** Property names of the parking detail GeoJSON. */
object JaldaviaMapInfo {
    /** The label text of a detail feature. */
    const val PARKING_DETAIL_LABEL_KEY = "name"
}
