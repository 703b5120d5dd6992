package com.jaldavia.mapsdk

import android.util.Log
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.MapView
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerAt
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.extension.ParkingDetailSlotZonePoint
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import com.jaldavia.mapsdk.extension.JaldaviaMapUtil
import com.jaldavia.mapsdk.network.JaldaviaRestApi
import com.jaldavia.mapsdk.utils.LogUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

open class JaldaviaMap : MapView{

    companion object{
        private final val TAG : String = JaldaviaMap::class.java.simpleName
        val prefix = "jaldavia-parkinglot"
        val generalIcon = "$prefix-icon"
        val disableIcon = "$prefix-disable-icon"
        val electricIcon = "$prefix-electric-icon"
        val compactIcon = "$prefix-compact-icon"
        val callIcon = "$prefix-call-icon"
        val parkingBorder = "$prefix-parking-border"

        val bluetoothInfoIconId = "bluetooth-info-icon"
        val bluetoothPayIconId = "bluetooth-pay-icon"
    }

    private fun drawTrafficRouteLineOnStyle(
        sourceId: String,
        featureCollectionJson: String,
        strokeWidth: Double,
        strokeLayerId: String,
        beforeLayerId: String?,
        belowLayerId: String?,
        layerIndex: Int?,
        lineLayerId: String,
        feature: Feature,
        lineWidth: Double,
        lineJoin: LineJoin,
        lineCap: LineCap,
        strokeColor: Int?,
        lineOpacity: Double,
        lineList: MutableList<Any>,
        colorList: MutableList<Any>,
        opacity: Double,
        style: Style
    ){
        // 1. 소스가 없으면 새로 추가
        if (style.getSource(sourceId) == null) {
            style.addSource(geoJsonSource(sourceId) {
                FeatureCollection.fromFeatures(listOf(feature))
                // lineMetrics must stay on, because the lineGradient and lineProgress in the main
                // layer depend on it.
                lineMetrics(true)
            })
        }

        // 2. 소스 데이터 갱신
        style.getSourceAs<GeoJsonSource>(sourceId)?.data(featureCollectionJson)

        // 3. 스트로크 레이어 처리
        if (strokeWidth > 0.0) {
            // Layers are created only once per id, so a later call with a new width, colour or
            // gradient changes only the source data, not the styling of existing layers.
            if (style.getLayer(strokeLayerId) == null) {

                // 1) 레이어 생성
                val strokeLayer = lineLayer(strokeLayerId, sourceId) {
                    // The stroke is wider than the main line by strokeWidth on each side. For
                    // example, lineWidth 6 with strokeWidth 2 gives 10, leaving a 2-wide border on
                    // both edges.
                    lineWidth(lineWidth + strokeWidth * 2)
                    lineJoin(lineJoin)
                    lineCap(lineCap)
                    strokeColor?.let { lineColor(it) }
                    lineOpacity(lineOpacity)
                }

                // 2) 레이어 삽입 (실패 시 기본 위치에 추가)
                try {
                    // beforeLayerId wins over belowLayerId, which wins over layerIndex. If the
                    // reference layer is missing or the index is rejected, the catch below appends
                    // the layer on top instead.
                    when {
                        beforeLayerId != null -> style.addLayerAbove(strokeLayer, beforeLayerId)
                        belowLayerId != null -> style.addLayerBelow(strokeLayer, belowLayerId)
                        layerIndex != null -> style.addLayerAt(strokeLayer, layerIndex)
                        else -> style.addLayerBelow(strokeLayer, jugiId)
                    }
                } catch (e: Exception) {
                    style.addLayer(strokeLayer)
                }
            }
        }

        // 4. 메인 라인 레이어 처리
        if (style.getLayer(lineLayerId) == null) {

            val lineLayer = lineLayer(lineLayerId, sourceId) {
                lineWidth(lineWidth)
                lineJoin(lineJoin)
                lineCap(lineCap)
                lineOpacity(lineOpacity)
                // 라인 진행률에 따른 색상 그라데이션
                lineGradient(
                    Expression.interpolate {
                        linear()
                        lineProgress()
                        // zip stops at the shorter list, so extra progress values or colours are
                        // dropped. Every entry must be a Number or the cast throws. Progress
                        // values must ascend within 0..1, e.g. [0.0, 0.5, 1.0], as interpolate
                        // requires.
                        lineList.zip(colorList).forEach { (progress, stopColor) ->
                            stop {
                                literal((progress as Number).toDouble())
                                color((stopColor as Number).toInt())
                            }
                        }
                    }
                )
            }

            try {
                when {
                    beforeLayerId != null -> style.addLayerAbove(lineLayer, beforeLayerId)
                    belowLayerId != null -> style.addLayerBelow(lineLayer, belowLayerId)
                    layerIndex != null -> style.addLayerAt(lineLayer, layerIndex)
                    else -> style.addLayerBelow(lineLayer, jugiId)
                }
            } catch (e: Exception) {
                style.addLayer(lineLayer)
            }
        }
    }

