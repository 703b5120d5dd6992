/*
 * Groups total charge statuses under a single header title string.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

data class EVTotalItem(
    val headerTitle: String,
    val items: List<ParkingEVChargeTotalStatusData>
)
