/*
 * Holds a gate's name, floor, coordinates and default flag string.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

data class Gate(
    val gateName: String,
    val gateFloor: String="B1",
    val longitude: Double,
    val latitude: Double,
    val defaultYn: String
)
