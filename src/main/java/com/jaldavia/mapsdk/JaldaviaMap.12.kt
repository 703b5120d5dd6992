package com.jaldavia.mapsdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.gson.JsonObject
import com.mapbox.bindgen.Value
import com.mapbox.common.SettingsServiceFactory
import com.mapbox.common.SettingsServiceStorageType
import com.mapbox.maps.MapView
import com.mapbox.maps.Snapshotter
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.color
import com.mapbox.maps.extension.style.expressions.dsl.generated.eq
import com.mapbox.maps.extension.style.expressions.dsl.generated.zoom
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.any
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.eq
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.get
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.literal
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.step
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.switchCase
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.extension.style.terrain.generated.setTerrain
import com.mapbox.maps.extension.style.terrain.generated.terrain
import com.jaldavia.mapsdk.dataclass.ParkingMarkerData
import com.jaldavia.mapsdk.dataclass.ParkingPatternInfo
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import com.jaldavia.mapsdk.utils.createCircleBitmap
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

open class JaldaviaMap : MapView {

    companion object {
        /**
         * Shared by every JaldaviaMap instance and indexed by the result of getTheme, so it needs an
         * entry at each theme index the style can report; a shorter list makes the lookups below
         * throw.
         */
        private var parkingStylePatternInfo: MutableList<ParkingPatternInfo> = ArrayList()
    }

    private lateinit var snapshotter: Snapshotter

    //add parking marker
    private val saveParkingMarkersLayerData = LinkedHashMap<String, ParkingMarkerData>()

    private var parkingLegendLinearLayout: RelativeLayout
    private val parkingFloorLinearLayout: LinearLayout

    var currentParkingFloor: String

    private val BLACK: Int

    internal val mContext: Context

    /**
     * Applies the parking flag to the map once the style is loaded
     * @param parking parking status
     */
    internal fun setUserMapParkingStyle(parking: Boolean, styleLoaded: Style){
        //draw parking map
        if(parking){

            // Parking on hides the 2.5D layer. Parking off hides the parking polygons and closes
            // the detail view.
            visible2_5DLayer(false)
        }else{

            setParkingPolygonListShow(false)
            parkingDetailClose()
        }
    }

    private fun settingsService() {
        var locale = JaldaviaAuthentication.getInstance().locale
        if (locale == null) {
            locale = mContext.getResources().getConfiguration().locale
        }
        // Persistent storage keeps the language across app restarts.
        val service = SettingsServiceFactory.getInstance(
                SettingsServiceStorageType.PERSISTENT)

        // A Chinese locale whose country is not CN, TW or HK writes nothing, so the value stored
        // earlier stays in effect.
        if (isChinese(locale)) {
            if ("CN" == locale.country) {
                service["com.mapbox.common.i18n.language"] = Value("zh-Hans")
            } else if ("TW" == locale.country || "HK" == locale.country) {
                service["com.mapbox.common.i18n.language"] = Value("zh-Hant")
            }
        } else {
            service["com.mapbox.common.i18n.language"] = Value(locale.language)
        }
    }

    private fun setupTerrain(){
        getMapboxMap().getStyle {mapboxMap ->
            // Set terrain with exaggeration
            val terrain = terrain("mapbox-hillshade") {
                this.exaggeration(literal(0.1))
            }

            mapboxMap.setTerrain(terrain)
        }
    }

    private fun showParkingLegendAndFloorUIByZoom(zoom: Double){
        // The threshold is inclusive: at exactly the minimum zoom both panels are shown.
        if(zoom < JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble()){
            parkingLegendLinearLayout.visibility = GONE
            parkingFloorLinearLayout.visibility = GONE
        }else{
            parkingLegendLinearLayout.visibility = VISIBLE
            parkingFloorLinearLayout.visibility = VISIBLE
        }
    }

