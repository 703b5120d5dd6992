/*
 * Parses the legend colour array into a map keyed by slot_type that keeps array order.
 */
package com.jaldavia.mapsdk.extension

import com.jaldavia.mapsdk.dataclass.ParkingLegendStyleInfo
import org.json.JSONArray

/** legend_color.json: one entry per slot type, keyed here by its slot_type. */
object ParkingLegendStyleLoad {
    fun parseParkingLegendStyleInfo(legend: JSONArray): Map<String, ParkingLegendStyleInfo> {
        val styles = LinkedHashMap<String, ParkingLegendStyleInfo>()
        for (i in 0 until legend.length()) {
            val o = legend.getJSONObject(i)
            // isNull covers missing keys and JSON null alike, so either yields a null field.
            fun text(key: String): String? = if (o.isNull(key)) null else o.getString(key)
            // A missing slot_type throws; a repeated one keeps the later entry.
            styles[o.getString("slot_type")] = ParkingLegendStyleInfo(
                text("name"), text("name_en"), text("slotColorBasic"), text("slotColorBlack"),
                text("fontColorBasic"), text("fontColorBlack"),
            )
        }
        return styles
    }
}
