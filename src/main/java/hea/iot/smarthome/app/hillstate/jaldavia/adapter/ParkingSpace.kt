/*
 * Describes one parking area by name, block and floor, and cannot be changed once built.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

data class ParkingSpace (
    val parkingName: String,
    val parkingBlock: String,
    val parkingFloor: String,
    val defaultYn: String
)
