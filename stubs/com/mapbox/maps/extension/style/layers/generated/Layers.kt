// Stand-in for the Mapbox Maps SDK's generated layer types and layer DSL
// (com.mapbox.maps.extension.style.layers.generated), which are not served.
// Each setter stores its value under the style-spec property name; nothing is drawn.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconTextFit
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement

/**
 * Layer setters here only write the layer's own properties map, and the style hands back that same
 * object; in the SDK, a setter on a layer already added to a style also sends the new value to the
 * map's style at once.
 */
class BackgroundLayer(layerId: String) : Layer(layerId, null) {
    override val type = "background"
    private fun p(key: String, value: Any?) = apply { properties[key] = value }
    fun backgroundColor(color: Int) = p("background-color", Expression.color(color))
    fun backgroundOpacity(opacity: Double) = p("background-opacity", opacity)
}

class FillLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val type = "fill"
    private fun p(key: String, value: Any?) = apply { properties[key] = value }
    fun filter(filter: Expression) = p("filter", filter)
    fun fillColor(color: Int) = p("fill-color", Expression.color(color))
    fun fillColor(color: Expression) = p("fill-color", color)
    fun fillOpacity(opacity: Double) = p("fill-opacity", opacity)
    fun fillOpacity(opacity: Expression) = p("fill-opacity", opacity)
    fun fillOutlineColor(color: Int) = p("fill-outline-color", Expression.color(color))
    fun fillSortKey(sortKey: Expression) = p("fill-sort-key", sortKey)
}

/**
 * Only filter can be set here, unlike the SDK's FillExtrusionLayer, which also has paint setters
 * such as fillExtrusionColor and fillExtrusionHeight.
 */
class FillExtrusionLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val type = "fill-extrusion"
    fun filter(filter: Expression) = apply { properties["filter"] = filter }
}

/**
 * This stub has no property setters, unlike the SDK's HillshadeLayer, which offers setters such as
 * hillshadeExaggeration and hillshadeShadowColor.
 */
class HillshadeLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val type = "hillshade"
}

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val type = "line"
    private fun p(key: String, value: Any?) = apply { properties[key] = value }
    fun sourceLayer(sourceLayer: String) = p("source-layer", sourceLayer)
    fun filter(filter: Expression) = p("filter", filter)
    fun lineColor(color: Int) = p("line-color", Expression.color(color))
    fun lineColor(color: Expression) = p("line-color", color)
    fun lineWidth(width: Double) = p("line-width", width)
    fun lineWidth(width: Expression) = p("line-width", width)
    fun lineOpacity(opacity: Double) = p("line-opacity", opacity)
    fun lineOpacity(opacity: Expression) = p("line-opacity", opacity)
    fun lineBlur(blur: Double) = p("line-blur", blur)
    fun lineJoin(join: LineJoin) = p("line-join", join.value)
    fun lineCap(cap: LineCap) = p("line-cap", cap.value)
    fun lineSortKey(sortKey: Expression) = p("line-sort-key", sortKey)
    fun linePattern(imageId: String) = p("line-pattern", imageId)
    fun lineGradient(gradient: Expression) = p("line-gradient", gradient)
    fun lineOffset(offset: Expression) = p("line-offset", offset)
}

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val type = "symbol"
    private fun p(key: String, value: Any?) = apply { properties[key] = value }
    fun filter(filter: Expression) = p("filter", filter)
    fun symbolPlacement(placement: SymbolPlacement) = p("symbol-placement", placement.value)
    fun iconImage(image: String) = p("icon-image", image)
    fun iconImage(image: Expression) = p("icon-image", image)
    fun iconSize(size: Double) = p("icon-size", size)
    fun iconSize(size: Expression) = p("icon-size", size)
    fun iconAnchor(anchor: IconAnchor) = p("icon-anchor", anchor.value)
    fun iconAllowOverlap(allow: Boolean) = p("icon-allow-overlap", allow)
    fun iconIgnorePlacement(ignore: Boolean) = p("icon-ignore-placement", ignore)
    fun iconOffset(offset: List<Double>) = p("icon-offset", offset)
    fun iconOpacity(opacity: Double) = p("icon-opacity", opacity)
    fun iconTextFit(fit: IconTextFit) = p("icon-text-fit", fit.value)
    fun iconTextFitPadding(padding: List<Double>) = p("icon-text-fit-padding", padding)
    fun textField(field: Expression) = p("text-field", field)
    fun textSize(size: Double) = p("text-size", size)
    fun textSize(size: Expression) = p("text-size", size)
    fun textColor(color: Int) = p("text-color", Expression.color(color))
    fun textColor(color: Expression) = p("text-color", color)
    fun textHaloColor(color: Int) = p("text-halo-color", Expression.color(color))
    fun textHaloColor(color: Expression) = p("text-halo-color", color)
    fun textHaloWidth(width: Double) = p("text-halo-width", width)
    fun textOffset(offset: List<Double>) = p("text-offset", offset)
    fun textAllowOverlap(allow: Boolean) = p("text-allow-overlap", allow)
    fun textIgnorePlacement(ignore: Boolean) = p("text-ignore-placement", ignore)
}

class SkyLayer(layerId: String) : Layer(layerId, null) {
    override val type = "sky"
    private fun p(key: String, value: Any?) = apply { properties[key] = value }
    fun skyType(type: SkyType) = p("sky-type", type.value)
    fun skyAtmosphereSun(sun: List<Double>) = p("sky-atmosphere-sun", sun)
    fun skyAtmosphereSunIntensity(intensity: Double) = p("sky-atmosphere-sun-intensity", intensity)
    fun skyAtmosphereHaloColor(color: Int) = p("sky-atmosphere-halo-color", Expression.color(color))
    fun skyGradient(gradient: Expression) = p("sky-gradient", gradient)
    fun skyGradientCenter(center: List<Double>) = p("sky-gradient-center", center)
    fun skyGradientRadius(radius: Double) = p("sky-gradient-radius", radius)
}

// The DSL receivers are the layers themselves.
typealias BackgroundLayerDsl = BackgroundLayer
/**
 * In the SDK these DSL names are interfaces that the layer classes implement; here they are the
 * classes themselves, so a DSL block also sees layer members such as properties.
 */
typealias FillLayerDsl = FillLayer
typealias LineLayerDsl = LineLayer
typealias SymbolLayerDsl = SymbolLayer
typealias SkyLayerDsl = SkyLayer

fun backgroundLayer(layerId: String, block: BackgroundLayerDsl.() -> Unit) = BackgroundLayer(layerId).apply(block)
fun fillLayer(layerId: String, sourceId: String, block: FillLayerDsl.() -> Unit) = FillLayer(layerId, sourceId).apply(block)
fun lineLayer(layerId: String, sourceId: String, block: LineLayerDsl.() -> Unit) = LineLayer(layerId, sourceId).apply(block)
fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayerDsl.() -> Unit) = SymbolLayer(layerId, sourceId).apply(block)
fun skyLayer(layerId: String, block: SkyLayerDsl.() -> Unit) = SkyLayer(layerId).apply(block)
