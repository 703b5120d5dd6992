// Stand-in for the Mapbox Maps SDK's GeoJSON source
// (com.mapbox.maps.extension.style.sources.generated), which is not served.
// It keeps its GeoJSON in memory; queries read its features.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource private constructor(sourceId: String, private var json: String?, val options: Map<String, Any>) :
    Source(sourceId) {

    /** Replaces the data: a FeatureCollection, Feature or geometry as JSON. */
    fun data(data: String): GeoJsonSource = apply {
        json = data
        style?.sourceDataChanged(sourceId)
    }

    /** The source's data as features; empty when it holds none. */
    fun features(): List<Feature> {
        val data = json ?: return emptyList()
        return when (com.google.gson.JsonParser.parseString(data).asJsonObject.get("type")?.asString) {
            "FeatureCollection" -> FeatureCollection.fromJson(data).features() ?: emptyList()
            "Feature" -> listOf(Feature.fromJson(data))
            else -> listOf(Feature.fromJson("{\"type\":\"Feature\",\"geometry\":$data}"))
        }
    }

    class Builder(private val sourceId: String) {
        private var json: String? = null
        private val options = LinkedHashMap<String, Any>()
        fun data(data: String) = apply { json = data }
        fun geometry(geometry: Geometry) = apply { json = geometry.toJson() }
        fun tolerance(value: Double) = apply { options["tolerance"] = value }
        fun buffer(value: Long) = apply { options["buffer"] = value }
        fun maxzoom(value: Long) = apply { options["maxzoom"] = value }
        fun lineMetrics(value: Boolean) = apply { options["lineMetrics"] = value }
        fun build() = GeoJsonSource(sourceId, json, options)
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit = {}): GeoJsonSource =
    GeoJsonSource.Builder(id).apply(block).build()
