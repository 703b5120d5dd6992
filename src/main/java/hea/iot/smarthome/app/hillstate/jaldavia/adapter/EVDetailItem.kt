/*
 * Pairs one floor's charge status, shown as a header, with its detail rows.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

data class EVDetailItem(
    val headerItem: ParkingEVChargeFloorStatusData,
    val items: List<ParkingEVChargeDetailData>
)
