package com.jaldavia.mapsdk

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.terrain.generated.removeTerrain
import com.jaldavia.mapsdk.dataclass.DotLineData
import com.jaldavia.mapsdk.dataclass.ParkingLineData
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingMarkerData
import com.jaldavia.mapsdk.dataclass.RoadViewInfo
import com.jaldavia.mapsdk.dataclass.SingleLineData
import com.jaldavia.mapsdk.dataclass.TrafficRouteLineData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

open class JaldaviaMap : MapView {

    companion object {
        internal val TAG = JaldaviaMap::class.java.simpleName
    }

    // 2D / 2.5D Layer 상태 플래그
    private var show2_5D = false

    // POI picking mode
    private var poiPickFlag = false

    // Parking picking mode
    private var parkingFlag = false
    /**
     * When set, it takes precedence over poiPickFlag for map clicks.
     */
    private var parkingSlotPickFlag = false

    // Traffic 표출 Layer 상태 플래그
    private var trafficFlag = false

    // RoadView 표출 Layer 상태 플래그
    private var showRoadViewLayer = false

    // Parking Legend UI 표출 Flag
    private var parkingLegendShowFlag = false
    // Parking Floor UI 표출 Flag
    private var parkingFloorShowFlag = false

    // map view layout data
    private lateinit var parkingFloorLinearLayout: LinearLayout
    private lateinit var parkingLegendLinearLayout: RelativeLayout

    // for destroy data
    private var saveTrafficRouteLineData: LinkedHashMap<String, TrafficRouteLineData> = linkedMapOf()
    private var saveSingleLineData: LinkedHashMap<String, SingleLineData> = linkedMapOf()
    private var saveDotLineData: LinkedHashMap<String, DotLineData> = linkedMapOf()
    private var saveParkingLineLayerData: ParkingLineData? = null
    private val saveParkingMarkersLayerData: LinkedHashMap<String, ParkingMarkerData> = linkedMapOf()

    // RoadView Map Click Listener Callback
    private var roadViewListenerCallback: OnRoadViewMapClickListenerCallback? = null
    interface OnRoadViewMapClickListenerCallback {
        fun onRoadViewMapClick(roadViewInfo: RoadViewInfo?)
    }

    // Parking Detail Listener Callback
    internal var parkingDetailListenerCallback: OnParkingDetailListenerCallback? = null

    interface OnParkingDetailListenerCallback {
        fun onParkingDetailClosed()
        fun onParkingAllClosed()
        fun onParkingUpdated(parkingLotInfo: ParkingLotInfo?)
    }

    private fun registerListeners() {

        // subscribe SourceDataLoaded
        mapboxMap.subscribeSourceDataLoaded { sourceDataLoaded ->
            if (sourceDataLoaded.loaded == true) {
                if (sourceDataLoaded.sourceId == "parking_detail_source") {
                    MapboxLogger.logI(TAG, "subscribeSourceDataLoaded: $sourceDataLoaded")
                }
            }
        }

        mapboxMap.subscribeStyleLoaded {
            // Runs after every style load, including style switches.
            setDefaultLayer()
        }

        // Routo에서 사용하는 Camera Movement listener 등록
        val cc = CameraChangedCallback {

            // Tilt 변경 체크
            checkTiltChange(it.cameraState.pitch)

            // Parking Floor / Legend UI 표출 Zoom Level에 따른 체크
            if (parkingFloorShowFlag or parkingLegendShowFlag) showParkingLegendAndFloorUIByZoom(it.cameraState.zoom)
        }

        mapboxMap.subscribeCameraChanged(cc)
    }

    // Map 클릭 처리
    private fun onMapClick(point: Point): Boolean {

        // 업무에 따라 기능 구별
        if (parkingSlotPickFlag) onFeatureParkingSlot(point)
        else if (poiPickFlag) onFeaturePoi(point)
        else onFeatureParking(point)

        // RoadView Layer 에 따른 처리
        if (showRoadViewLayer) {
            CoroutineScope(Dispatchers.Main).launch {
                findRoadViewNode(point)?.let { feature ->
                    val roadNodeId = "${feature.properties()?.get("id")}"
                    val roadViewInfo = RoadViewInfo(
                        roadNodeId,
                        "${feature.properties()?.get("longitude")}".toDouble(),
                        "${feature.properties()?.get("latitude")}".toDouble()
                    )
                    roadViewListenerCallback?.onRoadViewMapClick(roadViewInfo)
                }
            }
        }

        // Always reports the click as handled.
        return true
    }

    private fun releaseResources() {
        removeLineData()
    }

