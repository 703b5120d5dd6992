package com.jaldavia.mapsdk

/** Zoom levels and sizes shared by the parking layers. */
object JaldaviaConst {
    /** Parking detail layers and the legend/floor UI show from this zoom on. */
    const val PARKING_MIN_ZOOM_LEVEL = 16
    /** Parking labels show from this zoom on. */
    const val PARKING_LABEL_MIN_ZOOM_LEVEL = 18
    /** Radius of the circle drawn around a parked car or picked slot. */
    const val PARKING_CIRCLE_RADIUS_METER = 10
}
