package com.jaldavia.mapsdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.localization.localizeLabels
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.jaldavia.mapsdk.dataclass.DotLineData
import com.jaldavia.mapsdk.dataclass.ParkingLineData
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingMarkerData
import com.jaldavia.mapsdk.dataclass.SingleLineData
import com.jaldavia.mapsdk.dataclass.TrafficRouteLineData
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import com.jaldavia.mapsdk.utils.changeBitmapColorToCircle

import java.util.Locale

/**
 * MapView subclass that records each drawn line and marker by layerId, alongside the style layers
 * it creates.
 */
open class JaldaviaMap(context: Context): MapView(context) {

    companion object {
        internal val TAG = JaldaviaMap::class.java.simpleName
    }

    internal var parkingInfoData : ParkingLotInfo? = null
    internal var parkingNeedBoundsUpdate : Boolean = false

    /**
     * These must be assigned before drawTrafficRouteLine, drawLine or drawDotLine runs. Reading an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var saveTrafficRouteLineData : LinkedHashMap<String, TrafficRouteLineData>
    private lateinit var saveSingleLineData : LinkedHashMap<String, SingleLineData>
    private lateinit var saveDotLineData : LinkedHashMap<String, DotLineData>
    /**
     * Holds a single record; each drawParkingLine call replaces it.
     */
    private var saveParkingLineLayerData : ParkingLineData? = null
    /**
     * Keyed by layerId, so a marker drawn with the same layerId replaces the stored one.
     */
    private val saveParkingMarkersLayerData = LinkedHashMap<String, ParkingMarkerData>()

    /**
     * Used for slot or zone lookups when a parking marker has no point. While it is null, such
     * markers get no computed position.
     */
    private var savedParkingDetailGeoJSON: JsonObject? = null

    /**
     * The locale is stored even when init has not succeeded. Labels are localized only once the
     * style is loaded, and only if init succeeded.
     */
    fun applyLocale(locale: Locale) {
        JaldaviaAuthentication.getInstance().setLocale(locale)
        settingsService()
        getMapboxMap().getStyle { style ->
            if(!JaldaviaAuthentication.getInstance().getJaldaviaInitSuccess()){
                return@getStyle
            }

            style.localizeLabels(locale)
        }
    }

    /**
     * The parameterless form always hides both extrusion layers.
     */
    private fun visible2_5DLayer() {
        getMapboxMap().getStyle { it.apply {
            if (getLayer("milk_polygon_extrusion") != null) {
                getLayer("milk_polygon_extrusion")?.visibility(Visibility.NONE)
            }

            if (getLayer("mapbox-building-extrusion") != null) {
                getLayer("mapbox-building-extrusion")?.visibility(Visibility.NONE)
            }
        } }
    }

    /**
     * A call with no arguments resolves to the parameterless overload, which always hides both
     * layers. This version runs only when show is passed explicitly.
     */
    private fun visible2_5DLayer(show: Boolean = true) {
        getMapboxMap().getStyle { it.apply {
            if (getLayer("milk_polygon_extrusion") != null) {
                getLayer("milk_polygon_extrusion")?.visibility(if(show) Visibility.VISIBLE else Visibility.NONE)
            }

            if (getLayer("mapbox-building-extrusion") != null) {
                getLayer("mapbox-building-extrusion")?.visibility(if(show) Visibility.VISIBLE else Visibility.NONE)
            }
        } }
    }

    /**
     * Does nothing when the layer is not in the current style.
     */
    private fun visibleParkingMarker(show: Boolean = true) {
        getMapboxMap().getStyle { it.apply {
            if (getLayer("parking_detail_p_marker_symbol_layer") != null) {
                getLayer("parking_detail_p_marker_symbol_layer")?.visibility(if(show) Visibility.VISIBLE else Visibility.NONE)
            }
        } }
    }