    internal fun startSnapshot(function: (Bitmap?) -> Unit) {
        // The exception is dropped: on failure the caller only receives null. The snapshotter is
        // cancelled after the first result in both cases.
        snapshotter.start { bitmap, exception ->
            if (bitmap != null){
                function(bitmap)
                snapshotter.cancel()
            }else{
                function(null)
                snapshotter.cancel()
            }
        }
    }

    /**
     * Alpha 0–255 becomes 0.0–1.0 with one decimal, e.g. 128 gives "0.5". Locale.US keeps a dot as
     * the decimal separator.
     */
    @SuppressLint("DefaultLocale")
    private fun toRGBString(color: Int) =
        String.format(
            Locale.US,
            "rgba(%d, %d, %d, %.1f)",
            Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0
        )

    internal fun updateParkingMarker() {

        getMapboxMap().getStyle { styleLoaded ->

            saveParkingMarkersLayerData.values.forEach { data ->

                val shouldBeVisible = (data.floor == currentParkingFloor)
                val layer = styleLoaded.getLayer(data.markerLayerId)

                layer?.visibility((if (shouldBeVisible) Visibility.VISIBLE else Visibility.NONE))
            }

        }

    }

    private var savedParkingDetailGeoJSON: JsonObject? = null
    private fun updateParkingStatusLayerStyle(slotNo: List<String>, key:String, styleLoad: Style){

        visibleParkingStatus(true)
        val layerId = "parking_detail_polygon_status_layer"
        val lineId = "parking_detail_polyline_status_layer"

        //edit polygon status
        val layer = styleLoad.getLayer(layerId)
        layer?.let {
            (it as? FillLayer)?.apply {
                filter(eq {
                    geometryType()
                    literal("Polygon")
                })
                val availableColor = parkingStylePatternInfo[getTheme(styleLoad)].style["carEmptyPolygon_1"]?.get(0)?.fc ?: "#ffffff"
                minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
                // Listed slot numbers get the available color; all other polygons are transparent.
                fillColor(
                    switchCase(
                        *slotNo.flatMap { value ->
                            listOf(
                                eq(get(key), literal(value)),
                                color(Color.parseColor(availableColor))
                            )
                        }.toTypedArray(),
                        color(Color.TRANSPARENT)
                    )
                )
            }
        }

        val lineLayer = styleLoad.getLayer(lineId)
        //edit polyline status
        lineLayer?.let{
            (it as? LineLayer)?.apply {
                filter(eq {
                    geometryType()
                    literal("Polygon")
                })
                minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())

                // slot types are the numbers after the "slot_" prefix of the style keys
                val intValues = parkingStylePatternInfo[getTheme(styleLoad)].style.keys
                    .filter { key -> key.startsWith("slot_") }
                    .mapNotNull { key -> key.removePrefix("slot_").toIntOrNull() }

                val slotPattern = mutableListOf<Expression>()

                intValues.forEach { intValue ->
                    val valueString = "slot_$intValue"
                    // Each pattern entry adds its own condition/color pair. switchCase takes the
                    // first match, so only the first entry of each slot type ever colors a line.
                    parkingStylePatternInfo[getTheme(styleLoad)].style[valueString]?.forEach { parkingInfo ->
                        slotPattern.add(eq(get("slot_type"), literal("$intValue")))
                        // Slot type 1 on the BLACK theme always uses a fixed gray instead of the
                        // pattern's fc; every other type and theme uses fc.
                        if(intValue != 1 || BLACK != getTheme(styleLoad)){
                            slotPattern.add(color(Color.parseColor(parkingInfo.fc)))
                        }else{
                            //1 and black default color
                            slotPattern.add(color(Color.parseColor("#888da4")))
                        }
                    }
                }

                val slotColor = switchCase(
                    *slotPattern.toTypedArray(),
                    color(Color.TRANSPARENT)
                )
                val slotFilters = slotNo.map { value ->
                    eq(get(key), literal(value))
                }
                // With no slot numbers the filter stays the Polygon geometry filter set above, so
                // every polygon gets its slot-type outline.
                if (slotFilters.isNotEmpty()) {
                    filter(any(*slotFilters.toTypedArray()))
                }

                lineColor(slotColor)
                // Width is 1 below zoom 18 and 2 from zoom 18 on; the offset below follows the
                // same steps.
                lineWidth(
                    step(
                        zoom(),
                        literal(1.0),
                        literal(18.0),
                        literal(2.0)
                    )
                )
                lineOffset(
                    step(
                        zoom(),
                        literal(1.0),
                        literal(18.0),
                        literal(2.0)
                    )
                )
            }
        }


