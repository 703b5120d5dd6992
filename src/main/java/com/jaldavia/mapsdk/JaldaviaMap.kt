package com.jaldavia.mapsdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.gson.JsonObject
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.Snapshotter
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.eq
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.BackgroundLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconTextFit
import com.jaldavia.mapsdk.dataclass.DotLineData
import com.jaldavia.mapsdk.dataclass.ParkingLegendPatternInfo
import com.jaldavia.mapsdk.dataclass.ParkingLineData
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingLotListInfo
import com.jaldavia.mapsdk.dataclass.ParkingLotSlotInfo
import com.jaldavia.mapsdk.dataclass.ParkingMarkerData
import com.jaldavia.mapsdk.dataclass.ParkingPatternInfo
import com.jaldavia.mapsdk.dataclass.PoiPickingInfo
import com.jaldavia.mapsdk.dataclass.RoadViewInfo
import com.jaldavia.mapsdk.dataclass.ScaleBarSettingOption
import com.jaldavia.mapsdk.dataclass.SingleLineData
import com.jaldavia.mapsdk.dataclass.TrafficRouteLineData
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import com.jaldavia.mapsdk.extension.ScaleBar
import com.jaldavia.mapsdk.utils.createRoundedBitmap
import com.jaldavia.mapsdk.utils.LogUtil
import org.json.JSONArray
import org.json.JSONObject

