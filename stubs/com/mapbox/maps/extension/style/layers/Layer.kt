// Stand-in for the Mapbox Maps SDK's layer base and style layer functions
// (com.mapbox.maps.extension.style.layers), which are not served.
// A layer keeps its properties in a map; the style keeps layers in drawing order.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer(val layerId: String, val sourceId: String?) {
    abstract val type: String
    /** Property name (style-spec spelling) to value: a number, string, list or Expression. */
    val properties = LinkedHashMap<String, Any?>()

    fun visibility(visibility: Visibility): Layer = apply { properties["visibility"] = visibility.value }
    fun minZoom(minZoom: Double): Layer = apply { properties["minzoom"] = minZoom }
}

fun Style.getLayer(layerId: String): Layer? = findLayer(layerId)

fun Style.addLayer(layer: Layer) = insertLayer(layer, layerCount())

/** Throws when layerId is not in the style. */
fun Style.addLayerAbove(layer: Layer, layerId: String?) {
    val index = if (layerId == null) layerCount() - 1 else indexOfLayer(layerId)
    check(index >= 0 || layerId == null) { "Layer $layerId not found" }
    insertLayer(layer, index + 1)
}

/** Throws when layerId is not in the style. */
fun Style.addLayerBelow(layer: Layer, layerId: String?) {
    val index = if (layerId == null) layerCount() else indexOfLayer(layerId)
    check(index >= 0) { "Layer $layerId not found" }
    insertLayer(layer, index)
}

fun Style.addLayerAt(layer: Layer, index: Int?) = insertLayer(layer, index ?: layerCount())

object LayerUtils {
    @JvmStatic fun getLayer(style: Style, layerId: String): Layer? = style.getLayer(layerId)
    @JvmStatic fun addLayer(style: Style, layer: Layer) = style.addLayer(layer)
}