        //add slot icon
        val currentIcon = parkingStylePatternInfo[getTheme(styleLoad)].style["carEmptyMakr_1"]?.get(0)?.fc ?: "#00a017"
        val notCurrentIcon = parkingStylePatternInfo[getTheme(styleLoad)].style["carLoadedMark_1"]?.get(0)?.fc ?: "#8c8c8c"

        val drawableAbleSymbol = createCircleBitmap(currentIcon, 10f)
        val drawableUseSymbol = createCircleBitmap(notCurrentIcon, 10f)

        //add symbol mage(Image Bitmap)
        if (styleLoad.getStyleImage("parkingAble") == null) {
            styleLoad.addImage("parkingAble", drawableAbleSymbol)
        }
        if (styleLoad.getStyleImage("parkingUse") == null) {
            styleLoad.addImage("parkingUse", drawableUseSymbol)
        }

        //get feature data
        val updateParkingInfoCenter = savedParkingDetailGeoJSON?.run {
            createCenteredFeatureCollection(savedParkingDetailGeoJSON!!)
        }

        var currentParkingCenterInfo = styleLoad.getSourceAs<GeoJsonSource>("parking_detail_slot_center_source")
        // The icon layer is changed only when the center source exists and saved GeoJSON is set;
        // otherwise this step is skipped.
        if (currentParkingCenterInfo != null && updateParkingInfoCenter != null) {
            styleLoad.getSourceAs<GeoJsonSource>("parking_detail_slot_center_source")?.data(updateParkingInfoCenter.toJson())

            val layerId2 = "parking_detail_circle_status_layer"
            // The cast throws if this layer is missing or is not a symbol layer.
            val sta = styleLoad.getLayer(layerId2) as SymbolLayer

            sta.apply {
                minZoom(18.0)
                iconImage(
                    switchCase(
                        *slotNo.flatMap {value ->
                            listOf(
                                eq(get(key), literal(value)),
                                literal("parkingAble")
                            )
                        }.toTypedArray(),
                        literal("none")
                    )
                )
                iconAnchor(IconAnchor.CENTER)
                iconAllowOverlap(true)
                symbolPlacement(SymbolPlacement.POINT)
                // Sizes by zoom: 18 to below 19 gives 0.5, 19 to below 21 gives 0.75, 21 and above
                // gives 1.25. The 1.0 below 18 is never drawn because of minZoom(18).
                iconSize(
                    step(
                        zoom(),
                        literal(1.0),
                        literal(18.0), literal(0.5),
                        literal(19.0), literal(0.75),
                        literal(20.0), literal(0.75),
                        literal(21.0), literal(1.25),
                        literal(22.0), literal(1.25)
                    )
                )
            }
        }
    }

    internal fun visible2_5DLayer(visible: Boolean): Boolean {
        // Only a pitch of exactly 0 counts as flat. In that case the visible flag is ignored. The
        // result reports tilted or not; the style callbacks may run after the return.
        if(getMapboxMap().cameraState.pitch == 0.0) {
            getMapboxMap().getStyle {style ->
                visible2_5DLayerFlat(style)
            }
            return false
        } else {
            getMapboxMap().getStyle {style ->
                visible2_5DLayerTilted(visible, style)
            }
            return true
        }
    }
}