    // GeoJSON 데이터를 최대 maxTry 번까지 재시도하며 가져오는 함수 (네트워크 통신 실패 대비)
    private suspend fun fetchDetailParkingGeoJsonWithRetry(url: String?, maxTry: Int, delay: Long): JsonObject? {
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "URL is null or empty.")
            return null
        }

        // The return inside repeat leaves the whole function on the first success. A null result
        // counts as a failure and is retried. A maxTry of 0 makes no request and returns null.
        repeat(maxTry) { attempt ->
            try {
                return JaldaviaRestApi().retrieveGeoJson4326(url) ?: throw Exception("GeoJSON is null.")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to retrieve GeoJSON. Attempt ${attempt + 1} of $maxTry.", e)
                // The wait comes only between attempts, so maxTry 3 with delay 1000 waits at most
                // 2000 ms in total.
                if (attempt < maxTry - 1) {
                    delay(delay)
                }
            }
        }

        return null
    }

    private fun findMainParkingFloor(parkingFloorsList: List<String>): String {
        val groundFloors = parkingFloorsList.filter { it.contains("F") }
        val undergroundFloors = parkingFloorsList.filter { it.contains("B") }
        val mezzanineFloors = parkingFloorsList.filter { it.contains(" 지하") }
        val facilityFloors = parkingFloorsList.filter { it.contains("P") }

        // A floor containing "F" wins over "B", then " 지하", then "P". Within a group the lowest
        // number wins, e.g. ["B2", "3F", "1F"] gives "1F". Non-numeric floors sort last. An empty
        // list throws at first().
        return when {
            groundFloors.isNotEmpty() -> groundFloors.minByOrNull { it.replace("F", "").toDoubleOrNull() ?: Double.MAX_VALUE }.toString()
            undergroundFloors.isNotEmpty() -> undergroundFloors.minByOrNull { it.replace("B", "").toDoubleOrNull() ?: Double.MAX_VALUE }.toString()
            mezzanineFloors.isNotEmpty() -> mezzanineFloors.minByOrNull { it.replace(" 지하", "").toDoubleOrNull() ?: Double.MAX_VALUE }.toString()
            facilityFloors.isNotEmpty() -> facilityFloors.minByOrNull { it.replace("P", "").toDoubleOrNull() ?: Double.MAX_VALUE }.toString()
            else -> parkingFloorsList.first()
        }
    }
    private suspend fun findRoadViewNode(
        point: Point,
    ): Feature? = suspendCancellableCoroutine { continuation ->
        LogUtil.d(TAG, "RoadView fineRoadViewNode:")

        // The query box reaches 500 px beyond the view's left, top, right and bottom on every
        // side.
        val leftRoadViewNodeViewport = (left - 500)
        val topRoadViewNodeViewport = (top - 500)
        val rightRoadViewNodeViewport = (right + 500)
        val bottomRoadViewNodeViewport = (bottom + 500)

        val topLeftCoordinate = ScreenCoordinate(leftRoadViewNodeViewport.toDouble(), topRoadViewNodeViewport.toDouble())
        val bottomRightCoordinate = ScreenCoordinate(rightRoadViewNodeViewport.toDouble(), bottomRoadViewNodeViewport.toDouble())
        val rect = ScreenBox(topLeftCoordinate, bottomRightCoordinate)

        getMapboxMap().queryRenderedFeatures(
            RenderedQueryGeometry(rect),
            RenderedQueryOptions(listOf("roadview_nodes"), null),
            QueryFeaturesCallback { expected ->
                // 조회된 노드 중 point 에 가장 가까운 노드를 반환
                val nearestNode = expected.value
                    ?.map { it.feature }
                    ?.minByOrNull { feature ->
                        val nodePoint = feature.geometry() as? Point
                        // Non-point geometries rank last. Squared degree distance is enough here
                        // because only the ordering matters.
                        if (nodePoint == null) {
                            Double.MAX_VALUE
                        } else {
                            val dx = nodePoint.longitude() - point.longitude()
                            val dy = nodePoint.latitude() - point.latitude()
                            dx * dx + dy * dy
                        }
                    }
                // A failed query gives a null value and resumes with null. The isActive check
                // keeps a late callback from resuming a cancelled caller.
                if (continuation.isActive) continuation.resume(nearestNode)
            }
        )
    }

    /**
     * 주차장 중심 좌표 구하는 로직 (detail geojson 이용)
     */
    private fun getCenterPointForParkingBySlotOrZone(
        detailParkingGeoJsonObject: JsonObject,
        slotId: String?,
        zone: String?
    ): Point? {
        var centerPoint: Point? = null
        // A slot takes precedence over a zone. If both are empty, centerPoint stays null.
        if (slotId == null && zone == null) return null
        if (!slotId.isNullOrEmpty()) {
            val points = ParkingDetailSlotZonePoint.parseSlot(detailParkingGeoJsonObject, slotId)
            if (points.isEmpty()) return null

            val boundingBoxPoints = JaldaviaMapUtil().getBoundingBoxPoints(points)
            // The centre is that of the points' bounding box, e.g. longitudes 127.000 to 127.002
            // give 127.001.
            val bounds = CoordinateBounds(boundingBoxPoints.first, boundingBoxPoints.second, true)
            centerPoint = bounds.center()
        } else if (!zone.isNullOrEmpty()) {
            val points = ParkingDetailSlotZonePoint.parseZone(detailParkingGeoJsonObject, zone)
            if (points.isEmpty()) return null

            val boundingBoxPoints = JaldaviaMapUtil().getBoundingBoxPoints(points)
            val bounds = CoordinateBounds(boundingBoxPoints.first, boundingBoxPoints.second, true)
            centerPoint = bounds.center()
        }
        return centerPoint
    }

    private fun getCenterPointForParkingCircle(
        detailParkingGeoJsonObject: JsonObject,
        parkingLotInfo: ParkingLotInfo?
    ): Point? {
        var centerPoint: Point? = null
        if (parkingLotInfo == null) return null

        val slotId = parkingLotInfo.parking_slot
        val zone = parkingLotInfo.parking_zone
        val carPoint = parkingLotInfo.carPoint

        // The order is slot, then carPoint, then zone. A slot that parses to no points returns
        // null without trying carPoint.
        if (!slotId.isNullOrEmpty()) {
            val points = ParkingDetailSlotZonePoint.parseSlot(detailParkingGeoJsonObject, slotId)
            if (points.isEmpty()) return null

            val boundingBoxPoints = JaldaviaMapUtil().getBoundingBoxPoints(points)
            val bounds = CoordinateBounds(boundingBoxPoints.first, boundingBoxPoints.second, true)
            centerPoint = bounds.center()
        } else if (carPoint != null) {
            centerPoint = carPoint
        } else if (!zone.isNullOrEmpty()) {
            val points = ParkingDetailSlotZonePoint.parseZone(detailParkingGeoJsonObject, zone)
            if (points.isEmpty()) return null

            val boundingBoxPoints = JaldaviaMapUtil().getBoundingBoxPoints(points)
            val bounds = CoordinateBounds(boundingBoxPoints.first, boundingBoxPoints.second, true)
            centerPoint = bounds.center()
        }
        return centerPoint

    }
    private fun getHDMapLayers(style: Style): List<Layer> {
        // The match is case-insensitive anywhere in the id. getLayer turns each layer's metadata
        // into a Layer object and drops ids it cannot resolve.
        return style.styleLayers
            .filter { it.id.contains("hdmap_", ignoreCase = true) }
            .mapNotNull { style.getLayer(it.id) }
    }
    private fun getParkingLotDataUrl(parkingLotId: String, level: String): String {
        // An empty id or level is only logged, so the URL is still built with an empty path
        // segment.
        if (parkingLotId.isEmpty()) Log.e(TAG, "tilemap parking Load Fail: parkingId empty")
        if (level.isEmpty()) Log.e(TAG, "tilemap parking Load Fail: floor empty")

        return "https://tile.parkingmaps.example/v1/parking/data/$parkingLotId/$level/detail.json"
    }
    private fun getPoiLanguage(): String {
        // Only "ko" picks the Korean name field; every other language uses English.
        return if (JaldaviaAuthentication.getInstance().locale.language == "ko") "name_ko" else "name_en"
    }
}
