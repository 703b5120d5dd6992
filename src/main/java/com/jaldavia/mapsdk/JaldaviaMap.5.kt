package com.jaldavia.mapsdk

import android.graphics.Bitmap
import android.location.Location
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerAt
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.sources.getSourceAs

open class JaldaviaMap : MapView {

    companion object

    /**
     * Create a FeatureCollection with Point geometries from polygon slot features.
     * Only slot-type features are included; features without a polygon outline are skipped.
     */
    private fun createCenteredFeatureCollection(jsonObject: JsonObject): FeatureCollection {
        // If the collection has no features list, an empty collection is returned.
        val allFeatures = FeatureCollection.fromJson(jsonObject.toString()).features()
            ?: return FeatureCollection.fromFeatures(emptyList())

        val slotFeatures = allFeatures.filter {
            // Only features whose "type" property equals "slot" are kept.
            it.getStringProperty("type") == "slot"
        }

        val pointFeatures = slotFeatures.mapNotNull { feature ->
            val geometry = feature.geometry() as? Polygon ?: return@mapNotNull null
            // Only the outer ring, the first ring, is used for the center. Non-polygon geometries
            // and polygons without rings are dropped.
            val center = geometry.coordinates()?.firstOrNull()?.let { calculatePolygonCenter(it) }
                ?: return@mapNotNull null

            Feature.fromGeometry(center).apply {
                // Every property is copied as a string, and JSON null becomes an empty string.
                feature.properties()?.entrySet()?.forEach { (key, value) ->
                    addStringProperty(key, if (value.isJsonNull) "" else value.asString)
                }
            }
        }

        return FeatureCollection.fromFeatures(pointFeatures)
    }

    /**
     * Calculate distance between two points in meters using Android's built-in Location.
     */
    private fun distanceTo(point1: Point, point2: Point): Double {
        // distanceBetween writes the distance in meters into results[0], so the array needs at
        // least one element.
        val results = FloatArray(1)
        Location.distanceBetween(
            point1.latitude(), point1.longitude(),
            point2.latitude(), point2.longitude(),
            results,
        )
        // The result is computed as a Float, so precision is limited to float range.
        return results[0].toDouble()
    }

    /**
     * Remove a dot-line layer and its source.
     */
    private fun removeDotLineLayers(layerId: String, sourceId: String, style: Style) {
        // The existence checks let this run safely when nothing was added. The layer goes first so
        // its source is free to be removed.
        if (style.getLayer(layerId) != null) {
            style.removeStyleLayer(layerId)
        }
        if (style.getSource(sourceId) != null) {
            style.removeStyleSource(sourceId)
        }
    }