class JaldaviaMap(
    context: Context,
    mapInitOptions: MapInitOptions,
) : MapView(context, mapInitOptions) {

    internal val mContext = context
    private var backgroundView: View? = null

    private var telemetryLocationForegroundFlags: Boolean = false
    private var parkingFlag: Boolean = false
    private var trafficFlag: Boolean = false
    private var poiPickFlag: Boolean = false
    private var parkingSlotPickFlag: Boolean = false
    internal var parkingCustomFlag: Boolean = false
    private var parkingCustomCenterFlag: Boolean = false

    private var parkingDetailShowFlag: Boolean = false
    internal var parkingListShowFlag: Boolean = false
    internal var parkingNeedBoundsUpdate: Boolean = false

    private var parkingLegendShowFlag: Boolean = true
    private var parkingFloorShowFlag: Boolean = true

    private var parkingLegend_position: Int = Gravity.BOTTOM or Gravity.START
    private var parkingLegend_margin_left: Int = 60
    private var parkingLegend_margin_top: Int = 0
    private var parkingLegend_margin_right: Int = 0
    private var parkingLegend_margin_bottom: Int = 70

    private var parkingFloor_position: Int = Gravity.BOTTOM or Gravity.END
    private var parkingFloor_margin_left: Int = 0
    private var parkingFloor_margin_top: Int = 0
    private var parkingFloor_margin_right: Int = 60
    private var parkingFloor_margin_bottom: Int = 70

    private var show2_5D: Boolean = true

    /**
     * These theme values also serve as indexes into parkingStylePatternInfo: 0 for BASIC and 1 for
     * BLACK.
     */
    private var BASIC = 0
    private val BLACK = 1

    private var mBlackThemeFlag: Boolean = false
    private var previousTilt: Double = -1 * 0.1

    private var scaleBar: ScaleBar? = null
    private var savedScaleBarSettingOption: ScaleBarSettingOption? = null
    private var scaleBarCameraChangedCallback: CameraChangedCallback? = null
    private lateinit var snapshotter: Snapshotter

    // map save data
    private var saveTrafficRouteLineData: LinkedHashMap<String, TrafficRouteLineData> = LinkedHashMap()
    private var saveSingleLineData: LinkedHashMap<String, SingleLineData> = LinkedHashMap()
    private var saveDotLineData: LinkedHashMap<String, DotLineData> = LinkedHashMap()
    private val saveParkingMarkersLayerData: LinkedHashMap<String, ParkingMarkerData> = LinkedHashMap()
    private var saveParkingLineLayerData: ParkingLineData? = null
    private var savedParkingDetailGeoJSON: JsonObject? = null

    internal var poiPickingInfo: PoiPickingInfo? = null
    internal var poiPickingListenerCallback: OnPoiPickingListenerCallback? = null

    internal var parkingInfoData: ParkingLotInfo? = null
    internal var parkingUserInfo: ParkingLotInfo? = null
    internal var currentParkingFloor: String = ""

    internal var parkingSlotPickingListenerCallback: OnParkingSlotPickingListenerCallback? = null
    private var roadViewListenerCallback: OnRoadViewMapClickListenerCallback? = null
    internal var parkingDetailListenerCallback: OnParkingDetailListenerCallback? = null

    private val PARKING_DETAIL_LAYER_SOURCE = arrayOf(
        "parking_detail_background_layer",
        "parking_detail_floor_layer",
        "parking_detail_polygon_layer",
        "parking_detail_line_layer",
        "parking_detail_symbol_layer",
        "parking_detail_label_layer",
        "parking_detail_apt_label_layer",
        "parking_detail_circle_layer",
        "parking_detail_circle_line_layer",
    )
    /**
     * These two ids are also in PARKING_DETAIL_LAYER_SOURCE.
     */
    internal val PARKING_DETAIL_LAYER_CIRCLE = arrayOf("parking_detail_circle_layer", "parking_detail_circle_line_layer")

    private var parkingLegendLinearLayout: RelativeLayout = RelativeLayout(this.context)
    private val parkingFloorLinearLayout: LinearLayout = LinearLayout(this.context)

    private val TRAFFIC_LAYER_SOURCE = arrayOf("tr_reallink", "tr_standard_l", "tr_standard_h")

    private var showHillShade: Boolean = false
    private var showHDMap: Boolean = false
    private var showRoadViewLayer: Boolean = false

    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    internal fun addParkingDetailAPTLabelLayer(style: Style) {
        // The layer must already exist in the style, or this cast throws.
        val aptLabelLayer = style.getLayer("parking_detail_apt_label_layer") as SymbolLayer
        aptLabelLayer.minZoom(JaldaviaConst.PARKING_LABEL_MIN_ZOOM_LEVEL.toDouble())
        aptLabelLayer.filter(
            eq {
                literal("facility")
                get("type")
            },
        )

        // getTheme() is used as an index into parkingStylePatternInfo, so the list needs an entry
        // for each theme value.
        val aptColor = parkingStylePatternInfo[getTheme()].style["facility_11"]
        // Without facility_11 the layer keeps its filter and min zoom but gets no text or icon
        // settings.
        if (aptColor != null) {
            // Only the first pattern entry is read. Missing fields fall back to size 12, white
            // text, a white background and full opacity.
            val textsize: Double = aptColor.firstOrNull()?.ls ?: 12.0
            val textcolor: String = aptColor.firstOrNull()?.lc ?: "#ffffff"
            val bgcolor: String = aptColor.firstOrNull()?.fc ?: "#ffffff"
            val iconopacity: Double = aptColor.firstOrNull()?.fo ?: 1.0

            // The bitmap is registered under "ico_apt" before iconImage points the layer at that
            // name.
            style.addImage("ico_apt", createRoundedBitmap(bgcolor, 110, 60, 10f))

            aptLabelLayer.textField(Expression.get { literal("label") })
            aptLabelLayer.textOffset(listOf(0.0, -0.0))
            aptLabelLayer.textIgnorePlacement(false)
            aptLabelLayer.textAllowOverlap(false)
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // style colors must be in a form it accepts.
            aptLabelLayer.textColor(Color.parseColor(textcolor))
            aptLabelLayer.textSize(textsize)

            aptLabelLayer.iconImage("ico_apt")
            aptLabelLayer.iconSize(1.0)
            // BOTH stretches the icon around the label text with 5 px padding on each side, so the
            // fixed bitmap size only sets the source image.
            aptLabelLayer.iconTextFit(IconTextFit.BOTH)
            aptLabelLayer.iconTextFitPadding(listOf(5.0, 5.0, 5.0, 5.0))
            aptLabelLayer.iconOpacity(iconopacity)
        }
    }

    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    internal fun addParkingDetailBackgroundFloorLayer(style: Style) {
        // Support background layer
        val backgroundLayer = style.getLayer(
            "parking_detail_background_layer",
        ) as BackgroundLayer
        backgroundLayer.minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
        // BASIC gets a gray wash and any other theme gets white, both at 30% opacity.
        backgroundLayer.backgroundColor(if (getTheme(style) == BASIC) Color.GRAY else Color.WHITE)
        backgroundLayer.backgroundOpacity(0.3)

        // The as cast throws if the style has no layer with this id, so the parking detail layers
        // must already be in the style.
        val floorLayer = style.getLayer("parking_detail_floor_layer") as LineLayer
        floorLayer.minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
        floorLayer.filter(
            eq {
                get("type")
                literal("bg")
            },
        )

        val lineCAVDItems = mutableListOf<Expression>()
        val lineCAVDItemsw = mutableListOf<Expression>()
        val lineCAVDItemso = mutableListOf<Expression>()

        // 이후 floor normal
        val styleKeys =
            parkingStylePatternInfo[getTheme(style)].style.keys.filter {
                it.startsWith(
                    "floor_",
                )
            }
        val floorNumbers =
            styleKeys.mapNotNull { it.removePrefix("floor_").toIntOrNull() }
        // cavd 데이터가 있는 경우만 Expression 생성
        for (floor in floorNumbers) {
            val styleKey = "floor_$floor"
            // Only floor_N keys whose suffix parses as an Int get here, so "floor_2" gives floor 2
            // and a key like "floor_b1" is dropped by toIntOrNull.
            val cavddata = parkingStylePatternInfo[getTheme(style)].style[styleKey]
            if (cavddata != null) {
                val baseExpr = Expression.eq(
                    Expression.get("type"),
                    Expression.literal("floor"),
                )
                // Each pattern entry adds one condition/value pair to each of the three lists, so
                // two entries give four items per list before the fallback.
                for (data in cavddata) {
                    lineCAVDItems.add(baseExpr)
                    lineCAVDItems.add(Expression.color(Color.parseColor(data.sc)))
                    lineCAVDItemsw.add(baseExpr)
                    lineCAVDItemsw.add(Expression.literal(data.sw))
                    lineCAVDItemso.add(baseExpr)
                    lineCAVDItemso.add(Expression.literal(data.so))
                }
            }
        }
        // switchCase takes condition/value pairs followed by one fallback. With no floor_ data the
        // lists stay empty and every line is transparent, 0 wide and fully see-through.
        val lineColor = Expression.switchCase(
            *lineCAVDItems.toTypedArray(),
            Expression.color(Color.TRANSPARENT),
        )
        val lineWidth = Expression.switchCase(
            *lineCAVDItemsw.toTypedArray(),
            Expression.literal(0L),
        )
        val lineOpacity = Expression.switchCase(
            *lineCAVDItemso.toTypedArray(),
            Expression.literal(0.0),
        )
        floorLayer.lineColor(lineColor)
        floorLayer.lineWidth(lineWidth)
        floorLayer.lineOpacity(lineOpacity)
    }

    /**
     * These fields belong to the class, not to one view, so every JaldaviaMap instance shares the
     * loaded parking data and style patterns.
     */
    companion object {
        private val TAG = JaldaviaMap::class.java.simpleName
        internal var parkingDataInit: Boolean = false
        internal var parkingPolygonsGeoJSON: JsonObject? = null
        private var parkingIdMappingTable: MutableMap<String, Int> = mutableMapOf()
        private var parkingLotListInfo: ParkingLotListInfo? = null

        private var uniqueSlotTypes: MutableSet<String> = HashSet()
        private var parkingStylePatternInfo: MutableList<ParkingPatternInfo> = mutableListOf()

        private var parkingBasicStyleJSON: JSONObject? = null
        private var parkingBlackStyleJSON: JSONObject? = null
        private var parkingLegendStyleJSON: JSONArray? = null
        private var parkingLegendStylePatternInfo: ParkingLegendPatternInfo? = null
    }

    init {
        // Settings and listeners are set up before the token check, so they run even when no token
        // is present.
        initializeSetting()

        registerListeners()
        Log.d(
            TAG,
            "1 OnCreate: isMapboxAuthCheck: ${JaldaviaAuthentication.getInstance().isMapboxAuthCheck} jaldaviaInitSuccess: ${JaldaviaAuthentication.getInstance().jaldaviaInitSuccess} ",
        )
        // An empty authorization value is only logged and does not stop setup.
        if (JaldaviaAuthentication.getInstance().jaldaviaForMapboxAuthorization
                .isEmpty()
        ) {
            Log.i(
                TAG,
                "1 OnCreate isMapboxAuthCheck: jaldaviaForMapboxAuthorization is empty ",
            )
        }
        // Click handling, notification and telemetry start only when a token is present.
        if (JaldaviaAuthentication.getInstance().mapboxToken.isEmpty()) {
            Log.i(TAG, "1 OnCreate isMapboxAuthCheck: mapboxToken is empty ")
        } else {
            mapClickInitialize()

            notiMapviewInit()
            jaldaviaLocationTelemetry(telemetryLocationForegroundFlags)
            initializeMapboxTelemetry()

            LogUtil.d(
                TAG,
                "1-1 OnCreate isMapboxAuthCheck: ${JaldaviaAuthentication.getInstance().isMapboxAuthCheck}" +
                    " jaldaviaForMapboxAuthorization: ${JaldaviaAuthentication.getInstance().jaldaviaForMapboxAuthorization}" +
                    " jaldaviaInitSuccess: ${JaldaviaAuthentication.getInstance().jaldaviaInitSuccess} ",
            )
        }
    }

    fun interface OnPoiPickingListenerCallback {
        fun onPoiPicked(poiInfo: PoiPickingInfo?)
    }
    fun interface OnParkingSlotPickingListenerCallback {
        fun onParkingSlotPicked(slotInfo: ParkingLotSlotInfo)
    }
    fun interface OnRoadViewMapClickListenerCallback {
        fun onRoadViewMapClick(roadViewInfo: RoadViewInfo?)
    }

    interface OnParkingDetailListenerCallback {
        fun onParkingUpdated(parkingInfo: ParkingLotInfo?)
        fun onParkingDetailClosed()
        fun onParkingAllClosed()
    }
}
