/*
 * Groups floor charge statuses under a single header title string.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

data class EVFloorItem(
    val headerTitle: String,
    val items: List<ParkingEVChargeFloorStatusData>
)