    /**
     * Apply a dot-line (dotted pattern) GeoJSON line to the style.
     * Uses an image-based line pattern with zoom-dependent width.
     *
     * @param sourceId Unique source ID
     * @param geoJson GeoJSON feature collection string
     * @param lineWidth Base width of the dotted line
     * @param layerId Layer ID
     * @param aboveLayerId Insert above this layer
     * @param belowLayerId Insert below this layer
     * @param index Insert at specific index
     * @param map JaldaviaMap instance for jugiId
     * @param dotImageName ID under which the dot image is added to the style
     * @param dotImage Bitmap of the dot image
     * @param dotSource Feature the line is drawn from
     * @param dotLineOpacity Line opacity
     * @param dotLineBlur Line blur
     * @param style Current map style
     */
    private fun applyDotLine(
        sourceId: String,
        geoJson: String,
        lineWidth: Double,
        layerId: String,
        aboveLayerId: String?,
        belowLayerId: String?,
        index: Int?,
        map: JaldaviaMap,
        dotImageName: String,
        dotImage: Bitmap,
        dotSource: Feature,
        dotLineOpacity: Double,
        dotLineBlur: Double,
        style: Style,
    ) {
        if (style.getSource(sourceId) == null) {
            style.addSource(
                geoJsonSource(sourceId) {
                    // The data and options here apply only when the source is first created; later
                    // calls keep the existing tolerance, buffer, maxzoom and lineMetrics.
                    FeatureCollection.fromFeatures(listOf(dotSource))
                    tolerance(0.375)
                    buffer(128L)
                    maxzoom(20L)
                    lineMetrics(true)
                },
            )
        }
        // Runs on every call, so each call replaces the source data with geoJson, including right
        // after creation.
        style.getSourceAs<GeoJsonSource>(sourceId)?.data(geoJson)

        // Example: lineWidth 4.0 gives baseWidth 6.32, and the wider stops use 12.64.
        val baseWidth = lineWidth * 1.58
        val multi = 2

        // The layer is built only once, so later width, opacity or blur values do not reach an
        // existing layer.
        if (style.getLayer(layerId) == null) {
            val layer = lineLayer(layerId, sourceId) {
                // Width alternates between the base width and its multiple at every zoom level.
                lineWidth(
                    with(Expression) {
                        // Stops must stay in ascending zoom order. Between n and n.99 the width
                        // grows from baseWidth to twice that value, then drops back to baseWidth
                        // over the next 0.01 zoom.
                        exponentialInterpolator(
                            2.0,
                            zoom(),
                            literal(0L) to literal(baseWidth),
                            literal(0.99) to literal(baseWidth * multi),
                            literal(1L) to literal(baseWidth),
                            literal(1.99) to literal(baseWidth * multi),
                            literal(2L) to literal(baseWidth),
                            literal(2.99) to literal(baseWidth * multi),
                            literal(3L) to literal(baseWidth),
                            literal(3.99) to literal(baseWidth * multi),
                            literal(4L) to literal(baseWidth),
                            literal(4.99) to literal(baseWidth * multi),
                            literal(5L) to literal(baseWidth),
                            literal(5.99) to literal(baseWidth * multi),
                            literal(6L) to literal(baseWidth),
                            literal(6.99) to literal(baseWidth * multi),
                            literal(7L) to literal(baseWidth),
                            literal(7.99) to literal(baseWidth * multi),
                            literal(8L) to literal(baseWidth),
                            literal(8.99) to literal(baseWidth * multi),
                            literal(9L) to literal(baseWidth),
                            literal(9.99) to literal(baseWidth * multi),
                            literal(10L) to literal(baseWidth),
                            literal(10.99) to literal(baseWidth * multi),
                            literal(11L) to literal(baseWidth),
                            literal(11.99) to literal(baseWidth * multi),
                            literal(12L) to literal(baseWidth),
                            literal(12.99) to literal(baseWidth * multi),
                            literal(13L) to literal(baseWidth),
                            literal(13.99) to literal(baseWidth * multi),
                            literal(14L) to literal(baseWidth),
                            literal(14.99) to literal(baseWidth * multi),
                            literal(15L) to literal(baseWidth),
                            literal(15.99) to literal(baseWidth * multi),
                            literal(16L) to literal(baseWidth),
                            literal(16.99) to literal(baseWidth * multi),
                            literal(17L) to literal(baseWidth),
                            literal(17.99) to literal(baseWidth * multi),
                            literal(18L) to literal(baseWidth),
                            literal(18.99) to literal(baseWidth * multi),
                            literal(19L) to literal(baseWidth),
                            literal(19.99) to literal(baseWidth * multi),
                            literal(20L) to literal(baseWidth),
                            literal(20.99) to literal(baseWidth * multi),
                            literal(21L) to literal(baseWidth),
                            literal(21.99) to literal(baseWidth * multi),
                            literal(22L) to literal(baseWidth),
                        )
                    },
                )
                linePattern(dotImageName)
                lineJoin(LineJoin.NONE)
                lineOpacity(dotLineOpacity)
                lineBlur(dotLineBlur)
            }

            // Placement priority is aboveLayerId, then belowLayerId, then index, then below
            // map.jugiId. If placement throws, the layer is still added, at the top of the stack.
            try {
                if (aboveLayerId != null) {
                    style.addLayerAbove(layer, aboveLayerId)
                } else if (belowLayerId != null) {
                    style.addLayerBelow(layer, belowLayerId)
                } else if (index != null) {
                    style.addLayerAt(layer, index)
                } else {
                    style.addLayerBelow(layer, map.jugiId)
                }
            } catch (e: Exception) {
                style.addLayer(layer)
            }
        }

        // Runs on every call, including when the layer already existed. The name must match the
        // pattern used in linePattern.
        style.addImage(dotImageName, dotImage)
    }

    /**
     * Remove the polyline layer, stroke layer, and source.
     */
    private fun removeLineLayers(layerId: String, strokeLayerId: String, sourceId: String, style: Style) {
        // Both layers are removed before the source because a style source cannot be removed while
        // a layer still uses it.
        if (style.getLayer(layerId) != null) {
            style.removeStyleLayer(layerId)
        }
        if (style.getLayer(strokeLayerId) != null) {
            style.removeStyleLayer(strokeLayerId)
        }
        if (style.getSource(sourceId) != null) {
            style.removeStyleSource(sourceId)
        }
    }

}