    // 현재 Source, Layer 에 저장된 값 모두 제거
    private fun removeLineData() {
        // TrafficRoute Line 제거
        saveTrafficRouteLineData.values.toList().forEach { data ->
            removeTrafficRouteLine(data.layerId)
        }
        // Clears the map even for entries the removal step did not drop.
        saveTrafficRouteLineData.clear()

        // Single Line 제거
        saveSingleLineData.values.toList().forEach { data ->
            removeLine(data.layerId)
        }
        saveSingleLineData.clear()

        // Dot Line 제거
        saveDotLineData.values.toList().forEach { data ->
            removeDotLine(data.layerId)
        }
        saveDotLineData.clear()

        // Parking Marker Image, Layer 제거
        saveParkingMarkersLayerData.values.toList().forEach { data ->
            removeParkingMarker(data.layerId)
        }
        saveParkingMarkersLayerData.clear()

        // Parking Line Source / Layer 제거
        removeParkingLine()
    }

    private fun removeDotLineFromStyle(layerId: String, style: Style) {
        // The entry leaves the map first. An unknown layerId returns without touching the style,
        // so a repeated call does nothing.
        val data: DotLineData = saveDotLineData.remove(layerId) ?: return
        // Layers go before their source; Mapbox refuses to remove a source that a layer still
        // uses.
        if (style.getLayer(data.lineLayerId) != null)
            style.removeStyleLayer(data.lineLayerId)
        if (style.getSource(data.sourceId) != null)
            style.removeStyleSource(data.sourceId)
        // The image is removed without checking that it exists, unlike the layer and source.
        style.removeStyleImage(data.imageId)
    }

    private fun removeLineFromStyle(layerId: String, style: Style) {
        val data: SingleLineData = saveSingleLineData.remove(layerId) ?: return
        if (style.getLayer(data.lineLayerId) != null)
            style.removeStyleLayer(data.lineLayerId)
        if (style.getLayer(data.strokeLayerId) != null)
            style.removeStyleLayer(data.strokeLayerId)
        if (style.getSource(data.sourceId) != null)
            style.removeStyleSource(data.sourceId)
    }

    private fun removeTrafficRouteLineFromStyle(layerId: String, style: Style) {
        val data: TrafficRouteLineData = saveTrafficRouteLineData.remove(layerId) ?: return
        if (style.getLayer(data.lineLayerId) != null)
            style.removeStyleLayer(data.lineLayerId)
        if (style.getLayer(data.strokeLayerId) != null)
            style.removeStyleLayer(data.strokeLayerId)
        if (style.getSource(data.sourceId) != null)
            style.removeStyleSource(data.sourceId)
    }

    private fun removeParkingLineFromStyle(style: Style) {
        // Does not clear saveParkingLineLayerData, so the same ids stay available for a redraw on
        // style restore.
        val data: ParkingLineData = saveParkingLineLayerData ?: return
        val patternLayerId: String = data.patternLayerId
        val lineLayerId: String = data.lineLayerId
        val strokeLayerId: String = data.strokeLayerId
        val sourceId: String = data.sourceId
        if (style.getLayer(patternLayerId) != null)
            style.removeStyleLayer(patternLayerId)
        if (style.getLayer(lineLayerId) != null)
            style.removeStyleLayer(lineLayerId)
        if (style.getLayer(strokeLayerId) != null)
            style.removeStyleLayer(strokeLayerId)
        if (style.getSource(sourceId) != null)
            style.removeStyleSource(sourceId)
    }

    // for Marker images and layers
    private fun removeParkingMarkerFromStyle(layerId: String, style: Style) {
        val data: ParkingMarkerData = saveParkingMarkersLayerData.remove(layerId) ?: return
        val markerLayerId: String = data.markerLayerId
        val sourceId: String = data.sourceId
        val imageId: String = data.imageId
        // Marker
        if (style.getLayer(markerLayerId) != null)
            style.removeStyleLayer(markerLayerId)
        if (style.getSource(sourceId) != null)
            style.removeStyleSource(sourceId)
        style.removeStyleImage(imageId)
    }

    // 주차장 상세 닫기
    internal fun parkingDetailClose() {

        // Tilt 값 원복
        setupTerrain()
        // Restores the 2.5D layer state from before the parking detail view.
        visible2_5DLayer(show2_5D)

        // 주차장 상세의 주차장 Line, Legend, Status UI를 제거하고
        // 이벤트 리스너 아래 로직으로 이벤트 전달
        parkingDetailListenerCallback?.onParkingDetailClosed()

        // Parking Line 제거
        removeParkingLine()

        // 층정보, 권역정보 Floor UI Setting
        setParkingDetailShow(false)

        // 주차차단기 상태정보 Layer 제거
        visibleParkingStatus(false)

        // Parking Marker Image, Layer 제거
        visibleParkingMarker(false)

        mapboxMap.getStyle { style ->
            saveParkingMarkersLayerData.values.toList().forEach { data ->
                val temp = saveParkingMarkersLayerData.remove(data.layerId) ?: return@forEach

                val markerLayerId: String = temp.markerLayerId
                val sourceId: String = temp.sourceId
                val imageId: String = temp.imageId

                if (style.getLayer(markerLayerId) != null)
                    style.removeStyleLayer(markerLayerId)
                if (style.getSource(sourceId) != null)
                    style.removeStyleSource(sourceId)

                style.removeStyleImage(imageId)
            }

            // Leaves the map empty even if an entry's key differs from its layerId.
            saveParkingMarkersLayerData.clear()
        }
    }

