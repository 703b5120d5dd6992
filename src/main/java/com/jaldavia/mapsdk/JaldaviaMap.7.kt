package com.jaldavia.mapsdk

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.eq
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.jaldavia.mapsdk.dataclass.ParkingPatternInfo

open class JaldaviaMap : MapView {

    companion object {
        /**
         * Held in the companion object, so every JaldaviaMap instance shares the same parking polygon
         * GeoJSON.
         */
        internal var parkingPolygonsGeoJSON: JsonObject? = null
        /**
         * Starts empty and is indexed by theme, so it must be filled before
         * drawParkingPolygonListLayer reaches a theme lookup.
         */
        private var parkingStylePatternInfo: List<ParkingPatternInfo> = mutableListOf()

        /// 주차 라인 적용 (source, stroke layer, line layer, pattern layer)
        private fun drawParkingLineOnStyle(
            sourceId: String,
            geoJsonString: String,
            strokeLineWidth: Double,
            strokeLineLayerId: String,
            lineLayerId: String,
            islinePattern: Boolean,
            lineWidth: Double,
            patternLayerId: String,
            patternImageId: String,
            bitmap: Bitmap,
            feature: Feature,
            strokeColor: Int?,
            lineJoin: LineJoin,
            lineCap: LineCap,
            strokeOpacity: Double,
            strokeBlur: Double,
            fillColor: Int?,
            fillOpacity: Double,
            fillBlur: Double,
            style: Style
        ) {
            // 1 source geojson 설정
            if (style.getSource(sourceId) == null) {
                style.addSource(geoJsonSource(sourceId) {
                    FeatureCollection.fromFeatures(listOf(feature))
                    lineMetrics(true)
                })
            }
            // The data is replaced on every call, even when the source already exists, so repeat
            // calls refresh the geometry without duplicating layers.
            style.getSourceAs<GeoJsonSource>(sourceId)?.data(geoJsonString)
            // 2 line layer 설정
            if (strokeLineWidth > 0 && style.getLayer(strokeLineLayerId) == null) {
                style.addLayerBelow(
                    lineLayer(strokeLineLayerId, sourceId = sourceId) {
                        if(strokeColor!=null){
                            lineColor(strokeColor)
                        }
                        lineWidth(lineWidth + (strokeLineWidth * 2))
                        lineJoin(lineJoin)
                        lineCap(lineCap)
                        lineOpacity(strokeOpacity)
                        lineBlur(strokeBlur)
                        minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
                    },
                    "parking_detail_label_layer"
                )
            }
            // 3 line 설정
            if (style.getLayer(lineLayerId) == null) {
                // Each layer is inserted directly below the label layer, so later layers sit above
                // earlier ones: stroke, then line, then pattern, with labels on top.
                style.addLayerBelow(
                    lineLayer(lineLayerId, sourceId = sourceId) {
                        if(fillColor!=null){
                            lineColor(fillColor)
                        }
                        lineWidth(lineWidth)
                        lineJoin(lineJoin)
                        lineCap(lineCap)
                        lineOpacity(fillOpacity)
                        lineBlur(fillBlur)
                        minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
                    },
                    "parking_detail_label_layer"
                )
            }

            if (islinePattern) {
                // The pattern is narrower than the line so a band of line color stays visible,
                // e.g. lineWidth 10 gives a pattern width of 7.
                val strokePatternWidth = lineWidth * 0.7

                // 4 line-pattern 설정
                if (style.getLayer(patternLayerId) == null) {
                    style.addLayerBelow(
                        lineLayer(patternLayerId, sourceId = sourceId) {
                            lineWidth(strokePatternWidth)
                            lineJoin(lineJoin)
                            lineCap(lineCap)
                            lineOpacity(fillOpacity)
                            lineBlur(fillBlur)
                            minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
                            linePattern(patternImageId)
                        },
                        "parking_detail_label_layer"
                    )
                }
                // This runs on every call even when the layer exists, so the bitmap for this id is
                // replaced each time.
                style.addImage(patternImageId, bitmap)
            }
        }

        /// 주차 마커 적용 (image, source, symbol layer)
        private fun drawParkingMarkerOnStyle(
            imageId: String,
            bitmap: Bitmap,
            sourceId: String,
            geoJsonString: String,
            parkingMarker: String,
            map: JaldaviaMap,
            allowOverlap: Boolean,
            anchor: IconAnchor,
            style: Style
        ) {
            // 1 이미지 적용
            style.addImage(
                imageId,
                bitmap
            )
            // 2 source 설정
            if (style.getSource(sourceId) == null) {
                // data is set right below
                style.addSource(geoJsonSource(sourceId) { })
            }
            style.getSourceAs<GeoJsonSource>(sourceId)?.data(geoJsonString)
            // 3 marker layer 설정
            if (style.getLayer(parkingMarker) == null) {
                val parkingMarkerLayer = symbolLayer(parkingMarker, sourceId) {
                    iconImage(imageId)
                    iconAllowOverlap(allowOverlap)
                    iconAnchor(anchor)
                    minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
                }
                // The marker goes above the circle line layer when it exists; otherwise it goes on
                // top of the style.
                if (style.getLayer("parking_detail_circle_line_layer") != null) {
                    style.addLayerAbove(parkingMarkerLayer, "parking_detail_circle_line_layer")
                } else {
                    style.addLayer(parkingMarkerLayer)
                }
            }
            map.updateParkingMarker()
        }

        // 교통 경로 라인의 layer, source 제거
        private fun drawTrafficRouteLineOnStyle(
            lineLayerId: String,
            strokeLineLayerId: String,
            sourceId: String,
            style: Style
        ) {
            // Both layers are removed before the source, because Mapbox will not remove a source
            // that a layer still uses.
            if (style.getLayer(lineLayerId) != null) {
                style.removeStyleLayer(lineLayerId)
            }
            if (style.getLayer(strokeLineLayerId) != null) {
                style.removeStyleLayer(strokeLineLayerId)
            }
            if (style.getSource(sourceId) != null) {
                style.removeStyleSource(sourceId)
            }
        }
    }


    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    fun drawParkingPolygonListLayer(parkingListShowFlag: Boolean) {
        getMapboxMap().getStyle { style ->
            val isSource = style.getSourceAs<GeoJsonSource>("parking_list_source") != null
            // Once the source exists, only visibility is toggled and the layers are never rebuilt.
            if (isSource) {
                setParkingPolygonListShow(parkingListShowFlag)
            } else {
                if (parkingListShowFlag) {
                    if (parkingPolygonsGeoJSON != null) {
                        style.addSource(geoJsonSource("parking_list_source") {
                            data(parkingPolygonsGeoJSON.toString())
                        })
                    }
                    // The theme index from getTheme must be a valid position in
                    // parkingStylePatternInfo, or this lookup throws.
                    val patternInfoMap = parkingStylePatternInfo[getTheme(style)].style
                    // Only the first "parkingLot_1" entry is used; if that key is missing, no fill
                    // layer is added.
                    patternInfoMap["parkingLot_1"]?.let {
                        val fissColor = it.firstOrNull()?.fc
                        // A missing fo falls back to 0.0, which makes the fill fully transparent.
                        val fopValue = it.firstOrNull()?.fo ?: 0.0
                        val fisoColor = it.firstOrNull()?.sc
                        style.addLayer(
                            fillLayer(
                                "parking_list_layer",
                                "parking_list_source"
                            ) {
                                minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
                                // Color.parseColor throws on a string it cannot parse, so fc and
                                // sc must be valid color strings.
                                fillColor(Color.parseColor(fissColor))
                                fillOpacity(fopValue)
                                fillOutlineColor(Color.parseColor(fisoColor))
                                // The filter keeps only Polygon geometries; MultiPolygon features
                                // are not drawn.
                                filter(eq {
                                    geometryType()
                                    literal("Polygon")
                                })
                            }
                        )
                    }
                }
            }
        }
    }
}
