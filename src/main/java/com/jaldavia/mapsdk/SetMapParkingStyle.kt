/*
 * Switches the map into or out of parking display, but only once the parkingDataInit flag is set.
 * The work runs inside the getStyle callback. Enabling hides the 2.5D layer and draws the parking
 * polygons according to parkingListShowFlag. Disabling notifies the listener, if one is set, then
 * hides the polygons and closes the detail view.
 */
package com.jaldavia.mapsdk

internal fun JaldaviaMap.setMapParkingStyle(enable: Boolean) {
    if (JaldaviaMap.parkingDataInit) {
        getMapboxMap().getStyle { style ->
            val map = this
            if (enable) {
                map.visible2_5DLayer(false)
                map.drawParkingPolygonListLayer(map.parkingListShowFlag)
            } else {
                map.parkingDetailListenerCallback?.onParkingAllClosed()

                map.setParkingPolygonListShow(false)
                map.parkingDetailClose()
            }
        }
    }
}