    /**
     * Each of the three status layers is toggled only if present, and absent ones are skipped.
     */
    private fun visibleParkingStatus(show: Boolean = true) {
        getMapboxMap().getStyle { it.apply {
            if (getLayer("parking_detail_polygon_status_layer") != null) {
                getLayer("parking_detail_polygon_status_layer")?.visibility(if(show) Visibility.VISIBLE else Visibility.NONE)
            }
            if (getLayer("parking_detail_polyline_status_layer") != null) {
                getLayer("parking_detail_polyline_status_layer")?.visibility(if(show) Visibility.VISIBLE else Visibility.NONE)
            }
            if (getLayer("parking_detail_circle_status_layer") != null) {
                getLayer("parking_detail_circle_status_layer")?.visibility(if(show) Visibility.VISIBLE else Visibility.NONE)
            }
        } }
    }

    /**
     * Returns cumulative distance ratios starting at 0.0, and one color per run, so color k spans
     * ratios[k] to ratios[k+1]. Example: arrays 100, 100 and 200 long with colors A, A, B merge
     * into runs of 200 (A) and 200 (B) out of 400, giving ([0.0, 0.5, 1.0], [A, B]). colors needs
     * at least as many entries as coordinateArrays, or indexing throws.
     */
    @SuppressLint("DefaultLocale")
    fun calculateCoordinateArrayDistanceRatiosAndColors(
        coordinateArrays: List<List<Point>>,
        colors: List<Int>
    ): Pair<List<Double>, List<Int>> {
        val distances = mutableListOf<Double>()
        val resultColors = mutableListOf<Int>()
        var totalDistance = 0.0

        for ((index, array) in coordinateArrays.withIndex()) {
            val color = colors[index]
            var distance = 0.0

            // Arrays with fewer than two points add zero distance.
            for (i in 0 until array.size - 1) {
                val point1 = array[i]
                val point2 = array[i + 1]

                distance += distanceTo(point1, point2)
            }

            totalDistance += distance

            // Consecutive arrays with the same color merge into one run. The same color after a
            // different one starts a new run.
            if (resultColors.isEmpty() || resultColors.last() != color) {
                distances.add(distance)
                resultColors.add(color)
            } else {
                distances[distances.size - 1] += distance
            }
        }

        val finalDistances = mutableListOf<Double>()
        val finalColors = mutableListOf<Int>()
        var accumulatedRatio = 0.0

        // The first stop is always 0.0, which is why finalDistances ends up one entry longer than
        // finalColors.
        finalDistances.add(0.0.coerceAtMost(1.0))

        for ((index, distance) in distances.withIndex()) {
            accumulatedRatio += distance / totalDistance
            val valueString = String.format(Locale.US, "%.15f", accumulatedRatio.coerceAtMost(1.0))
            val ratio = valueString.toDouble()

            // A zero-length run gives the same ratio as the previous stop, so it is dropped
            // together with its color, keeping both lists aligned.
            if (finalDistances.isEmpty() || finalDistances.last() != ratio) {
                finalDistances.add(ratio)
                finalColors.add(resultColors[index])
            }
        }

        return Pair(finalDistances, finalColors)
    }
    /**
     * Returns without any change unless both the Mapbox auth check and Jaldavia init have passed.
     */
    open fun changeParkingDetailFloor(parkingInfo: ParkingLotInfo) {
        if (!JaldaviaAuthentication.getInstance().isMapboxAuthCheck()) {
            return
        }
        if(!JaldaviaAuthentication.getInstance().getJaldaviaInitSuccess()) {
            return
        }

        // copy() wraps the floor in a new MutableLiveData, so observers of the previous
        // select_floor instance are not notified. If parkingInfoData is null it stays null, while
        // the drawing still uses the passed parkingInfo.
        parkingInfoData =
            parkingInfoData?.copy(select_floor = MutableLiveData(parkingInfo.select_floor))
        drawParkingDetailLayer(true, parkingInfo)
    }

