/*
 * Holds charger availability and usage counts for one EV type, with the counts kept as strings.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

data class ParkingEVChargeTotalStatusData (
    var evType: Int = 1,
    var evTypeTitle: String = "",
    var availableCount: String = "",
    var usedCount: String = ""
)
