package com.jaldavia.mapsdk.extension

import com.google.gson.JsonObject

/** The slot types present in a parking detail GeoJSON, which the legend lists. */
object ParkingDetailLegendGeoJsonLoad {
    fun parse(detail: JsonObject): Set<String> =
        detail.getAsJsonArray("features")?.mapNotNull { feature ->
            val properties = feature.asJsonObject.getAsJsonObject("properties") ?: return@mapNotNull null
            val slotType = properties.get("slot_type")
            if (properties.get("type")?.asString == "slot" && slotType != null && !slotType.isJsonNull) slotType.asString else null
        }?.toCollection(LinkedHashSet()) ?: emptySet()
}
