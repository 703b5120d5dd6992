package com.jaldavia.mapsdk.extension

import com.jaldavia.mapsdk.dataclass.ParkingStyleInfo
import org.json.JSONObject

/** The "image" and "style" parts of a parking style JSON. */
object ParkingStyleLoad {
    /** Image name to address. */
    fun parseParkingImageInfo(image: JSONObject): Map<String, String> =
        image.keys().asSequence().associateWith { image.getString(it) }

    /** Pattern key (floor_1, slot_2, facility_8, ...) to its patterns; absent fields keep their defaults. */
    fun parseParkingStyleInfo(style: JSONObject): Map<String, List<ParkingStyleInfo>> =
        style.keys().asSequence().associateWith { key ->
            val list = style.getJSONArray(key)
            (0 until list.length()).map { i ->
                val o = list.getJSONObject(i)
                val d = ParkingStyleInfo()
                ParkingStyleInfo(
                    fc = o.optString("fc", d.fc), fo = o.optDouble("fo", d.fo),
                    sc = o.optString("sc", d.sc), sw = o.optDouble("sw", d.sw), so = o.optDouble("so", d.so),
                    r = o.optDouble("r", d.r), ls = o.optDouble("ls", d.ls), lc = o.optString("lc", d.lc),
                    m = if (o.has("m") && !o.isNull("m")) o.getString("m") else null,
                )
            }
        }
}
