/*
 * Gson serializer that writes a Mapbox Location as a flat JSON object. Latitude, longitude and
 * timestamp are always written. Each optional field is added only when it is non-null, so a
 * missing reading produces no key rather than a JSON null.
 */
package com.jaldavia.mapsdk.utils

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.mapbox.common.location.Location

import java.lang.reflect.Type

class LocationSerializer : JsonSerializer<Location> {
    override fun serialize(
        src: Location,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty("latitude", src.latitude)
        jsonObject.addProperty("longitude", src.longitude)
        jsonObject.addProperty("timestamp", src.timestamp)
        // Each key matches its property name; for example, a location without a bearing yields no
        // bearing or bearingAccuracy keys.
        src.altitude?.let { jsonObject.addProperty("altitude", it) }
        src.horizontalAccuracy?.let { jsonObject.addProperty("horizontalAccuracy", it) }
        src.verticalAccuracy?.let { jsonObject.addProperty("verticalAccuracy", it) }
        src.speed?.let { jsonObject.addProperty("speed", it) }
        src.speedAccuracy?.let { jsonObject.addProperty("speedAccuracy", it) }
        src.bearing?.let { jsonObject.addProperty("bearing", it) }
        src.bearingAccuracy?.let { jsonObject.addProperty("bearingAccuracy", it) }
        src.source?.let { jsonObject.addProperty("source", it) }
        return jsonObject
    }
}
