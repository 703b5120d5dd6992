package com.jaldavia.mapsdk

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.Style
import com.mapbox.maps.extension.localization.localizeLabels
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import com.jaldavia.mapsdk.dataclass.ParkingLegendPatternInfo
import com.jaldavia.mapsdk.dataclass.ParkingLotListInfo
import com.jaldavia.mapsdk.dataclass.ParkingPatternInfo
import com.jaldavia.mapsdk.dataclass.PoiPickingInfo
import com.jaldavia.mapsdk.dataclass.ScaleBarSettingOption
import com.jaldavia.mapsdk.extension.ParkingIdMappingTableLoad
import com.jaldavia.mapsdk.extension.ParkingLegendStyleLoad
import com.jaldavia.mapsdk.extension.ParkingLotListLoad
import com.jaldavia.mapsdk.extension.ParkingStyleLoad
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import com.jaldavia.mapsdk.network.JaldaviaRestApi
import com.jaldavia.mapsdk.utils.jaldaviaSupportedV7
import com.jaldavia.mapsdk.utils.jaldaviaSupportedV8
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

open class JaldaviaMap : MapView {

    private var backgroundView: View? = null

    companion object {
        private val TAG = JaldaviaMap::class.java.simpleName
        /**
         * Shared by every JaldaviaMap instance, so parking data loads once per process; it stays
         * false after a failed attempt, so the next call retries.
         */
        private var parkingDataInit = false

        private var parkingBasicStyleJSON: JSONObject? = null
        private var parkingBlackStyleJSON: JSONObject? = null
        private var parkingLegendStyleJSON: JSONArray? = null
        private var parkingPolygonsGeoJSON: JsonObject? = null

        private var parkingIdMappingTable: MutableMap<String, Int> = LinkedHashMap()
        private var parkingLegendStylePatternInfo: ParkingLegendPatternInfo?= null
        private val parkingStylePatternInfo = mutableListOf<ParkingPatternInfo>()
        private var parkingLotListInfo: ParkingLotListInfo? = null

    }

    interface OnPoiPickingListenerCallback {
        fun onPoiPicked(info: PoiPickingInfo?)
    }

    internal lateinit var mContext: Context

    private var mBlackThemeFlag = false

    internal var parkingCustomFlag = false
    internal var parkingListShowFlag = false

    internal var poiPickingInfo: PoiPickingInfo? = null
    internal var poiPickingListenerCallback: OnPoiPickingListenerCallback? = null

    // Indexes into parkingStylePatternInfo for each map theme
    private var BASIC = 0
    private val BLACK = 1

    private var savedScaleBarSettingOption: ScaleBarSettingOption?= null

    /**
     * Also sets mBlackThemeFlag as a side effect. Only an exact match of the black style URI
     * counts as black, and a null style gives BASIC.
     */
    private fun getTheme(style: Style? = mapboxMap.style): Int {
        style?.styleURI?.let {
            mBlackThemeFlag = it.equals("https://maps-cdn.example/v1/sdk/style/black")
        } ?: run {
            mBlackThemeFlag = false
        }
        return if(mBlackThemeFlag) BLACK else BASIC
    }

    private fun initLocale(style: Style) {
        // The first device locale seen is stored in the shared JaldaviaAuthentication instance, so
        // later maps use it even if the device locale changes.
        if(JaldaviaAuthentication.getInstance().getLocale() == null) {
            JaldaviaAuthentication.getInstance().setLocale(mContext.resources.configuration.locale)
        }
        val locale = JaldaviaAuthentication.getInstance().getLocale() ?: mContext.resources.configuration.locale

        // Labels are localized for every style except the Mapbox Standard style.
        if (style.styleURI != "mapbox://styles/mapbox/standard") {
            mapboxMap.localizeLabels(locale)
        }
    }