    fun drawDotLine(dotLineData: DotLineData) {

        val layerId: String = dotLineData.layerId
        // distinct() drops every repeated point, not only consecutive ones, so a path that
        // revisits a coordinate loses the later visit. The empty check below runs on the
        // deduplicated list.
        val lineList: List<Point> = dotLineData.lineList.distinct()
        val lineColor: Int? = dotLineData.lineColor
        val lineWidth: Double = dotLineData.lineWidth
        val lineOpacity : Double = dotLineData.lineOpacity
        val lineBlur : Double = dotLineData.lineBlur
        val addLayerAbove: String? = dotLineData.addLayerAbove
        val addLayerBelow: String? = dotLineData.addLayerBelow
        val addLayerAt: Int? = dotLineData.addLayerAt

        // These checks return before any existing drawing for this layerId is removed, so an
        // invalid call leaves the previous one in place.
        if (layerId.isEmpty()) {
            Log.e(TAG, "layerId is missing")
            return
        }

        if (lineList.isEmpty()) {
            Log.e(TAG, "lineList is empty")
            return
        }

        if (lineWidth <= 0.0) {
            Log.e(TAG, "lineWidth must be greater than 0.0")
            return
        }


        val sourceId = dotLineData.sourceId
        val lineLayerId = dotLineData.lineLayerId
        val imageId = dotLineData.imageId

        removeDotLine(dotLineData.layerId)
        saveDotLineData[dotLineData.layerId] = dotLineData

        // Each layer is removed before its source because Mapbox refuses to remove a source that a
        // layer still references.
        getMapboxMap().getStyle {

            val droppedMarkerLayer = it.getLayer(lineLayerId)
            if (droppedMarkerLayer != null) {
                it.removeStyleLayer(lineLayerId)
            }

            val droppedMarkerSource = it.getSource(sourceId)
            if (droppedMarkerSource != null) {
                it.removeStyleSource(sourceId)
            }

        }

        val feature = Feature.fromGeometry(LineString.fromLngLats(lineList))

        val geoJSON = FeatureCollection.fromFeatures(
            listOf(feature)
        ).toJson()

        // !! throws if the drawable cannot be loaded. Without lineColor the plain 64x64 dot is
        // used; otherwise the dot is recolored at the same 64 px size.
        val ic_dot_bitmap = ContextCompat.getDrawable(context, R.drawable.jaldavia_dot)!!.toBitmap(64, 64)
        val dot_bitmap = lineColor?.let {
            changeBitmapColorToCircle(context, R.drawable.jaldavia_dot, it, 64)
        } ?: ic_dot_bitmap

        getMapboxMap().getStyle(
            dotLineStyleLoader(
                sourceId = sourceId,
                geoJSON = geoJSON,
                lineWidth = lineWidth,
                lineLayerId = lineLayerId,
                addLayerAbove = addLayerAbove,
                addLayerBelow = addLayerBelow,
                addLayerAt = addLayerAt,
                jaldaviaMap = this,
                imageId = imageId,
                dotIcon = dot_bitmap,
                feature = feature,
                lineOpacity = lineOpacity,
                lineBlur = lineBlur,
            )
        )
    }

