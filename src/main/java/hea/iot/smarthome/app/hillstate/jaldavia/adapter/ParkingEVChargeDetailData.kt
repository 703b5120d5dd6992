/*
 * Holds one title and information pair, both reassignable after construction.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

data class ParkingEVChargeDetailData(
    var title: String = "",
    var information: String = ""
)