    internal fun initParking() : Boolean {
        try {
            // Each style and GeoJSON is fetched only while still null, so a retry reuses whatever
            // the failed attempt already loaded.
            if (!parkingDataInit) {
                if (parkingBasicStyleJSON == null) {
                    parkingBasicStyleJSON =
                        JaldaviaRestApi().getStyleJson("https://maps-cdn.example/v1/parking/style/parking_style_light.json")
                }
                if (parkingBlackStyleJSON == null) {
                    parkingBlackStyleJSON =
                        JaldaviaRestApi().getStyleJson("https://maps-cdn.example/v1/parking/style/parking_style_dark.json")
                }
                if (parkingLegendStyleJSON == null) {
                    parkingLegendStyleJSON =
                        JaldaviaRestApi().getLegendStyleJson("https://maps-cdn.example/v1/parking/style/legend/legend_color.json")
                }
                if (parkingPolygonsGeoJSON == null) {
                    parkingPolygonsGeoJSON =
                        JaldaviaRestApi().retrieveGeoJson4326("https://maps-cdn.example/v1/parking/data/parkingLot.json")
                }

                // The mapping table has no null check and is fetched and replaced on every attempt
                // until loading succeeds.
                val mappingInfo =
                    JaldaviaRestApi().retrieveDataArray("https://maps-cdn.example/v1/parking/data/mapping.json")
                parkingIdMappingTable = ParkingIdMappingTableLoad.parseParkingIdMappingInfo(
                    mappingInfo
                ) as MutableMap<String, Int>

                parkingBasicStyleJSON?.let { styleJson ->
                    val basicImageInfo = styleJson.getJSONObject("image")
                    val ImageInfoData = ParkingStyleLoad.parseParkingImageInfo(basicImageInfo)

                    val basicStyleInfo = styleJson.getJSONObject("style")
                    val StyleInfoData = ParkingStyleLoad.parseParkingStyleInfo(basicStyleInfo)

                    val parkingPatternInfo = ParkingPatternInfo(ImageInfoData, StyleInfoData)
                    // BLACK is inserted at index 1 next, so this BASIC entry must already be in
                    // the list, or that insert throws and initParking returns false.
                    parkingStylePatternInfo.add(BASIC, parkingPatternInfo)
                }

                parkingBlackStyleJSON?.let { styleJson ->
                    val basicImageInfo = styleJson.getJSONObject("image")
                    val ImageInfoData = ParkingStyleLoad.parseParkingImageInfo(basicImageInfo)

                    val basicStyleInfo = styleJson.getJSONObject("style")
                    val StyleInfoData = ParkingStyleLoad.parseParkingStyleInfo(basicStyleInfo)

                    val parkingPatternInfo = ParkingPatternInfo(ImageInfoData, StyleInfoData)
                    parkingStylePatternInfo.add(BLACK, parkingPatternInfo)
                }

                parkingLegendStyleJSON?.let { styleJson ->
                    val legendStyleInfoData =
                        ParkingLegendStyleLoad.parseParkingLegendStyleInfo(styleJson)
                    parkingLegendStylePatternInfo =
                        ParkingLegendPatternInfo(legendStyleInfoData)
                }

                parkingPolygonsGeoJSON?.let { _parkingPolygonsGeoJSON ->
                    val parkingListInfo =
                        ParkingLotListLoad.parseParkingLotListInfo(_parkingPolygonsGeoJSON)
                    parkingLotListInfo = ParkingLotListInfo(parkingListInfo)
                }

                parkingDataInit = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    private fun initializeMapboxTelemetry() {
        val telemetry = JaldaviaTelemetry.getInstance(mContext)
        telemetry.applyMapboxTelemetry()
    }

    private fun initializeSetting() {
        // Disables the scale bar plugin when present.
        val compassPlugin = getPlugin<ScaleBarPlugin>("MAPBOX_SCALEBAR_PLUGIN_ID")
        compassPlugin?.enabled = false
    }

    private fun isChinese(locale: Locale?): Boolean {
        if(locale == null) {
            return false
        }
        val language = locale.getLanguage()
        val country = locale.getCountry()

        // True only for "zh" with country CN, TW or HK; a null locale or "zh" alone gives false.
        return "zh" == language && ("CN" == country || "TW" == country || "HK" == country)
    }

    private fun isSupportedLanguage(language: String): Boolean {
        // A language counts as supported if it is in either jaldaviaSupportedV7 or jaldaviaSupportedV8.
        return jaldaviaSupportedV7.contains(language) ||
                jaldaviaSupportedV8.contains(language)
    }

    private fun handleStyleLoaded4(
        callback: Style.OnStyleLoaded?,
        style: Style,
    ) {
        // The placeholder view is detached from its parent once, when the first style finishes
        // loading.
        backgroundView?.let { view ->
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
            backgroundView = null
        }
        // Relies on mBlackThemeFlag having been set earlier, for example by getTheme, for the
        // style now loaded.
        if(mBlackThemeFlag) {
            addSkyLayer(style)
        }
        initLocale(style)
        // The caller's callback runs after locale setup but before the saved style data and scale
        // bar settings are restored.
        callback?.onStyleLoaded(style)

        restoreStyleDate(style)
        setScaleBar(savedScaleBarSettingOption)
    }

    private fun handleStyleLoaded8(
        callback: Style.OnStyleLoaded?,
        style: Style,
    ) {
        backgroundView?.let { view ->
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
            backgroundView = null
        }
        if(mBlackThemeFlag) {
            addSkyLayer(style)
        }
        initLocale(style)
        callback?.onStyleLoaded(style)

        restoreStyleDate(style)
        setScaleBar(savedScaleBarSettingOption)
    }

    private fun mapClickInitialize() {
        mapboxMap.addOnMapClickListener { point->

            onMapClick(point)

            // Returning false leaves the click unconsumed, so other map click listeners still
            // receive it.
            false
        }
    }

    private fun notiMapviewInit() {
        // The notice is sent until one call returns "OK"; any other result leaves the flag unset,
        // so the next map view retries.
        if( ! JaldaviaAuthentication.getInstance().isMapviewNoti()) {
            JaldaviaAuthentication.notiMapboxMapviewInitToJaldavia(){
                strResult ->
                if(strResult == "OK") {
                    JaldaviaAuthentication.getInstance().setMapviewNoti(true)
                    Log.d(TAG, "notiMapviewInit notiMapboxMapviewInitToJaldavia")
                }
            }
        }
    }

    private fun onFeatureClicked(features: Expected<String, List<QueriedRenderedFeature>>,
                                 function: (Feature) -> Unit,) {
        // Only the first queried feature is used; an error result or an empty list calls nothing.
        if (features.isValue && (features.value?.size ?: 0) > 0) {
            features.value?.get(0)?.let { feature ->
                feature.queriedFeature?.feature?.let { selectedFeature ->
                    function.invoke(selectedFeature)
                }
            }
        }
    }

    private fun onFeatureDetailParkingClicked(features: Expected<String, List<QueriedRenderedFeature>>,
                                              function: (Feature) -> Unit,) {
        if (features.isValue && (features.value?.size ?: 0) > 0) {
            features.value?.get(0)?.let { feature ->
                feature.queriedFeature?.feature?.let { selectedFeature ->
                    function.invoke(selectedFeature)
                }
            }
        } else {
            if(!parkingCustomFlag) {
                drawParkingDetailLayer(false, null)
            }
        }
    }

    private fun onFeatureParking(point: Point) {

        // The list layer is queried while the parking list is shown; otherwise the detail polygon
        // layer is queried.
        if(parkingListShowFlag) {
            mapboxMap.queryRenderedFeatures(
                RenderedQueryGeometry(mapboxMap.pixelForCoordinate(point)),
                RenderedQueryOptions(listOf("parking_list_layer"), null)
            ) { features ->
                onFeatureClicked(features, featureParkingHandler(this),)
            }
        } else {
            mapboxMap.queryRenderedFeatures(
                RenderedQueryGeometry(mapboxMap.pixelForCoordinate(point)),
                RenderedQueryOptions(listOf("parking_detail_polygon_layer"), null)
            ) { features ->
                onFeatureDetailParkingClicked(features, parkingDetailClickHandler,)
            }
        }
    }

    private fun onFeatureParkingSlot(point: Point) {

        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(mapboxMap.pixelForCoordinate(point)),
            RenderedQueryOptions(listOf("parking_detail_polygon_layer"), null)
        ) { features ->
            onFeatureClicked(features, parkingSlotHandler(this))
        }
    }

    private fun onFeaturePoi(point: Point) {

        // Only read inside the async query callback, where it has just been assigned.
        var poiCaught = false
        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(mapboxMap.pixelForCoordinate(point)),
            RenderedQueryOptions(listOf("milk_jugi","black_jugi", "jugi_lv"), null)
        ) { features ->
            poiCaught = onFeaturePoiClicked(features, poiClickHandler(this))
            // With no POI under the tap, the parking layers are queried instead. Listeners still
            // get a PoiPickingInfo with empty fields and the tapped point.
            if(!poiCaught) {
                onFeatureParking(point)

                poiPickingInfo = PoiPickingInfo("","","","","","",point,"")
                poiPickingListenerCallback?.onPoiPicked(poiPickingInfo)
            }
        }


        // Runs whether or not a POI was hit, without waiting for the first query.
        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(mapboxMap.pixelForCoordinate(point)),
            RenderedQueryOptions(listOf("parking_detail_polygon_layer"), null)
        ) { features ->
            onFeatureDetailParkingClicked(features, parkingDetailClickHandler)
        }
    }

    private fun onFeaturePoiClicked(features: Expected<String, List<QueriedRenderedFeature>>,
                                    function: (Feature) -> Unit,): Boolean {
        if (features.isValue && (features.value?.size ?: 0) > 0) {
            features.value?.get(0)?.let { feature ->
                feature.queriedFeature?.feature?.let { selectedFeature ->
                    function.invoke(selectedFeature)

                    // Non-local return out of the inline let calls, so true means the handler
                    // received a feature.
                    return true
                }

            }

        }
        return false
    }
}
