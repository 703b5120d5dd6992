/*
 * Pairs a floor label with its available and total space counts, both kept as integers.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

data class ParkingSpaceInfoByFloor (
    val floor: String, val availableSpaceCount: Int, val totalSpaceCount: Int
)
