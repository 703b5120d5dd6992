package com.jaldavia.mapsdk

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.all
import com.mapbox.maps.extension.style.layers.LayerUtils
import com.mapbox.maps.extension.style.layers.generated.BackgroundLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.HillshadeLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.backgroundLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.SourceUtils
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import com.jaldavia.mapsdk.extension.ScaleBar
import com.jaldavia.mapsdk.utils.LocationService
import com.jaldavia.mapsdk.utils.LogUtil

open class JaldaviaMap @JvmOverloads constructor(
    context: Context, mapInitOptions: MapInitOptions = MapInitOptions(context)
) : MapView(context, mapInitOptions) {
    /**
     * Last requested parking-detail visibility; the style callback reads this instead of its
     * argument.
     */
    private var parkingDetailShowFlag = false
    internal var parkingListShowFlag = false
    private var scaleBar: ScaleBar? = null
    private var showHDMap = false
    private var showHillShade = false
    private var showRoadViewLayer = false

    private val PARKING_DETAIL_LAYER_SOURCE: Array<out String>

    private val TRAFFIC_LAYER_SOURCE : Array<out String>

    internal val mContext: Context

    /**
     * Does nothing unless telemetry is on and fine location is granted. The mode flag is written
     * even when the service is already running; a running service is not started again.
     */
    private fun jaldaviaLocationTelemetry(foreground: Boolean) {
        if (!JaldaviaAuthentication.getInstance().telemetryRun) return
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationService.foregroundService = foreground
            if (foreground) {
                if (!LocationService.isRunning) {
                    val intent = Intent(mContext, LocationService::class.java)
                    // From API 26 a service started this way must call startForeground shortly
                    // after starting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mContext.startForegroundService(intent)
                    } else {
                        mContext.startService(intent)
                    }
                } else {
                    LogUtil.d(TAG, "jaldaviaLocationTelemetry: Service is already running")
                }
            } else if (!LocationService.isRunning) {
                val intent = Intent(mContext, LocationService::class.java)
                mContext.startService(intent)
            } else {
                LogUtil.d(TAG, "jaldaviaLocationTelemetry: Service is already running")
            }
        } else {
            LogUtil.d(TAG, "jaldaviaLocationTelemetry: Required permissions are not granted")
        }
    }

    // True when the style is one of the SDK's hosted styles.
    private fun jaldaviaStyle(style: Style): Boolean {
        return style.styleURI == "https://tiles.example/v1/sdk/style/basic"
                || style.styleURI == "https://tiles.example/v1/sdk/style/black"
                || style.styleURI == "https://tiles.example/v1/sdk/style/test"
                || style.styleURI == "https://tiles.example/v1/sdk/style/blacktest"
    }

    /**
     * Every layer and source is added only when its id is missing, so this can run again on the
     * same style without adding duplicates. A null style, including the default when none is
     * loaded yet, makes it a no-op. Layers are appended on top in the order written here: floor
     * lines draw lowest and the P marker symbols highest.
     */
    private fun setDefaultLayer(style: Style? = mapboxMap.style) {
        if (style == null) return
        // Each traffic layer reads the source layer of the same name.
        TRAFFIC_LAYER_SOURCE.forEach {
            if (LayerUtils.getLayer(style, it) == null) {
                // The traffic layer's id, its source id and its source layer are the same string.
                val it = lineLayer(it, it) {
                    sourceLayer(it)
                }
                LayerUtils.addLayer(style, it)
            }
        }
        // Sources are added before the layers that read from them.
        if (SourceUtils.getSource(style, "parking_detail_source") == null){
            val parkingDetailSource = geoJsonSource("parking_detail_source", parkingDetailSourceInit)
            SourceUtils.addSource(style, parkingDetailSource)
        }
        if (SourceUtils.getSource(style, "parking_detail_slot_center_source") == null){
            val parkingDetailSlotCenterSource = geoJsonSource("parking_detail_slot_center_source", slotCenterSourceInit)
            SourceUtils.addSource(style, parkingDetailSlotCenterSource)
        }

        if (LayerUtils.getLayer(style, "parking_detail_background_layer") == null){
            val parkingDetailBackgroundLayer = backgroundLayer("parking_detail_background_layer", backgroundLayerInit)
            LayerUtils.addLayer(style, parkingDetailBackgroundLayer)
            (LayerUtils.getLayer(style, "parking_detail_background_layer") as BackgroundLayer).apply {
                visibility(Visibility.NONE)
            }
        }
        if (LayerUtils.getLayer(style, "parking_detail_floor_layer") == null){
            val parkingDetailFloorLayer = lineLayer("parking_detail_floor_layer", "parking_detail_source", floorLineInit)
            LayerUtils.addLayer(style, parkingDetailFloorLayer)
        }
        if (LayerUtils.getLayer(style, "parking_detail_polygon_layer") == null){
            val parkingDetailPolygonLayer = fillLayer("parking_detail_polygon_layer", "parking_detail_source", polygonFillInit)
            LayerUtils.addLayer(style, parkingDetailPolygonLayer)
        }
        if (LayerUtils.getLayer(style, "parking_detail_polygon_status_layer") == null){
            val parkingDetailPolygonStatusLayer = fillLayer("parking_detail_polygon_status_layer", "parking_detail_source", polygonStatusFillInit)
            LayerUtils.addLayer(style, parkingDetailPolygonStatusLayer)
        }
        if (LayerUtils.getLayer(style, "parking_detail_line_layer") == null){
            val parkingDetailLineLayer = lineLayer("parking_detail_line_layer", "parking_detail_source", lineInit)
            LayerUtils.addLayer(style, parkingDetailLineLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_polyline_status_layer") == null){
            val parkingDetailPolylineLayer = lineLayer("parking_detail_polyline_status_layer", "parking_detail_source", polylineStatusInit)
            LayerUtils.addLayer(style, parkingDetailPolylineLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_symbol_layer") == null){
            val parkingDetailSymbolLayer = symbolLayer("parking_detail_symbol_layer", "parking_detail_source", symbolInit)
            LayerUtils.addLayer(style, parkingDetailSymbolLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_circle_status_layer") == null){
            val parkingDetailSymbolLayer = symbolLayer("parking_detail_circle_status_layer", "parking_detail_slot_center_source", circleStatusSymbolInit)
            LayerUtils.addLayer(style, parkingDetailSymbolLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_label_layer") == null){
            val parkingDetailLabelLayer = symbolLayer("parking_detail_label_layer", "parking_detail_source", labelSymbolInit)
            LayerUtils.addLayer(style, parkingDetailLabelLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_apt_label_layer") == null){
            val parkingDetailAptLabelLayer = symbolLayer("parking_detail_apt_label_layer", "parking_detail_source", aptLabelSymbolInit)
            LayerUtils.addLayer(style, parkingDetailAptLabelLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_circle_layer") == null){
            val parkingDetailCircleLayer = fillLayer("parking_detail_circle_layer", "parking_circle_source", circleFillInit)
            LayerUtils.addLayer(style, parkingDetailCircleLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_circle_line_layer") == null){
            val parkingDetailCircleLineLayer = lineLayer("parking_detail_circle_line_layer", "parking_circle_source", circleLineInit)
            LayerUtils.addLayer(style, parkingDetailCircleLineLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_p_marker_symbol_layer") == null){
            val parkingDetailPMarkerSymbolLayer = symbolLayer("parking_detail_p_marker_symbol_layer", "parking_detail_source", pMarkerSymbolInit)
            LayerUtils.addLayer(style, parkingDetailPMarkerSymbolLayer)
        }
    }

    /**
     * Records the requested state; HD map layers missing from the style are skipped.
     */
    private fun setHDMapLayerVisibility(showHDMap: Boolean, style: Style) {
        this.showHDMap = showHDMap

        getHDMapLayers(style).forEach {
            val findLayer = LayerUtils.getLayer(style, it.layerId)
            findLayer?.apply {
                visibility(if(showHDMap) Visibility.VISIBLE else Visibility.NONE)
            }
        }
    }

    private fun setHillShadeLayerVisibility(showHillShade: Boolean, style: Style) {
        this.showHillShade = showHillShade

        // The "hillshade" and "mapbox-hillshade" layers must be fill layers, and
        // "mapbox-3d-hillshade" a hillshade layer; any other type makes its cast throw. Ids absent
        // from the style are skipped.
        if (LayerUtils.getLayer(style, "hillshade") != null) {
            val findLayer = LayerUtils.getLayer(style, "hillshade")
            (findLayer as FillLayer).apply {
                visibility(if(showHillShade) Visibility.VISIBLE else Visibility.NONE)
            }
        }

        if (LayerUtils.getLayer(style, "mapbox-hillshade") != null) {
            val findLayer = LayerUtils.getLayer(style, "mapbox-hillshade")
            (findLayer as FillLayer).apply {
                visibility(if(showHillShade) Visibility.VISIBLE else Visibility.NONE)
            }
        }

        if (LayerUtils.getLayer(style, "mapbox-3d-hillshade") != null) {
            val findLayer = LayerUtils.getLayer(style, "mapbox-3d-hillshade")
            (findLayer as HillshadeLayer).apply {
                visibility(if(showHillShade) Visibility.VISIBLE else Visibility.NONE)
            }
        }
    }

    /**
     * Records the requested state; only "roadview_nodes" and "roadview_line" are toggled, each if
     * present.
     */
    private fun setRoadViewLayerVisibility(showRoadViewLayer: Boolean, style: Style) {
        this.showRoadViewLayer = showRoadViewLayer

        if (LayerUtils.getLayer(style, "roadview_nodes") != null) {
            val findLayer = LayerUtils.getLayer(style, "roadview_nodes")
            findLayer?.apply {
                visibility(if(showRoadViewLayer) Visibility.VISIBLE else Visibility.NONE)
            }
        }

        if (LayerUtils.getLayer(style, "roadview_line") != null) {
            val findLayer = LayerUtils.getLayer(style, "roadview_line")
            findLayer?.apply {
                visibility(if(showRoadViewLayer) Visibility.VISIBLE else Visibility.NONE)
            }
        }
    }

    /**
     * Unlike the other toggles, this keeps no flag. Every listed traffic id and "mapbox-traffic"
     * must be a line layer if present.
     */
    private fun setTrafficLayerVisibility(visible: Boolean, style: Style) {
        TRAFFIC_LAYER_SOURCE.forEach {
            if (LayerUtils.getLayer(style, it) != null) {
                val findLayer = LayerUtils.getLayer(style, it)
                (findLayer as LineLayer).apply {
                    visibility(if(visible) Visibility.VISIBLE else Visibility.NONE)
                }
            }
        }
        if (LayerUtils.getLayer(style, "mapbox-traffic") != null) {
            val findLayer = LayerUtils.getLayer(style, "mapbox-traffic")
            (findLayer as LineLayer).apply {
                visibility(if(visible) Visibility.VISIBLE else Visibility.NONE)
            }
        }
    }

    internal fun setParkingDetailShow(show: Boolean) {
        this.parkingDetailShowFlag = show

        // The callback may run later, once the style loads. It reads the field rather than `show`,
        // so if calls come before then, the latest one wins.
        mapboxMap.getStyle {
            PARKING_DETAIL_LAYER_SOURCE.forEach { layer ->
                if (LayerUtils.getLayer(it, layer) != null) {
                    LayerUtils.getLayer(it, layer)?.visibility(if(parkingDetailShowFlag) Visibility.VISIBLE else Visibility.NONE)
                }
                // Hiding also removes the parking legend and floor.
                if(!show) {
                    removeParkingLegend()
                    removeParkingFloor()
                }
            }
        }
    }

    internal fun setParkingPolygonListShow(show: Boolean) {
        this.parkingListShowFlag = show

        mapboxMap.getStyle {
            if (LayerUtils.getLayer(it, "parking_list_layer") != null) {
                LayerUtils.getLayer(it, "parking_list_layer")?.visibility(if(parkingListShowFlag) Visibility.VISIBLE else Visibility.NONE)
            }
        }
    }

    /**
     * Builds one `all` filter of `neq` tests. With hidePoiList = ["a"] and filterList = ["b"], a
     * feature stays visible only if its "poi" is not "a" and its "type" is not "b". Without
     * hidePoiList, filterList entries are matched against "poi" instead. Empty lists give `all`
     * with no tests, which hides nothing.
     */
    private fun setPoiFilterLayer(
        hidePoiList: List<String>?,
        filterList: List<String>,
        style: Style
    ) {
        // An empty id leaves the layer's filter untouched.
        val jugiId = this.jugiId
        if (jugiId.isNotEmpty()) {
            if (hidePoiList != null) {
                // The layer with this id must be a symbol layer, or the cast throws.
                if (LayerUtils.getLayer(style, jugiId) != null) {
                    (mapboxMap.style?.let { LayerUtils.getLayer(it, jugiId) } as SymbolLayer).apply {
                        filter(
                            all {
                                hidePoiList.forEach { poi ->
                                    neq { literal(poi); get("poi") }
                                }
                                filterList.forEach { filter ->
                                    neq { literal(filter); get("type") }
                                }
                            })
                    }
                }
            } else {
                if (LayerUtils.getLayer(style, jugiId) != null) {
                    (mapboxMap.style?.let { LayerUtils.getLayer(it, jugiId) } as SymbolLayer).apply {
                        filter(all { filterList.forEach { filter ->
                            neq { literal(filter); get("poi") }
                        } })
                    }
                }
            }
        }
    }

    /**
     * A null scale bar makes both updates a no-op.
     */
    private fun updateScaleBar() {
        scaleBar?.update(mapboxMap.cameraState)
    }

    /**
     * Uses the camera state carried by the event rather than reading it from the map again.
     */
    private fun updateScaleBarOnCameraChange(cameraChanged: CameraChanged) {
        val cameraState = cameraChanged.cameraState
        scaleBar?.update(cameraState)
    }

    companion object {
        internal val TAG: String = JaldaviaMap::class.java.simpleName
    }

}