    // 주차장 권역/층 정보 정렬, F(높은 층 부터) -> B(...) -> " 지하"(...) -> P(...)
    internal fun parkingFloorSort(floorList: List<String>): List<String> {

        // 지상층 정렬
        val afterGround = floorList.filter { it.contains("F") }
        // Sorts on the digits alone, so "B10" comes after "B2". A label without digits maps to
        // null, which sorts first, and for above-ground floors it ends up last after the reversal.
        val afterGroundFiltered = afterGround.sortedBy { it.replace(Regex("[^0-9]"), "").toIntOrNull() }

        // 지하층 정렬
        val beforeGround = floorList.filter { it.contains("B") }
        val beforeGroundFiltered = beforeGround.sortedBy { it.replace(Regex("[^0-9]"), "").toIntOrNull() }

        // " 지하" 포함 항목 정렬
        val someInfo = floorList.filter { it.contains(" 지하") }
        val someInfoFiltered = someInfo.sortedBy { it.replace(Regex("[^0-9]"), "").toIntOrNull() }

        // 주차장
        val parkingLot = floorList.filter { it.contains("P") }
        val parkingLotFiltered = parkingLot.sortedBy { it.replace(Regex("[^0-9]"), "").toIntOrNull() }

        // 정렬된 주차장 권역/층 리스트 생성
        return mutableListOf<String>().also {
            // Reversing puts the highest above-ground floor first, e.g. ["1F","3F","B2","B1"]
            // gives 3F, 1F, B1, B2.
            it.addAll(afterGroundFiltered.reversed())
            it.addAll(beforeGroundFiltered)
            it.addAll(someInfoFiltered)
            it.addAll(parkingLotFiltered)
        }
    }

    // for restore date
    private fun restoreStyleDate(style: Style) {

        // The traffic, POI, 2.5D and road view layers are set up only for a jaldavia style. Parking
        // layers and saved lines are restored for any style.
        if (jaldaviaStyle(style)) {

            // 3D/2D Layer 에 따른 초기화
            setMap2_5DLayer(show2_5D)

            // Traffic 표출 Layer 초기화
            setMapTraffic(trafficFlag)

            // POI Picking Layer 초기화
            setPoiPicking(poiPickFlag)

            // RoadView Layer 초기화
            setMapRoadView(showRoadViewLayer)
        }

        // Parking Layer 초기화
        setMapParking(parkingFlag, parkingLegendShowFlag, parkingFloorShowFlag)

        // SaveData 재실행
        // TrafficRoute Line 재생성
        saveTrafficRouteLineData.values.toList().forEach { data ->
            drawTrafficRouteLine(data)
        }

        // Single Line 재생성
        saveSingleLineData.values.toList().forEach { data ->
            drawLine(data)
        }

        // Dot Line 재생성
        saveDotLineData.values.toList().forEach { data ->
            drawDotLine(data)
        }

        // Parking Line 재생성
        saveParkingLineLayerData?.also { data ->
            drawParkingLine(data)
        }

        // Parking Marker Image, Layer 재생성
        saveParkingMarkersLayerData.values.toList().forEach { data ->
            drawParkingMarker(data)
        }
    }

    private fun removeParkingFloor() {
        // Acts only when the view is attached. Its children are cleared after detaching so it can
        // be refilled later.
        if (parkingFloorLinearLayout.parent != null) {
            val parent = parkingFloorLinearLayout.parent as ViewGroup
            parent.removeView(parkingFloorLinearLayout)
            parkingFloorLinearLayout.removeAllViewsInLayout()
        }
    }

    private fun removeParkingLegend() {
        if (parkingLegendLinearLayout.parent != null) {
            val parent = parkingLegendLinearLayout.parent as ViewGroup
            parent.removeView(parkingLegendLinearLayout)
            parkingLegendLinearLayout.removeAllViewsInLayout()
        }
    }

    private fun removeTerrain() {
        mapboxMap.getStyle { it.removeTerrain() }
    }
}
