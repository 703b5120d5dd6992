/*
 * Builds the parking id lookup from the mapping array.
 */
package com.jaldavia.mapsdk.extension

import org.json.JSONArray

/** mapping.json: [{"name_code": "...", "parking_lot_id": 101}, ...] to name_code -> id. */
object ParkingIdMappingTableLoad {
    /**
     * A null array gives an empty map. A repeated name_code keeps its first position but the last
     * id.
     */
    fun parseParkingIdMappingInfo(mapping: JSONArray?): Map<String, Int> {
        val table = LinkedHashMap<String, Int>()
        for (i in 0 until (mapping?.length() ?: 0)) {
            val entry = mapping!!.getJSONObject(i)
            table[entry.getString("name_code")] = entry.getInt("parking_lot_id")
        }
        return table
    }
}