    fun drawLine(lineData: SingleLineData) {

        val layerId: String = lineData.layerId
        val lineList: List<Point> = lineData.lineList
        val lineColor: Int? = lineData.lineColor
        val lineWidth: Double = lineData.lineWidth
        val lineOpacity : Double = lineData.lineOpacity
        val lineBlur : Double = lineData.lineBlur
        val lineJoin: LineJoin = lineData.lineJoin
        val lineCap: LineCap = lineData.lineCap
        val strokeColor: Int? = lineData.strokeColor
        val strokeWidth: Double = lineData.strokeWidth
        val strokeOpacity: Double = lineData.strokeOpacity
        val strokeBlur : Double = lineData.strokeBlur
        val addLayerAbove: String? = lineData.addLayerAbove
        val addLayerBelow: String? = lineData.addLayerBelow
        val addLayerAt: Int? = lineData.addLayerAt

        // These checks also return before the previous line for this layerId is removed.
        if (layerId.isEmpty()) {
            Log.e(TAG, "layerId is missing")
            return
        }

        if (lineWidth <= 0.0) {
            Log.e(TAG, "lineWidth must be greater than 0.0")
            return
        }

        val sourceId = lineData.sourceId
        val lineLayerId = lineData.lineLayerId
        val strokeLayerId = lineData.strokeLayerId

        removeLine(lineData.layerId)
        saveSingleLineData[lineData.layerId] = lineData

        getMapboxMap().getStyle {

            val droppedMarkerLayer = it.getLayer(lineLayerId)
            if (droppedMarkerLayer != null) {
                it.removeStyleLayer(lineLayerId)
            }

            val droppedMarkerLayer2 = it.getLayer(strokeLayerId)
            if (droppedMarkerLayer2 != null) {
                it.removeStyleLayer(strokeLayerId)
            }

            val droppedMarkerSource = it.getSource(sourceId)
            if (droppedMarkerSource != null) {
                it.removeStyleSource(sourceId)
            }

        }

        val feature = Feature.fromGeometry(LineString.fromLngLats(lineList))

        val geoJSON = FeatureCollection.fromFeatures(
            listOf(feature)
        ).toJson()

        getMapboxMap().getStyle(
            singleLineStyleLoader(
                sourceId = sourceId,
                geoJSON = geoJSON,
                strokeWidth = strokeWidth,
                strokeLayerId = strokeLayerId,
                addLayerAbove = addLayerAbove,
                addLayerBelow = addLayerBelow,
                addLayerAt = addLayerAt,
                jaldaviaMap = this,
                lineLayerId = lineLayerId,
                feature = feature,
                strokeColor = strokeColor,
                lineWidth = lineWidth,
                lineJoin = lineJoin,
                lineCap = lineCap,
                strokeOpacity = strokeOpacity,
                strokeBlur = strokeBlur,
                lineColor = lineColor,
                lineOpacity = lineOpacity,
                lineBlur = lineBlur,
            )
        )
    }

