/*
 * Holds one EV charger's status on a parking floor, with every field a mutable string.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

/**
 * Every field defaults to empty, so an instance can be built with no arguments and filled in
 * later.
 */
data class ParkingEVChargeFloorStatusData (
    var evTypeTitle: String = "",
    var evChargeKW: String = "",
    var evType: String = "",
    var chargerId: String = "",
    var chargerType: String = "",
    var chargestate: String = "",
    var chargerlocation: String = "",
    var starttime: String = "",
    var remaintime: String = "",
    var chargerBlock: String = "",
    var chargerFloor: String = "",
    var finishtime: String = "",
    var chargetime: String = ""
)