    fun drawParkingLine(
        lineData: ParkingLineData
    ) {
        // This is reset before validation, so it is cleared even when the call returns early.
        parkingNeedBoundsUpdate = false

        val lineList: List<Point> = lineData.lineList
        val lineColor: Int? = lineData.lineColor
        val lineWidth: Double = lineData.lineWidth
        val lineOpacity : Double = lineData.lineOpacity
        val lineBlur : Double = lineData.lineBlur
        val lineJoin: LineJoin = lineData.lineJoin
        val lineCap: LineCap = lineData.lineCap
        val strokeColor: Int? = lineData.strokeColor
        val strokeWidth: Double = lineData.strokeWidth
        val strokeOpacity: Double = lineData.strokeOpacity
        val strokeBlur : Double = lineData.strokeBlur
        val useArrow: Boolean = lineData.useArrow


        if (lineList.isEmpty()) {
            Log.e(TAG, "lineList is empty")
            return
        }

        if (lineWidth <= 0.0) {
            Log.e(TAG, "lineWidth must be greater than 0.0")
            return
        }

        // Only one parking line exists at a time. Drawing replaces the previous one and its saved
        // data.
        removeParkingLine()

        val sourceId = lineData.sourceId
        val lineLayerId = lineData.lineLayerId
        val strokeLayerId = lineData.strokeLayerId
        val patternLayerId = lineData.patternLayerId
        saveParkingLineLayerData = lineData

        val feature = Feature.fromGeometry(LineString.fromLngLats(lineList))

        val geoJSON = FeatureCollection.fromFeatures(
            listOf(feature)
        ).toJson()

        val bitmap = ContextCompat.getDrawable(context, R.drawable.pattern_arrow)!!.toBitmap(96, 64)

        // Same order as the other draw methods: all three layers go before the source.
        getMapboxMap().getStyle {

            val droppedMarkerLayer = it.getLayer(strokeLayerId)
            if (droppedMarkerLayer != null) {
                it.removeStyleLayer(strokeLayerId)
            }

            val droppedMarkerLayer2 = it.getLayer(lineLayerId)
            if (droppedMarkerLayer2 != null) {
                it.removeStyleLayer(lineLayerId)
            }

            val droppedLineDotLayer = it.getLayer(patternLayerId)
            if (droppedLineDotLayer != null) {
                it.removeStyleLayer(patternLayerId)
            }


            val droppedMarkerSource = it.getSource(sourceId)
            if (droppedMarkerSource != null) {
                it.removeStyleSource(sourceId)
            }

            it.addSource(geoJsonSource(sourceId) {
                data(geoJSON)
                lineMetrics(true)
            })

            // Layers added without a position go on top, so this order stacks the stroke under the
            // line and the arrow pattern above both.
            it.addLayer(
                lineLayer(strokeLayerId, sourceId) {
                    lineWidth(strokeWidth)
                    strokeColor?.let { color -> lineColor(color) }
                    lineJoin(lineJoin)
                    lineCap(lineCap)
                    lineOpacity(strokeOpacity)
                    lineBlur(strokeBlur)
                }
            )

            it.addLayer(
                lineLayer(lineLayerId, sourceId) {
                    lineWidth(lineWidth)
                    lineColor?.let { color -> lineColor(color) }
                    lineOpacity(lineOpacity)
                    lineBlur(lineBlur)
                    lineJoin(lineJoin)
                    lineCap(lineCap)
                }
            )

            // The image id "arrowPattern" is fixed, so every parking line shares one pattern
            // image, and it is re-added on each draw. The pattern layer uses the main lineWidth.
            if(useArrow) {
                it.addImage(
                    "arrowPattern", bitmap
                )
                it.addLayer(
                    lineLayer(patternLayerId, sourceId) {
                        lineWidth(lineWidth)
                        linePattern("arrowPattern")
                    }
                )

            }
        }
    }

    fun drawParkingMarker(
        parkingMarkerData: ParkingMarkerData
    ) {
        val layerId: String = parkingMarkerData.layerId
        var point: Point? = parkingMarkerData.point
        val parking_slot: String = parkingMarkerData.parking_slot
        val parking_zone: String = parkingMarkerData.parking_zone
        val image: Bitmap? = parkingMarkerData.image
        val iconAllowOverlap: Boolean = parkingMarkerData.iconAllowOverlap
        val iconAnchor : IconAnchor? = parkingMarkerData.iconAnchor

        if (image == null) {
            Log.e(TAG, "image is null")
            return
        }

        removeParkingMarker(layerId)

        val sourceId = parkingMarkerData.sourceId
        val markerLayerId = parkingMarkerData.markerLayerId
        val imageId = parkingMarkerData.imageId

        removeParkingMarker(parkingMarkerData.layerId)
        saveParkingMarkersLayerData[parkingMarkerData.layerId] = parkingMarkerData

        // Without a point, a slot or a zone name alone is enough to look one up in
        // savedParkingDetailGeoJSON. If that JSON has not been saved, point stays null.
        if (point == null) {
            if (parking_slot.isEmpty() && parking_zone.isEmpty()) {
                Log.e(TAG, "point is null")
                return
            }
            val geoJSON = savedParkingDetailGeoJSON
            val calculatedPoint = geoJSON?.let { obj ->
                getCenterPointForParkingBySlotOrZone(
                    obj,
                    parking_slot,
                    parking_zone
                )
            }

            point = calculatedPoint
        }

        val geoJSON = FeatureCollection.fromFeature(Feature.fromGeometry(point)).toJson()

        getMapboxMap().getStyle {

            if (it.getLayer(markerLayerId) != null) {
                it.removeStyleLayer(markerLayerId)
            }

            if (it.getSource(sourceId) != null) {
                it.removeStyleSource(sourceId)
            }

            // The image is registered before the symbol layer that names it.
            it.addImage(
                imageId,
                image
            )

            it.addSource(geoJsonSource(sourceId) {
                data(geoJSON)
            })

            it.addLayer(symbolLayer(markerLayerId, sourceId) {
                iconImage(imageId)
                iconAllowOverlap(iconAllowOverlap)
                iconAnchor?.let { anchor -> iconAnchor(anchor) }
            })
        }
    }

    fun drawTrafficRouteLine(
        trafficRouteLineData: TrafficRouteLineData
    ) {
        val layerId: String = trafficRouteLineData.layerId
        val lineList: List<List<Point>> = trafficRouteLineData.lineList
        val colorList: List<Int> = trafficRouteLineData.colorList
        val lineWidth: Double = trafficRouteLineData.lineWidth
        val lineOpacity : Double = trafficRouteLineData.lineOpacity
        val lineBlur : Double = trafficRouteLineData.lineBlur
        val lineJoin: LineJoin = trafficRouteLineData.lineJoin
        val lineCap: LineCap = trafficRouteLineData.lineCap

        val strokeColor: Int? = trafficRouteLineData.strokeColor
        val strokeWidth: Double = trafficRouteLineData.strokeWidth

        val addLayerAbove: String? = trafficRouteLineData.addLayerAbove
        val addLayerBelow: String? = trafficRouteLineData.addLayerBelow
        val addLayerAt: Int? = trafficRouteLineData.addLayerAt

        if (layerId.isEmpty()) {
            Log.e(TAG, "layerId is missing")
            return
        }

        // colorList[i] is the color of lineList[i]. A size mismatch rejects the whole route.
        if (lineList.size != colorList.size) {
            Log.e(TAG, "lineList And colorLIst size must be pair")
            return
        }

        if (lineWidth <= 0.0) {
            Log.e(TAG, "lineWidth must be greater than 0.0.")
            return
        }

        val sourceId = trafficRouteLineData.sourceId
        val lineLayerId = trafficRouteLineData.lineLayerId
        val strokeLayerId = trafficRouteLineData.strokeLayerId

        removeTrafficRouteLine(trafficRouteLineData.layerId)
        saveTrafficRouteLineData[trafficRouteLineData.layerId] = trafficRouteLineData

        getMapboxMap().getStyle {

            val droppedMarkerLayer = it.getLayer(lineLayerId)
            if (droppedMarkerLayer != null) {
                it.removeStyleLayer(lineLayerId)
            }

            val droppedMarkerLayer2 = it.getLayer(strokeLayerId)
            if (droppedMarkerLayer2 != null) {
                it.removeStyleLayer(strokeLayerId)
            }

            val droppedMarkerSource = it.getSource(sourceId)
            if (droppedMarkerSource != null) {
                it.removeStyleSource(sourceId)
            }

        }

        // All arrays are joined in order into one LineString. Per-array colors reach the loader
        // separately through lineList and colorList.
        val feature = Feature.fromGeometry(LineString.fromLngLats( lineList.flatten() ))

        val geoJSON = FeatureCollection.fromFeatures(
            listOf(feature)
        ).toJson()

        getMapboxMap().getStyle(
            trafficRouteLineStyleLoader(
                sourceId = sourceId,
                geoJSON = geoJSON,
                strokeWidth = strokeWidth,
                strokeLayerId = strokeLayerId,
                addLayerAbove = addLayerAbove,
                addLayerBelow = addLayerBelow,
                addLayerAt = addLayerAt,
                jaldaviaMap = this,
                lineLayerId = lineLayerId,
                feature = feature,
                lineWidth = lineWidth,
                lineJoin = lineJoin,
                lineCap = lineCap,
                strokeColor = strokeColor,
                lineOpacity = lineOpacity,
                lineList = lineList,
                colorList = colorList,
                lineBlur = lineBlur,
            )
        )
    }

}
