/*
 * Extends the Mapbox MapView with parking-lot detail maps, traffic-coloured route lines, plain and
 * dotted lines, parking markers, POI and parking-slot picking, its own scale bar and style
 * loading. Shared parking data lives in the companion object and is loaded once by initParking on
 * an IO coroutine: style patterns per theme, the lot list, the code-to-id table and the legend
 * colours. The main-thread addParkingDetail* stylers then read that data. A detail view runs from
 * setMoveParkingDetailFloor or a tap, through moveParkingDetailFloorTask and
 * drawParkingDetailLayer, which fetches the floor GeoJSON; drawParkingDetailLayerOnMain then fills
 * the empty sources and layers that setDefaultLayer created for each loaded style. Lines and
 * markers drawn through the public draw* methods are kept in per-kind maps keyed by layerId, so
 * restoreStyleDate can draw them again after a style change, and the remove* methods clear both
 * the style and the map entry.
 */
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
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.turf.TurfTransformation
import com.jaldavia.mapsdk.dataclass.ParkingStyleInfo
import com.jaldavia.mapsdk.extension.JaldaviaMapUtil
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import android.view.ViewGroup
import com.mapbox.maps.extension.style.layers.LayerUtils
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.extension.localization.localizeLabels
import com.mapbox.maps.extension.style.expressions.dsl.generated.all
import com.mapbox.maps.extension.style.expressions.dsl.generated.lt
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.skyLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.getSource
import com.jaldavia.mapsdk.dataclass.SnapshotMarkerOption
import java.util.Locale
import android.graphics.Bitmap
import android.location.Location
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerAt
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.jaldavia.mapsdk.extension.ParkingDetailLegendGeoJsonLoad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.layers.Layer
import com.jaldavia.mapsdk.extension.ParkingDetailSlotZonePoint
import com.jaldavia.mapsdk.network.JaldaviaRestApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import com.jaldavia.mapsdk.extension.ParkingIdMappingTableLoad
import com.jaldavia.mapsdk.extension.ParkingLegendStyleLoad
import com.jaldavia.mapsdk.extension.ParkingLotListLoad
import com.jaldavia.mapsdk.extension.ParkingStyleLoad
import com.jaldavia.mapsdk.utils.jaldaviaSupportedV7
import com.jaldavia.mapsdk.utils.jaldaviaSupportedV8
import com.mapbox.maps.extension.style.terrain.generated.removeTerrain
import java.util.LinkedHashMap
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.extension.style.layers.generated.HillshadeLayer
import com.mapbox.maps.extension.style.layers.generated.backgroundLayer
import com.mapbox.maps.extension.style.sources.SourceUtils
import com.jaldavia.mapsdk.utils.LocationService
import com.mapbox.bindgen.Value
import com.mapbox.common.SettingsServiceFactory
import com.mapbox.common.SettingsServiceStorageType
import com.mapbox.common.Cancelable
import com.mapbox.maps.extension.style.expressions.dsl.generated.color
import com.mapbox.maps.extension.style.expressions.dsl.generated.zoom
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.any
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.eq
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.get
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.literal
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.step
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.switchCase
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.terrain.generated.setTerrain
import com.mapbox.maps.extension.style.terrain.generated.terrain
import com.jaldavia.mapsdk.utils.createCircleBitmap
import java.util.ArrayList
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.MutableLiveData
import com.mapbox.geojson.LineString
import com.jaldavia.mapsdk.utils.changeBitmapColorToCircle
import android.os.Looper
import kotlinx.coroutines.GlobalScope
import android.animation.Animator
import android.os.Handler
import com.mapbox.maps.MapSnapshotOptions
import com.mapbox.maps.SnapshotStyleListener
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettingsInterface
import android.content.BroadcastReceiver
import android.util.AttributeSet
import com.mapbox.maps.extension.style.StyleContract
import kotlin.jvm.JvmOverloads
import java.util.HashSet

open class JaldaviaMap @JvmOverloads constructor(
    context: Context,
    mapInitOptions: MapInitOptions = MapInitOptions(context),
) : MapView(context, mapInitOptions) {

    /**
     * Kept so services, telemetry and resource lookups can use the construction context after
     * init, for example to start and stop the location service.
     */
    internal val mContext = context
    /**
     * Plain full-size view that loadStyle adds to the parent to cover the map while a style loads.
     * The style-loaded paths take it out of its parent again, and some of them also set this field
     * to null.
     */
    private var backgroundView: View? = null

    /**
     * Read by init and onStart and passed to jaldaviaLocationTelemetry. While false the location
     * service is started with startService, not startForegroundService.
     */
    private var telemetryLocationForegroundFlags: Boolean = false
    /**
     * Set by setMapParking. While true, tilting away from flat does not switch the 2.5D buildings
     * back on (see checkTiltChange), and drawParkingDetailLayer(false, …) closes the detail only
     * when this is set.
     */
    private var parkingFlag: Boolean = false
    private var trafficFlag: Boolean = false
    /**
     * Together with parkingSlotPickFlag this selects onMapClick's branch: slot picking is checked
     * first, then POI picking, else a plain parking lookup.
     */
    private var poiPickFlag: Boolean = false
    private var parkingSlotPickFlag: Boolean = false
    /**
     * When true, a tap that hits no detail polygon leaves the detail open instead of closing it
     * (see onFeatureDetailParkingClicked).
     */
    internal var parkingCustomFlag: Boolean = false
    /**
     * While false, addParkingDetailCircleLayer moves the camera to the circle centre at zoom 19
     * and then sets it, so only the first draw after a reset recentres. setUserMapParking resets
     * it and then sets it to the custom flag once the style is ready.
     */
    private var parkingCustomCenterFlag: Boolean = false

    /**
     * Mirrors the last setParkingDetailShow call; each detail layer's visibility is set from it.
     */
    private var parkingDetailShowFlag: Boolean = false
    /**
     * Chooses the layer that onFeatureParking queries: the lot-list polygons when true, the detail
     * polygons when false.
     */
    internal var parkingListShowFlag: Boolean = false
    internal var parkingNeedBoundsUpdate: Boolean = false

    /**
     * addParkingLegend and addParkingFloor check these two flags and return at once when they are
     * false. The camera callback also reads them and shows or hides both views by zoom while
     * either flag is set.
     */
    private var parkingLegendShowFlag: Boolean = true
    private var parkingFloorShowFlag: Boolean = true

    /**
     * Gravity bitmask matched exactly against the cases in addParkingLegend, so a value not listed
     * there, such as CENTER, adds no alignment rule. The margins below are in pixels.
     */
    private var parkingLegend_position: Int = Gravity.BOTTOM or Gravity.START
    /**
     * Left and top are not container margins. addParkingLegend uses them as the x and y of the
     * first legend chip, and left is also where each wrapped row starts.
     */
    private var parkingLegend_margin_left: Int = 60
    private var parkingLegend_margin_top: Int = 0
    private var parkingLegend_margin_right: Int = 0
    private var parkingLegend_margin_bottom: Int = 70

    /**
     * Matched in addParkingFloor. The default BOTTOM or END puts the floor picker in the
     * bottom-end corner, offset by the pixel margins below.
     */
    private var parkingFloor_position: Int = Gravity.BOTTOM or Gravity.END
    private var parkingFloor_margin_left: Int = 0
    private var parkingFloor_margin_top: Int = 0
    private var parkingFloor_margin_right: Int = 60
    private var parkingFloor_margin_bottom: Int = 70

    /**
     * User choice for the building extrusion layers. It is applied only while the camera is
     * tilted, because visible2_5DLayer hides those layers at pitch 0 whatever this says.
     */
    private var show2_5D: Boolean = true

    /**
     * BASIC and BLACK are indexes into parkingStylePatternInfo, which initParking fills in that
     * order; getTheme returns one of the two.
     */
    private var BASIC = 0
    private val BLACK = 1

    /**
     * Recomputed from the style URI on each getTheme call and also set directly by both loadStyle
     * overloads. It decides whether the sky layer is added and which colour the cover view gets.
     */
    private var mBlackThemeFlag: Boolean = false
    /**
     * Starts at a value that is neither 0 nor a pitch the camera reports. Traced: if the first
     * camera change is at pitch 0, the first test in checkTiltChange fails (previousTilt is not 0)
     * and the second passes, so the buildings are hidden. At pitch 30 neither test passes and 30
     * is only recorded.
     */
    private var previousTilt: Double = -1 * 0.1

    /**
     * The SDK's own scale bar view, created and removed by setScaleBar. The Mapbox scale bar
     * plugin is switched off in initializeSetting, so this is the only bar shown.
     */
    private var scaleBar: ScaleBar? = null
    /**
     * Last option passed to setScaleBar, or its defaults. The style-loaded handlers pass it to
     * setScaleBar again after each style load.
     */
    private var savedScaleBarSettingOption: ScaleBarSettingOption? = null
    private var scaleBarCameraChangedCallback: CameraChangedCallback? = null
    /**
     * Handle of the camera subscription that keeps the scale bar current; it is cancelled and
     * cleared when the bar is disabled.
     */
    private var scaleBarCameraChangedCancelable: Cancelable? = null
    /**
     * Set by snapshotBitmap. Calling startSnapshot before any snapshotBitmap call throws
     * UninitializedPropertyAccessException, because the lateinit is still unset.
     */
    private lateinit var snapshotter: Snapshotter

    // map save data
    private var saveTrafficRouteLineData: LinkedHashMap<String, TrafficRouteLineData> = LinkedHashMap()
    /**
     * Saved draw requests, keyed by the caller's layerId. Each draw* call stores its data before
     * drawing and each remove*FromStyle drops its entry. restoreStyleDate walks these maps in
     * insertion order to draw everything again on a new style.
     */
    private var saveSingleLineData: LinkedHashMap<String, SingleLineData> = LinkedHashMap()
    private var saveDotLineData: LinkedHashMap<String, DotLineData> = LinkedHashMap()
    private val saveParkingMarkersLayerData: LinkedHashMap<String, ParkingMarkerData> = LinkedHashMap()
    /**
     * Holds one parking line only. drawParkingLine replaces it, and removeParkingLineFromStyle
     * reads it but leaves it set.
     */
    private var saveParkingLineLayerData: ParkingLineData? = null
    /**
     * Detail GeoJSON of the floor fetched last. It is cleared at the start of each fetch, then
     * used to place slot or zone markers, the slot-centre status icons and the parking layers of
     * snapshots.
     */
    private var savedParkingDetailGeoJSON: JsonObject? = null

    /**
     * Last picked POI, also sent to the listener. A tap on no POI stores an entry with empty
     * strings and only the tapped point.
     */
    internal var poiPickingInfo: PoiPickingInfo? = null
    internal var poiPickingListenerCallback: OnPoiPickingListenerCallback? = null

    /**
     * Lot currently shown in the detail view, with its sorted floor list. The floor picker reads
     * floor_info and select_floor from it, and a floor pick writes select_floor back.
     */
    internal var parkingInfoData: ParkingLotInfo? = null
    internal var parkingUserInfo: ParkingLotInfo? = null
    /**
     * Floor last requested by drawParkingDetailLayer. updateParkingMarker shows only the markers
     * whose floor equals it.
     */
    internal var currentParkingFloor: String = ""

    internal var parkingSlotPickingListenerCallback: OnParkingSlotPickingListenerCallback? = null
    private var roadViewListenerCallback: OnRoadViewMapClickListenerCallback? = null
    internal var parkingDetailListenerCallback: OnParkingDetailListenerCallback? = null

    /**
     * Layers that setParkingDetailShow switches together. The three status layers and the P-marker
     * layer are not in this list; visibleParkingStatus and visibleParkingMarker switch those.
     */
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
     * Circle fill and outline drawn around the car's slot. drawParkingDetailLayerOnMain hides
     * these two when the lot's parking_circle is not true.
     */
    internal val PARKING_DETAIL_LAYER_CIRCLE = arrayOf("parking_detail_circle_layer", "parking_detail_circle_line_layer")

    /**
     * A RelativeLayout despite its name, reused by every addParkingLegend call.
     * removeParkingLegend detaches it and clears its chips before it is filled again.
     */
    private var parkingLegendLinearLayout: RelativeLayout = RelativeLayout(this.context)
    /**
     * Vertical holder for the floor list and the current-floor label, reused across
     * addParkingFloor calls in the same way.
     */
    private val parkingFloorLinearLayout: LinearLayout = LinearLayout(this.context)

    /**
     * Each id names a line layer, its source and its source layer at once (see setDefaultLayer),
     * and setTrafficLayerVisibility toggles the layers by the same ids.
     */
    private val TRAFFIC_LAYER_SOURCE = arrayOf("tr_reallink", "tr_standard_l", "tr_standard_h")

    /**
     * These three flags record the visibility last asked of the hillshade, HD map and road view
     * layers. showRoadViewLayer also makes onMapClick look up the nearest road view node.
     */
    private var showHillShade: Boolean = false
    private var showHDMap: Boolean = false
    private var showRoadViewLayer: Boolean = false

    /**
     * Styles the facility label layer from the theme's facility_11 entry. The layer must already
     * exist, as setDefaultLayer makes it; if getLayer returns null, the cast throws.
     */
    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    internal fun addParkingDetailAPTLabelLayer(style: Style) {
        val aptLabelLayer = style.getLayer("parking_detail_apt_label_layer") as SymbolLayer
        aptLabelLayer.minZoom(JaldaviaConst.PARKING_LABEL_MIN_ZOOM_LEVEL.toDouble())
        // Only features whose type is facility get a label. If the theme has no facility_11 entry
        // the filter stays, but no text or icon is set.
        aptLabelLayer.filter(
            eq {
                literal("facility")
                get("type")
            },
        )

        val aptColor = parkingStylePatternInfo[getTheme()].style["facility_11"]
        if (aptColor != null) {
            // Only the first style entry is read. Each property has its own fallback when the list
            // is empty or the field is null.
            val textsize: Double = aptColor.firstOrNull()?.ls ?: 12.0
            val textcolor: String = aptColor.firstOrNull()?.lc ?: "#ffffff"
            val bgcolor: String = aptColor.firstOrNull()?.fc ?: "#ffffff"
            val iconopacity: Double = aptColor.firstOrNull()?.fo ?: 1.0

            // Builds a 110×60 box with 10 px corners in the background colour. iconTextFit BOTH
            // with 5 px padding stretches it around each label, so the text sits on a filled
            // badge. Adding again under the same name replaces the earlier image.
            style.addImage("ico_apt", createRoundedBitmap(bgcolor, 110, 60, 10f))

            aptLabelLayer.textField(Expression.get { literal("label") })
            aptLabelLayer.textOffset(listOf(0.0, -0.0))
            aptLabelLayer.textIgnorePlacement(false)
            aptLabelLayer.textAllowOverlap(false)
            // parseColor throws IllegalArgumentException for a string it cannot read, so the theme
            // colours must be #RRGGBB, #AARRGGBB or a colour name Android knows.
            aptLabelLayer.textColor(Color.parseColor(textcolor))
            aptLabelLayer.textSize(textsize)

            aptLabelLayer.iconImage("ico_apt")
            aptLabelLayer.iconSize(1.0)
            aptLabelLayer.iconTextFit(IconTextFit.BOTH)
            aptLabelLayer.iconTextFitPadding(listOf(5.0, 5.0, 5.0, 5.0))
            aptLabelLayer.iconOpacity(iconopacity)
        }
    }

    /**
     * Styles the translucent background and the floor outline layer from the theme's floor_*
     * entries. Both layers must exist already, or the casts below throw.
     */
    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    internal fun addParkingDetailBackgroundFloorLayer(style: Style) {
        // Support background layer
        val backgroundLayer = style.getLayer(
            "parking_detail_background_layer",
        ) as BackgroundLayer
        backgroundLayer.minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
        // Grey on the basic theme and white on the black theme, both at 0.3 opacity.
        // setDefaultLayer created this layer hidden, and setParkingDetailShow reveals it.
        backgroundLayer.backgroundColor(if (getTheme(style) == BASIC) Color.GRAY else Color.WHITE)
        backgroundLayer.backgroundOpacity(0.3)

        val floorLayer = style.getLayer("parking_detail_floor_layer") as LineLayer
        floorLayer.minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
        floorLayer.filter(
            eq {
                get("type")
                literal("floor")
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
        // A key like floor_2 gives 2. A key whose suffix is not an integer, such as floor_a, is
        // dropped.
        val floorNumbers =
            styleKeys.mapNotNull { it.removePrefix("floor_").toIntOrNull() }
        // cavd 데이터가 있는 경우만 Expression 생성
        for (floor in floorNumbers) {
            val styleKey = "floor_$floor"
            val cavddata = parkingStylePatternInfo[getTheme(style)].style[styleKey]
            if (cavddata != null) {
                // Every pair uses this same condition, and a case expression returns the output of
                // its first true condition. So the colour, width and opacity of the first floor
                // entry added are the ones drawn.
                val baseExpr = Expression.eq(
                    Expression.get("type"),
                    Expression.literal("floor"),
                )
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
        // Features that are not floors fall through to transparent colour, width 0 and opacity 0,
        // so they draw nothing on this layer.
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
        /**
         * Set only after every fetch in initParking has succeeded. While it is false, each
         * initParking call tries again for the parts still missing.
         */
        internal var parkingDataInit: Boolean = false
        /**
         * Outline of every parking lot. It feeds the lot-list source and is parsed into
         * parkingLotListInfo.
         */
        internal var parkingPolygonsGeoJSON: JsonObject? = null
        /**
         * Maps a lot's name_code to its numeric id. drawParkingDetailLayer uses it when the
         * ParkingLotInfo has no parking_lot_id.
         */
        private var parkingIdMappingTable: MutableMap<String, Int> = mutableMapOf()
        /**
         * Lot list keyed by name_code, filled by initParking and read by getParkingInfoList and
         * moveParkingDetailFloorTask.
         */
        private var parkingLotListInfo: ParkingLotListInfo? = null

        /**
         * Slot types of the floor fetched last by any map. Each fetch replaces the set, and
         * addParkingLegend makes one chip per entry.
         */
        private var uniqueSlotTypes: MutableSet<String> = HashSet()
        /**
         * Index BASIC holds the light theme and BLACK the dark one. Until initParking has run the
         * list is empty, and every styler's index lookup throws IndexOutOfBoundsException.
         */
        private var parkingStylePatternInfo: MutableList<ParkingPatternInfo> = mutableListOf()

        /**
         * Raw theme and legend JSON. Each is fetched once and kept for the life of the process,
         * shared by all maps.
         */
        private var parkingBasicStyleJSON: JSONObject? = null
        private var parkingBlackStyleJSON: JSONObject? = null
        private var parkingLegendStyleJSON: JSONArray? = null
        private var parkingLegendStylePatternInfo: ParkingLegendPatternInfo? = null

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
                // Puts one GeoJSON line on the style as up to three layers on one source: a wider
                // stroke, the line itself and, when islinePattern is set, a narrower pattern. The
                // source is created once and its data is replaced on every call. Layers are added
                // only when missing, so their paint values come from the first call that used
                // those ids.
                style.addSource(geoJsonSource(sourceId) {
                    FeatureCollection.fromFeatures(listOf(feature))
                    // Line metrics on the source let the layers read line progress.
                    lineMetrics(true)
                })
            }
            style.getSourceAs<GeoJsonSource>(sourceId)?.data(geoJsonString)
            // 2 line layer 설정
            if (strokeLineWidth > 0 && style.getLayer(strokeLineLayerId) == null) {
                // All three layers go directly below the parking detail label layer, so labels
                // stay readable above them. Each later insert lands just under the labels, and so
                // above the layers inserted before it.
                style.addLayerBelow(
                    lineLayer(strokeLineLayerId, sourceId = sourceId) {
                        if(strokeColor!=null){
                            lineColor(strokeColor)
                        }
                        // The stroke covers the line plus strokeLineWidth on each side: a line of
                        // 6 with a stroke of 2 gives 6 + 2 × 2 = 10.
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
                // Inserted after the stroke, so it sits above the stroke.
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
                // The pattern runs at 70% of the line width, for example 10 → 7, so the line shows
                // at the pattern's edges.
                val strokePatternWidth = lineWidth * 0.7

                // 4 line-pattern 설정
                if (style.getLayer(patternLayerId) == null) {
                    // Inserted last under the labels, so it sits on top of the line.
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
                // The pattern image is added after the layer; the layer shows it once the image is
                // in the style.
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
            // Puts one marker image on a point. The image is replaced on each call, the source is
            // created once and refilled, and the symbol layer is added only when missing.
            style.getSourceAs<GeoJsonSource>(sourceId)?.data(geoJsonString)
            // 3 marker layer 설정
            if (style.getLayer(parkingMarker) == null) {
                val parkingMarkerLayer = symbolLayer(parkingMarker, sourceId) {
                    iconImage(imageId)
                    iconAllowOverlap(allowOverlap)
                    iconAnchor(anchor)
                    minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
                }
                // The marker goes above the circle outline when there is one, so it draws over the
                // slot circle; otherwise it goes on top of the style.
                if (style.getLayer("parking_detail_circle_line_layer") != null) {
                    style.addLayerAbove(parkingMarkerLayer, "parking_detail_circle_line_layer")
                } else {
                    style.addLayer(parkingMarkerLayer)
                }
            }
            // Hides the markers of other floors right after this one is added.
            map.updateParkingMarker()
        }

        // 교통 경로 라인의 layer, source 제거
        private fun drawTrafficRouteLineOnStyle(
            lineLayerId: String,
            strokeLineLayerId: String,
            sourceId: String,
            style: Style
        ) {
            // Removes the route's layers before its source, because Mapbox will not remove a
            // source that a layer still uses. Ids that are absent are skipped.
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

        /**
         * Image and layer ids for parking icons, all built on the jaldavia-parkinglot prefix.
         */
        val prefix = "jaldavia-parkinglot"
        val generalIcon = "$prefix-icon"
        val disableIcon = "$prefix-disable-icon"
        val electricIcon = "$prefix-electric-icon"
        val compactIcon = "$prefix-compact-icon"
        val callIcon = "$prefix-call-icon"
        val parkingBorder = "$prefix-parking-border"

        val bluetoothInfoIconId = "bluetooth-info-icon"

        /**
         * Writes the Mapbox persistent language setting. Traced: zh-CN gives zh-Hans, zh-TW or
         * zh-HK gives zh-Hant, and Korean gives ko. Chinese for any other country fails isChinese
         * and is written as plain zh.
         */
        private fun writeLanguageSetting(locale: Locale) {
            val service = SettingsServiceFactory.getInstance(
                    SettingsServiceStorageType.PERSISTENT)

            // isChinese is true only for CN, TW and HK, so the two inner branches cover every
            // locale that reaches them.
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

        private fun isChinese(locale: Locale?): Boolean {
            if(locale == null) {
                return false
            }
            val language = locale.getLanguage()
            val country = locale.getCountry()

            return "zh" == language && ("CN" == country || "TW" == country || "HK" == country)
        }
    }

    /**
     * Order here: the Mapbox scale bar goes off, then the style and camera listeners go in. Only
     * when there is a Mapbox token do the click listener, the one-time map view notice and
     * telemetry follow, so without a token taps do nothing.
     */
    init {
        initializeSetting()

        registerListeners()
        Log.d(
            TAG,
            "1 OnCreate: isMapboxAuthCheck: ${JaldaviaAuthentication.getInstance().isMapboxAuthCheck} jaldaviaInitSuccess: ${JaldaviaAuthentication.getInstance().jaldaviaInitSuccess} ",
        )
        if (JaldaviaAuthentication.getInstance().jaldaviaForMapboxAuthorization
                .isEmpty()
        ) {
            Log.i(
                TAG,
                "1 OnCreate isMapboxAuthCheck: jaldaviaForMapboxAuthorization is empty ",
            )
        }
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

    /**
     * A constructor for use with inflation via XML. Multiple constructors are
     * required for overriding
     *
     * @param context A reference of the parent's context.
     * @param attrs attrs The attributes of the XML tag that is inflating the map view.
     */
    @SuppressLint("MissingSuperCall", "SuspiciousIndentation")
    constructor(context: Context, attrs: AttributeSet?) : this(context, MapInitOptions(context, attrs))

    /**
     * A constructor for use with inflation via XML. Multiple constructors are
     * required for overriding
     *
     * @param context A reference of the parent's context.
     * @param attrs attrs The attributes of the XML tag that is inflating the map view.
     * @param defStyleAttr the attr to search.
     */
    @SuppressLint("MissingSuperCall")
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs)

    /**
     * These are single-method interfaces, so Kotlin callers can pass lambdas.
     * OnParkingDetailListenerCallback has three methods and needs an object.
     */
    fun interface OnPoiPickingListenerCallback {
        fun onPoiPicked(poiInfo: PoiPickingInfo?)
    }
    fun interface OnParkingSlotPickingListenerCallback {
        fun onParkingSlotPicked(slotInfo: ParkingLotSlotInfo)
    }
    fun interface OnRoadViewMapClickListenerCallback {
        fun onRoadViewMapClick(roadViewInfo: RoadViewInfo?)
    }

    /**
     * onParkingUpdated follows a finished detail draw; onParkingDetailClosed is sent by
     * parkingDetailClose.
     */
    interface OnParkingDetailListenerCallback {
        fun onParkingUpdated(parkingInfo: ParkingLotInfo?)
        fun onParkingDetailClosed()
        fun onParkingAllClosed()
    }


    /**
     * Draws the circle around the car's slot, zone or point and moves the camera there. When no
     * centre can be found, the camera fits the lot outline instead and no circle is drawn.
     */
    internal fun addParkingDetailCircleLayer(style: Style, parking_geojson: JsonObject, parkingInfo: ParkingLotInfo?) {
        if (parkingInfo == null) {
            return
        }
        // Centre priority is slot, then carPoint, then zone (see getCenterPointForParkingCircle).
        val centerPoint = getCenterPointForParkingCircle(parking_geojson, parkingInfo)
        if (centerPoint == null) {
            val boundingBoxPoints = JaldaviaMapUtil().getBoundingBoxPoints(parkingInfo.coordinates)
            val bounds = CoordinateBounds(boundingBoxPoints.first, boundingBoxPoints.second, true)
            // Fits the bounding box of the lot outline with no padding, then keeps that zoom but
            // centres exactly on the box centre.
            var cameraOptions = getMapboxMap().cameraForCoordinateBounds(bounds, EdgeInsets(0.0, 0.0, 0.0, 0.0))
            cameraOptions = cameraOptions.toBuilder()
                .center(bounds.center()).build()
            getMapboxMap().setCamera(cameraOptions)
        } else {
            // A circle polygon of PARKING_CIRCLE_RADIUS_METER metres around the centre, built by
            // Turf.
            val geometry = TurfTransformation.circle(
                centerPoint,
                JaldaviaConst.PARKING_CIRCLE_RADIUS_METER.toDouble(),
                "meters"
            )

            if (parkingInfo.parking_circle == true) {
                val sourceParkingCircle =
                    style.getSourceAs<GeoJsonSource>("parking_circle_source")

                // The circle source and its styling are set only when the source is missing, so a
                // later call with a new centre leaves the first circle where it was.
                if (sourceParkingCircle == null) {
                    style.addSource(
                        geoJsonSource("parking_circle_source") {
                            geometry(geometry)
                        }
                    )

                    val fillLayer =
                        style.getLayer("parking_detail_circle_layer") as FillLayer
                    fillLayer.minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
                    (parkingStylePatternInfo[getTheme(style)].style["myCircle_1"] as List<ParkingStyleInfo>?)?.let {
                        val fillColor = it.firstOrNull()?.fc
                        fillLayer.fillOpacity(it.firstOrNull()?.fo ?: 0.2)
                        fillLayer.fillColor(Color.parseColor(fillColor))
                    }

                    val lineLayer =
                        style.getLayer("parking_detail_circle_line_layer") as LineLayer
                    lineLayer.minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
                    (parkingStylePatternInfo[getTheme(style)].style["myCircle_1"] as List<ParkingStyleInfo>?)?.let {
                        lineLayer.lineColor(Color.parseColor(it.firstOrNull()?.sc))
                        lineLayer.lineWidth(it.firstOrNull()?.sw ?: 2.0)
                        lineLayer.lineJoin(LineJoin.ROUND)
                        lineLayer.lineCap(LineCap.ROUND)
                    }

                    // Labels near the circle get the highlighted look (see changeParkingLabel).
                    changeParkingLabel(style, centerPoint, true)
                }
            }
            // Only the first draw after parkingCustomCenterFlag is reset moves the camera, so
            // later floor changes keep the user's view.
            if (parkingCustomCenterFlag == false) {
                val cameraOption = CameraOptions.Builder()
                    .center(centerPoint)
                    .zoom(19.0)
                    .build()

                getMapboxMap().setCamera(cameraOption)
                parkingCustomCenterFlag = true
            }
        }
    }

    /**
     * Labels parking areas: only features whose facility_type is the string 8.
     */
    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    internal fun addParkingDetailLabelLayer(style: Style) {
        val labelLayer = style.getLayer("parking_detail_label_layer") as SymbolLayer
        labelLayer.minZoom(JaldaviaConst.PARKING_LABEL_MIN_ZOOM_LEVEL.toDouble())
        labelLayer.filter(
            eq {
                get { literal("facility_type") }
                literal("8")
            }
        )
        (parkingStylePatternInfo[getTheme()].style["facility_8"] as List<ParkingStyleInfo>?)
            ?.let { list ->
                val textSize = list.firstOrNull()?.ls ?: 12.0
                val textColor = list.firstOrNull()?.lc

                labelLayer.textField(Expression.get { literal("name") })
                // The text is 1.2 times the theme size, for example 12 → 14.4. changeParkingLabel
                // later replaces this layer's text field and paint.
                labelLayer.textSize(textSize * 1.2)
                labelLayer.textColor(Color.parseColor(textColor))
                labelLayer.textOffset(listOf(0.0, -1.0))
                labelLayer.textIgnorePlacement(false)
                labelLayer.textAllowOverlap(false)
            }
    }


    /**
     * Builds one case expression per paint property from the theme's slot_* and facility_* entries
     * and applies them all to the detail line layer.
     */
    internal fun addParkingDetailLineStringLayer(style: Style) {
        // Style the existing parking detail line layer for slot and facility lines
        val lineStringLayer =
            style.getLayer("parking_detail_line_layer") as LineLayer
        lineStringLayer.minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())

        // These two filtered maps are only logged.
        val slotPatternInfo = parkingStylePatternInfo[getTheme(style)].style
            .filter { it.key.contains("slot") }

        val facilityPatternInfo = parkingStylePatternInfo[getTheme(style)].style
            .filter { it.key.contains("facility") }

        LogUtil.d(TAG, "[metaDataURL] patternInfo slot:$slotPatternInfo")
        LogUtil.d(TAG, "[metaDataURL] patternInfo facility:$facilityPatternInfo")

        // 라인 속성별 조건/값 Expression 리스트
        val lineColorList = mutableListOf<Expression>()
        val lineWidthList = mutableListOf<Expression>()
        val lineOpacityList = mutableListOf<Expression>()
        val lineSortKeyList = mutableListOf<Expression>()

        // Takes the number after slot_: slot_3 gives 3, which then matches features whose
        // slot_type is the string 3.
        val slotTypeExpression = parkingStylePatternInfo[getTheme(style)].style.keys
            .filter { it.startsWith("slot_") }
            .map { it.removePrefix("slot_").toIntOrNull() }
            .filterNotNull()

        // 슬롯 데이터 처리
        slotTypeExpression.forEach { typeNumber ->
            val slotKey = "slot_$typeNumber"
            val slotStyles =
                parkingStylePatternInfo[getTheme(style)].style[slotKey]

            // Slot pairs are added before facility pairs, so a feature that matches both takes its
            // slot values.
            slotStyles?.let { styles ->
                // 슬롯 타입에 따른 조건식 생성
                val expression = Expression.eq(
                    Expression.get("slot_type"),
                    Expression.literal(typeNumber.toString())
                )

                // 각 스타일에 대한 Expression 추가
                styles.forEach { style ->
                    // lineColor Expression 추가
                    lineColorList.add(expression)
                    lineColorList.add(Expression.color(Color.parseColor(style.sc)))

                    // lineWidth Expression 추가
                    lineWidthList.add(expression)
                    lineWidthList.add(Expression.literal(style.sw))

                    // lineOpacity Expression 추가
                    lineOpacityList.add(expression)
                    lineOpacityList.add(Expression.literal(style.so))

                    // lineSortKey Expression 추가
                    lineSortKeyList.add(expression)
                    // The theme's r becomes the line sort key, so features with a higher value
                    // draw over those with a lower one.
                    lineSortKeyList.add(Expression.literal(style.r))
                }
            }
        }

        val facilityTypeExpression = parkingStylePatternInfo[getTheme(style)].style.keys
            .filter { it.startsWith("facility_") }
            .map { it.removePrefix("facility_").toIntOrNull() }
            .filterNotNull()

        // For facility style types
        facilityTypeExpression.forEach { typeNumber ->
            val facilityKey = "facility_$typeNumber"
            val facilityStyles =
                parkingStylePatternInfo[getTheme(style)].style[facilityKey]

            facilityStyles?.let { styles ->
                // 시설물 타입에 따른 조건식 생성
                val facilityExpression = Expression.eq(
                    Expression.get("facility_type"),
                    Expression.literal(typeNumber.toString())
                )

                // 각 스타일에 대한 Expression 추가
                styles.forEach { style ->
                    // lineColor Expression 추가
                    lineColorList.add(facilityExpression)
                    lineColorList.add(Expression.color(Color.parseColor(style.sc)))

                    // lineWidth Expression 추가
                    lineWidthList.add(facilityExpression)
                    lineWidthList.add(Expression.literal(style.sw))

                    // lineOpacity Expression 추가
                    lineOpacityList.add(facilityExpression)
                    lineOpacityList.add(Expression.literal(style.so))

                    // lineSortKey Expression 추가
                    lineSortKeyList.add(facilityExpression)
                    lineSortKeyList.add(Expression.literal(style.r))
                }
            }
        }

        // 각 속성에 대해 별도의 Expression 생성 및 적용
        val colorExpression = Expression.switchCase(
            *lineColorList.toTypedArray(),
            Expression.color(0)
        )

        // Features that match nothing get width 0 and opacity 0; the colour fallback 0 is fully
        // transparent.
        val widthExpression = Expression.switchCase(
            *lineWidthList.toTypedArray(),
            Expression.literal(0L)
        )

        val opacityExpression = Expression.switchCase(
            *lineOpacityList.toTypedArray(),
            Expression.literal(0.0)
        )

        val sortKeyExpression = Expression.switchCase(
            *lineSortKeyList.toTypedArray(),
            Expression.literal(0.0)
        )

        // 각 속성을 별도로 적용
        lineStringLayer.lineColor(colorExpression)
        lineStringLayer.lineWidth(widthExpression)
        lineStringLayer.lineOpacity(opacityExpression)
        lineStringLayer.lineSortKey(sortKeyExpression)

    }


    /** 파킹 레이어 상세 도형 적용 */
    internal fun addParkingDetailPolygonLayer(style: Style) {
        // Fills the detail polygons from the theme. floor_* entries match type floor, slot_*
        // entries match slot_type and facility_* entries match facility_type. The conditions are
        // tried in that order and the first true one gives the value.
        val parkingDetailPolygonlayer = LayerUtils.getLayer(style, "parking_detail_polygon_layer") as FillLayer
        parkingDetailPolygonlayer.minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())

        // Expression 리스트를 따로 관리
        val fillColorExpressions = mutableListOf<Expression>()
        val fillOpacityExpressions = mutableListOf<Expression>()
        val fillSortKeyExpressions = mutableListOf<Expression>()

        // 기본값 설정 (0: #00000000, 0.0, 0.0)
        val defaultColor = Expression.color(0)

        // floor_* 키를 추출
        val floorKeys = parkingStylePatternInfo[getTheme(style)].style.keys
            .filter { it.startsWith("floor_") }
            .mapNotNull { key ->
                key.removePrefix("floor_").toIntOrNull()
            }

        // As in the floor outline, every floor entry shares the condition type == floor, so the
        // first floor entry decides.
        for (key in floorKeys) {
            val floorKey = "floor_$key"
            parkingStylePatternInfo[getTheme(style)].style[floorKey]?.forEachIndexed { _, element ->
                val typeExpression = Expression.eq(Expression.get("type"), Expression.literal("floor"))
                fillColorExpressions.add(typeExpression)
                fillColorExpressions.add(Expression.color(Color.parseColor(element.fc)))

                fillOpacityExpressions.add(typeExpression)
                fillOpacityExpressions.add(Expression.literal(element.fo))

                fillSortKeyExpressions.add(typeExpression)
                fillSortKeyExpressions.add(Expression.literal(element.r))
            }
        }

        // slot_type 키 추출
        val slotKeys = parkingStylePatternInfo[getTheme(style)].style.keys
            .filter { it.startsWith("slot_") }
            .mapNotNull { key -> key.removePrefix("slot_").toIntOrNull() }

        // slot_type에 대한 Expression 추가
        for (key in slotKeys) {
            val slotKey = "slot_$key"
            parkingStylePatternInfo[getTheme(style)].style[slotKey]?.forEachIndexed { _, element ->
                val typeExpression = Expression.eq(Expression.get("slot_type"), Expression.literal(key.toString()))
                fillColorExpressions.add(typeExpression)
                fillColorExpressions.add(Expression.color(Color.parseColor(element.fc)))

                fillOpacityExpressions.add(typeExpression)
                fillOpacityExpressions.add(Expression.literal(element.fo))

                fillSortKeyExpressions.add(typeExpression)
                fillSortKeyExpressions.add(Expression.literal(element.r))
            }
        }

        // facility_* 키 추출
        val facilityKeys = parkingStylePatternInfo[getTheme(style)].style.keys
            .filter { it.startsWith("facility_") }
            .mapNotNull { key -> key.removePrefix("facility_").toIntOrNull() }

        // facility_type에 대한 Expression 추가
        for (key in facilityKeys) {
            val facilityKey = "facility_$key"
            val facilityStyles = parkingStylePatternInfo[getTheme(style)].style[facilityKey] ?: continue
            facilityStyles.forEachIndexed { _, element ->
                val typeExpression = Expression.eq(Expression.get("facility_type"), Expression.literal(key.toString()))
                fillColorExpressions.add(typeExpression)
                fillColorExpressions.add(Expression.color(Color.parseColor(element.fc)))

                fillOpacityExpressions.add(typeExpression)
                fillOpacityExpressions.add(Expression.literal(element.fo))

                fillSortKeyExpressions.add(typeExpression)
                fillSortKeyExpressions.add(Expression.literal(element.r))
            }

            // facility_type 1 은 파란색, 불투명도 1.0, 정렬키 1 로 추가
            val deepColor = Color.BLUE
            val deepOpacity = 1.0
            val deepSortKey = 1
            val typeExpression = Expression.eq(Expression.get("facility_type"), Expression.literal(1L))
            fillColorExpressions.add(typeExpression)
            fillColorExpressions.add(Expression.color(deepColor))
            fillOpacityExpressions.add(typeExpression)
            fillOpacityExpressions.add(Expression.literal(deepOpacity))
            fillSortKeyExpressions.add(typeExpression)
            fillSortKeyExpressions.add(Expression.literal(deepSortKey.toLong()))
        }

        // 최종 Expressions 설정 (각각 기본값을 추가)
        val fillColorCaseExpression = Expression.switchCase(*fillColorExpressions.apply { add(defaultColor) }.toTypedArray())
        // Each list gets its fallback appended before it is spread, so unmatched polygons are
        // transparent, with opacity 0 and sort key 0.
        val fillOpacityCaseExpression = Expression.switchCase(*fillOpacityExpressions.apply { add(Expression.literal(0.0)) }.toTypedArray())
        val fillSortKeyCaseExpression = Expression.switchCase(*fillSortKeyExpressions.apply { add(Expression.literal(0.0)) }.toTypedArray())

        // 레이어에 설정 적용
        parkingDetailPolygonlayer.fillColor(fillColorCaseExpression)
        parkingDetailPolygonlayer.fillOpacity(fillOpacityCaseExpression)
        parkingDetailPolygonlayer.fillSortKey(fillSortKeyCaseExpression)
    }

    /** 파킹 레이어 상세 심볼 적용 */
    internal fun addParkingDetailSymbolLayer(style: Style) {
        // 심볼 등록
        val drawableIds = arrayOf(
            R.drawable.ico_carwash_s to "ico_carwash.png",
            R.drawable.ico_cross_gate_s to "ico_cross_gate.png",
            R.drawable.ico_elevator_s to "ico_elevator.png",
            R.drawable.ico_entrance_s to "ico_entrance.png",
            R.drawable.ico_escalator_s to "ico_escalator.png",
            R.drawable.ico_floor_change_s to "ico_floor_change.png",
            R.drawable.ico_restroom_s to "ico_restroom.png",
            R.drawable.ico_stair_s to "ico_stair.png",

            R.drawable.ico_carwash_s to "ico_carwash_b.png",
            R.drawable.ico_cross_gate_s to "ico_cross_gate_b.png",
            R.drawable.ico_elevator_s to "ico_elevator_b.png",
            R.drawable.ico_entrance_s to "ico_entrance_b.png",
            R.drawable.ico_escalator_s to "ico_escalator_b.png",
            R.drawable.ico_floor_change_s to "ico_floor_change_b.png",
            R.drawable.ico_restroom_s to "ico_restroom_b.png",
            R.drawable.ico_stair_s to "ico_stair_b.png",
        )
        // Registers sixteen images. Each _b name points at the same drawable as its plain name, so
        // style data that uses either name shows the same icon.
        drawableIds.forEach { (resId, fileName) ->
            style.addImage(fileName, BitmapFactory.decodeResource(resources, resId))
        }

        // The icon image for each facility_type comes from the m field of its theme entry. The
        // empty-string fallback means no icon.
        val parkingDetailSymbollayer = LayerUtils.getLayer(style, "parking_detail_symbol_layer") as SymbolLayer
        parkingDetailSymbollayer.minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())

        // Expression 리스트를 따로 관리
        val iconImageExpressions = mutableListOf<Expression>()

        // facility_* 키 추출
        val facilityKeys = parkingStylePatternInfo[getTheme(style)].style.keys
            .filter { it.startsWith("facility_") }
            .mapNotNull { key -> key.removePrefix("facility_").toIntOrNull() }

        // facility_type에 대한 Expression 추가
        for (key in facilityKeys) {
            val facilityKey = "facility_$key"
            parkingStylePatternInfo[getTheme(style)].style[facilityKey]?.forEachIndexed { _, element ->
                val typeExpression = Expression.eq(Expression.get("facility_type"), Expression.literal(key.toString()))
                iconImageExpressions.add(typeExpression)
                element.m?.let { iconImageExpressions.add(Expression.literal(it)) }
            }
        }

        // 최종 Expressions 설정 (각각 기본값을 추가)
        val iconImageCaseExpression = Expression.switchCase(*iconImageExpressions.apply { add(Expression.literal("")) }.toTypedArray())

        // 레이어에 설정 적용
        parkingDetailSymbollayer.iconImage(iconImageCaseExpression)
        parkingDetailSymbollayer.iconAllowOverlap(false)
        parkingDetailSymbollayer.iconAnchor(IconAnchor.CENTER)
    }

    @SuppressLint("ClickableViewAccessibility")
    internal fun addParkingFloor() {
        // Builds the floor picker: a label with the current floor and, above it, a hidden list of
        // floors. Any earlier picker is removed first, so only one exists.
        if (!parkingFloorShowFlag) return
        removeParkingFloor()

        // Full-size wrapper, so the picker can be aligned to a corner or an edge of the map view.
        val relativeLayout = RelativeLayout(context)
        relativeLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        // ParkingFloorLayout
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                parkingFloor_margin_left,
                parkingFloor_margin_top,
                parkingFloor_margin_right,
                parkingFloor_margin_bottom
            )

            when (parkingFloor_position) {
                // These Gravity flags share no bits, so their sums equal their bitwise or. The
                // default BOTTOM or END lands in the bottom-end case.
                Gravity.START + Gravity.TOP, Gravity.TOP + Gravity.LEFT, Gravity.LEFT + Gravity.TOP -> {
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
                Gravity.END + Gravity.TOP, Gravity.TOP + Gravity.RIGHT, Gravity.RIGHT + Gravity.TOP -> {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
                Gravity.START + Gravity.BOTTOM, Gravity.BOTTOM + Gravity.LEFT, Gravity.LEFT + Gravity.BOTTOM -> {
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                Gravity.END + Gravity.BOTTOM, Gravity.BOTTOM + Gravity.RIGHT, Gravity.RIGHT + Gravity.BOTTOM -> {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                // A single vertical gravity centres the picker horizontally; a single horizontal
                // gravity centres it vertically.
                Gravity.TOP -> {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
                Gravity.BOTTOM -> {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
                Gravity.START, Gravity.LEFT -> {
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
                Gravity.END, Gravity.RIGHT -> {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }
        }

        parkingFloorLinearLayout.layoutParams = layoutParams
        parkingFloorLinearLayout.orientation = LinearLayout.VERTICAL
        // The same LinearLayout instance is reused; removeParkingFloor detached it from its old
        // wrapper, so it can be added again.
        relativeLayout.addView(parkingFloorLinearLayout)

        // GradientDrawable
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // One drawable is shared by the label and the list: a rounded white box with a thin dark
        // border.
        gradientDrawable.cornerRadius = 20f
        gradientDrawable.setStroke(1, Color.parseColor("#1f1f1f"))
        gradientDrawable.color = ColorStateList.valueOf(Color.parseColor("#ffffff"))

        // TextView
        val textView = TextView(context)
        // Fixed at 150 px wide, the same as the list.
        textView.layoutParams = FrameLayout.LayoutParams(150, FrameLayout.LayoutParams.WRAP_CONTENT)
        textView.text = parkingInfoData?.select_floor
        textView.textSize = 17F
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.setTextColor(Color.parseColor("#1f1f1f"))
        textView.setPadding(27, 18, 27, 18)
        textView.background = gradientDrawable

        // ListView
        val listView = ListView(context)
        listView.layoutParams = ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT)
        listView.dividerHeight = 0
        listView.isScrollContainer = true
        listView.background = gradientDrawable
        // Starts hidden; tapping the label toggles it.
        listView.visibility = View.INVISIBLE

        // ListView 높이가 350 을 넘으면 350 으로 제한
        listView.viewTreeObserver.addOnGlobalLayoutListener {
            // Caps the list at 350 px once it has been laid out, so a long floor list scrolls
            // inside it.
            if (listView.height > 350) {
                val params = listView.layoutParams
                params.height = 350
                listView.layoutParams = params
            }
        }

        // floor_info must be an ArrayList<String>; a null value or another list type makes this
        // cast throw.
        val listData = parkingInfoData?.floor_info as ArrayList<String>
        listView.adapter = ArrayAdapter(context,R.layout.parking_list_item_activated_1,listData)

        // 상위 뷰와 ListView 스크롤 충돌 해결
        listView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE ->{
                    // Stops the map and other parents taking the drag while the finger is down, so
                    // the list can scroll; ACTION_UP releases it. Returning false below leaves the
                    // list its own touch handling.
                    listView.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP->{
                    listView.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            val selectedItem = listView.getItemAtPosition(position) as String
            // Picking the floor already shown only closes the list. A different floor updates
            // parkingInfoData and fetches that floor again through changeParkingDetailFloor.
            listView.visibility = View.INVISIBLE
            parkingInfoData?.let {info ->
                if (info.select_floor != selectedItem) {
                    info.select_floor = selectedItem
                    changeParkingDetailFloor(info)
                }
            }
        }

        // The list is added before the label, so in this vertical layout it opens above the label.
        parkingFloorLinearLayout.addView(listView)
        parkingFloorLinearLayout.addView(textView)
        textView.setOnClickListener {
            if (listView.visibility == View.INVISIBLE) {
                listView.visibility = View.VISIBLE
            } else {
                listView.visibility = View.INVISIBLE
            }
        }
        addView(relativeLayout)
    }


    /**
     * 주차장 방위기준표
     *
     * remove 후 add 진행
     */
    internal fun addParkingLegend() {
        // Builds the slot-type legend: one coloured chip per entry in uniqueSlotTypes, placed by
        // hand in rows. The old legend is removed first.
        if (!parkingLegendShowFlag) return
        removeParkingLegend()

        val mainLayout = RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            tag = "parkingLegendParentLayout"
        }

        val linearLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Only the right and bottom margins go on the container; left and top are used below as
        // offsets inside it.
        linearLayoutParams.setMargins(0, 0, parkingLegend_margin_right, parkingLegend_margin_bottom)

        when (parkingLegend_position) {
            Gravity.LEFT, Gravity.START -> {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                linearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            }

            Gravity.RIGHT, Gravity.END -> {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                linearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            }

            Gravity.LEFT or Gravity.TOP, Gravity.START or Gravity.TOP -> {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }

            Gravity.TOP or Gravity.RIGHT, Gravity.END or Gravity.TOP -> {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }

            Gravity.TOP -> {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }

            Gravity.LEFT or Gravity.BOTTOM, Gravity.START or Gravity.BOTTOM -> {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }

            Gravity.BOTTOM or Gravity.RIGHT, Gravity.END or Gravity.BOTTOM -> {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }

            Gravity.BOTTOM -> {
                linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }

        parkingLegendLinearLayout.layoutParams = linearLayoutParams
        mainLayout.addView(parkingLegendLinearLayout)

        // The row width is the screen width in pixels, not this view's width.
        val parentWidth = resources.displayMetrics.widthPixels
        var currentX = parkingLegend_margin_left
        var currentY = parkingLegend_margin_top

        // Chips follow the iteration order of the set.
        for (slotType in uniqueSlotTypes) {
            // slot type 에 따라 호출
            val slot = parkingLegendStylePatternInfo?.style?.get(slotType)
            val textView = TextView(context).apply {
                // A Korean locale shows name and any other shows name_en. A slot type with no
                // legend entry gives an empty chip in the fallback colours.
                text =
                    if (JaldaviaAuthentication.getInstance().locale.language == "ko") {
                        slot?.name
                    } else {
                        slot?.name_en
                    }

                val bgColor = if (getTheme() == BASIC) {
                    // Missing colours fall back to a white chip with black text on the basic
                    // theme, and the reverse on the black theme.
                    Color.parseColor(slot?.slotColorBasic ?: "#FFFFFF")
                } else {
                    Color.parseColor(slot?.slotColorBlack ?: "#000000")
                }

                val textColor = if (getTheme() == BASIC) {
                    Color.parseColor(slot?.fontColorBasic ?: "#000000")
                } else {
                    Color.parseColor(slot?.fontColorBlack ?: "#FFFFFF")
                }

                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 20f
                    setColor(ColorStateList.valueOf(bgColor))
                }

                setTextColor(textColor)
                setPadding(8, 8, 8, 8)
                background = drawable
            }

            // Measured at its natural size, so the row wrap can be decided before layout.
            textView.measure(
                android.view.View.MeasureSpec.UNSPECIFIED,
                android.view.View.MeasureSpec.UNSPECIFIED
            )
            // 16 px is added as spacing between chips and between rows.
            val textWidth = textView.measuredWidth + 16
            val textHeight = textView.measuredHeight + 16

            // Wraps when the chip would pass the right margin. Traced with a screen of 1080, left
            // margin 60, right margin 0 and chips 316 wide: x = 60, 376, 692. The fourth would end
            // at 1324 > 1080, so it starts a new row at 60, one chip height lower.
            if (currentX + textWidth > parentWidth - parkingLegend_margin_right) {
                currentX = parkingLegend_margin_left
                currentY += textHeight
            }

            val textParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(currentX, currentY, 0, 0)
            }

            textView.layoutParams = textParams
            currentX += textWidth

            (parkingLegendLinearLayout as RelativeLayout).addView(textView)
        }
        addView(mainLayout)
    }

    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    private fun addSkyLayer(style: Style) {
        // Atmosphere sky layer, added once per style. The style-loaded paths call this only for
        // the black theme.
        if (style.getLayer("sky") == null) {
            style.addLayer(
                skyLayer("sky") {
                    skyType(SkyType.ATMOSPHERE)
                    skyAtmosphereSun(listOf(270.0, 0.0))
                    skyAtmosphereSunIntensity(15.0)
                    skyAtmosphereHaloColor(Color.WHITE)
                }
            )
        }
    }

    /**
     * Adds the snapshot marker. The image and the data are replaced on every call, but the layer,
     * with its size and offset, is set only the first time.
     */
    internal fun addSnapshotMarkerLayer(style: Style, option: SnapshotMarkerOption) {
        option.image?.let { bitmap ->
            style.addImage("snapshot_icon", bitmap)
        }

        val featureCollectionJson = FeatureCollection.fromFeature(Feature.fromGeometry(option.point)).toJson()

        if(style.getSource(
                "snapshot_marker_source"
            ) == null) {
            style.addSource(
                geoJsonSource(id = "snapshot_marker_source") {}
            )
        }

        style.getSourceAs<GeoJsonSource>("snapshot_marker_source")?.data(
            featureCollectionJson
        )

        if (style.getLayer("snapshot_marker_layer") == null) {
            style.addLayer(
                symbolLayer("snapshot_marker_layer", "snapshot_marker_source") {
                    iconImage("snapshot_icon")
                    iconSize(option.scale.toDouble()) // 아이콘 크기 조정
                    iconAllowOverlap(false)
                    iconIgnorePlacement(false)
                    // Lifts the icon by 5% of the bitmap height, for example a 100 px image moves
                    // up 5; with no image there is no offset.
                    iconOffset(listOf(0.0, -(option.image?.height ?: 0) * 0.05))
                }
            )
        }
    }

    /**
     * Draws the parking detail into a snapshot style. It hides the 3D buildings, fills the detail
     * source and styles the detail layers; unless parking_circle is false, it also draws the
     * circle and the highlighted labels. Returns the circle centre, or null when there is no
     * detail source or no centre.
     */
    internal fun addSnapshotParkingLayer(
        style: Style,
        info: ParkingLotInfo,
        parkingDetailGeoJSON: JsonObject
    ): Point? {
        // A missing parking_circle counts as true here, while drawParkingDetailLayer treats a
        // missing one as false.
        val showCircle = info.parking_circle ?: true

        if (style.getLayer("milk_polygon_extrusion") != null) {
            style.getLayer("milk_polygon_extrusion")
                ?.visibility(Visibility.NONE)
        }

        if (style.getLayer("mapbox-building-extrusion") != null) {
            style.getLayer("mapbox-building-extrusion")
                ?.visibility(Visibility.NONE)
        }

        // data returns the source, so this test passes whenever the detail source exists;
        // setDefaultLayer created it on the snapshot style.
        if (style.getSourceAs<GeoJsonSource>("parking_detail_source") != null &&
            style.getSourceAs<GeoJsonSource>(
                "parking_detail_source"
            )?.data(parkingDetailGeoJSON.toString()) != null
        ) {

            addParkingDetailBackgroundFloorLayer(style)
            addParkingDetailPolygonLayer(style)
            addParkingDetailLineStringLayer(style)
            addParkingDetailSymbolLayer(style)
            addParkingDetailLabelLayer(style)
            addParkingDetailAPTLabelLayer(style)

            if (showCircle) {
                addParkingDetailCircleLayer(style, parkingDetailGeoJSON, info)
                PARKING_DETAIL_LAYER_CIRCLE.map {
                    style.getLayer(it)
                        ?.visibility(Visibility.VISIBLE)
                }
                // Without a centre, the labels go back to the plain look.
                getCenterPointForParkingCircle(parkingDetailGeoJSON, info)?.let {
                    changeParkingLabel(style, it, showCircle)
                } ?: changeParkingLabel(style, null, false)
            }

            return getCenterPointForParkingCircle(parkingDetailGeoJSON, info)
        }
        return null
    }

    /**
     * Returns the centre of the bounding box, not the area centroid. Example: the square (0,0),
     * (2,0), (2,2), (0,2) gives (1,1), and a repeated closing point does not change it. An empty
     * list makes minOf throw NoSuchElementException.
     */
    internal fun calculatePolygonCenter(coordinates: List<Point>): Point {
        val minLongitude = coordinates.minOf { it.longitude() }
        val maxLongitude = coordinates.maxOf { it.longitude() }
        val minLatitude = coordinates.minOf { it.latitude() }
        val maxLatitude = coordinates.maxOf { it.latitude() }

        val centerLongitude = (minLongitude + maxLongitude) / 2.0
        val centerLatitude = (minLatitude + maxLatitude) / 2.0

        return Point.fromLngLat(centerLongitude, centerLatitude)
    }

    // 데이터 따라서 팅겨 나온다.
    // change parking detail label
    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    internal fun changeParkingLabel(
        style: Style,
        point: Point?,
        showCircle: Boolean = false
    ) {
        (style.getLayer("parking_detail_label_layer") as SymbolLayer).apply {
            // Only facility type 8 features, the parking labels, stay visible.
            filter(all {
                // Replaces the filter, text and paint of the detail label layer. With showCircle
                // the paint becomes a case on the distance test. Labels the test picks take
                // facility_8_on's text colour, its size × 1.2 and a 10 px halo in its fill colour.
                // The rest take facility_8's lc as colour, its size × 1.2 and a transparent halo.
                eq { get("facility_type"); literal("8") }
            })
            // Traced with a facility_8_on size of 14 and a facility_8 size of 12: near labels get
            // 16.8 and far labels 14.4. If facility_8_on is missing, only the filter changes.
            if (showCircle) {
                val offsets = listOf(0.0, -1.0)
                val info = parkingStylePatternInfo[getTheme(style)].style["facility_8_on"]
                val info2 = parkingStylePatternInfo[getTheme(style)].style["facility_8"]
                info?.apply {
                    val boldTextSize = (this.firstOrNull()?.ls ?: 12.0) * 1.2
                    val normalTextColor = this.firstOrNull()?.lc
                    val boldTextColor = this.firstOrNull()?.fc
                    val boldHaloColor = info2?.firstOrNull()?.lc
                    val boldHaloWidth = (info2?.firstOrNull()?.ls ?: 12.0) * 1.2

                    val textColorExpressions = mutableListOf<Expression>()
                    val textSizeExpressions = mutableListOf<Expression>()
                    val textHaloColorExpression = mutableListOf<Expression>()

                    // Features closer to the point than the parking circle's radius take the first
                    // branch.
                    val expressionType = lt(ParkingLabelDistanceLessThan(point))

                    textColorExpressions.add(expressionType)
                    textColorExpressions.add(Expression.color(Color.parseColor(normalTextColor)))
                    textSizeExpressions.add(expressionType)
                    textSizeExpressions.add(Expression.literal(boldTextSize))
                    textHaloColorExpression.add(expressionType)
                    textHaloColorExpression.add(Expression.color(Color.parseColor(boldTextColor)))

                    // The fallback colour is facility_8's lc, the colour far labels get.
                    val textColorExpression = Expression.switchCase(
                        *textColorExpressions.toTypedArray(), Expression.color(
                            Color.parseColor(boldHaloColor)
                        )
                    )
                    val textSizeExpression = Expression.switchCase(
                        *textSizeExpressions.toTypedArray(), Expression.literal(
                            boldHaloWidth
                        )
                    )
                    val textHaloColorExpressions = Expression.switchCase(
                        *textHaloColorExpression.toTypedArray(), Expression.color(
                            0
                        )
                    )
                    textField(Expression.get { literal(JaldaviaMapInfo.PARKING_DETAIL_LABEL_KEY) })
                    textSize(textSizeExpression)
                    textColor(textColorExpression)
                    textHaloColor(textHaloColorExpressions)
                    textHaloWidth(10.0)
                    textOffset(offsets)
                    textIgnorePlacement(false)
                    textAllowOverlap(false)
                }

            } else {
                // Plain look: the theme's size and colour, with the halo cleared.
                val offsets = listOf(0.0, -1.0)
                val info: List<ParkingStyleInfo>? = parkingStylePatternInfo[getTheme(style)].style["facility_8"]
                info?.apply {
                    val textSize = this.firstOrNull()?.ls ?: 12.0
                    val textColor = this.firstOrNull()?.lc
                    textField(Expression.get { literal(JaldaviaMapInfo.PARKING_DETAIL_LABEL_KEY) })
                    textSize(textSize)
                    textColor(Color.parseColor(textColor))
                    textHaloColor(0)
                    textHaloWidth(0.0)
                    textOffset(offsets)
                    textIgnorePlacement(false)
                    textAllowOverlap(false)
                }
            }
        }

    }

    /**
     * Flips the list between VISIBLE and INVISIBLE; INVISIBLE keeps its space in the layout.
     */
    private fun toggleParkingFloorList(listView: ListView, view: View) {
        if (listView.visibility == VISIBLE) {
            listView.visibility = INVISIBLE
        } else {
            listView.visibility = VISIBLE
        }
    }

    private fun localizeStyleLabels(jaldaviaMap: JaldaviaMap, locale: Locale, it: Style) {
        // The Mapbox Standard style is left alone. Other styles get their labels in the locale, or
        // in English when name_<language> is not in the supported sets.
        if (it.styleURI != "mapbox://styles/mapbox/standard") {
            if (jaldaviaMap.checkLanguage(locale)) {
                jaldaviaMap.mapboxMap.style?.localizeLabels(locale)
            } else {
                val changeLocale = Locale.ENGLISH
                jaldaviaMap.mapboxMap.style?.localizeLabels(changeLocale)
            }
        }
    }

    /**
     * Rejects insets whose two sides add up to more than the view. For example, a height of 800
     * with top 500 and bottom 400 gives 900 > 800. A sum equal to the size is allowed.
     */
    private fun checkInsetValue(insets: EdgeInsets): Boolean {
        val mapViewWidth = this.width
        val mapViewHeight = this.height

        val heightInset = (insets.top + insets.bottom)
        val widthInset = (insets.left + insets.right)

        if (heightInset > mapViewHeight) {
            Log.e(
                "jaldaviaMap",
                "[Error: JaldaviaMapView] ${"Inset exceeds max height: ${this.height}, you set heightInset = $heightInset"}"
            )
            return false
        }

        if (widthInset > mapViewWidth) {
            Log.e(
                "jaldaviaMap",
                "[Error: JaldaviaMapView] ${"Inset exceeds max width: ${this.width}, you set widthInset = $widthInset"}"
            )

            return false
        }
        return true
    }

    private fun checkLanguage(displayLanguage: Locale): Boolean {
        // For example, Locale.KOREAN gives name_ko.
        val languageTag = "name_${displayLanguage.language}"

        if (!isSupportedLanguage(languageTag)) {
            MapboxLogger.logE(TAG, "Locale: $displayLanguage is not supported.")
            return false
        }
        return true
    }

    private fun checkTiltChange(newTilt: Double) {
        // Going from flat to tilted restores the user's 2.5D choice unless parking is on, and
        // going from tilted to flat hides the buildings. A move between two non-zero pitches
        // changes nothing.
        if (previousTilt == 0.0 && newTilt != 0.0 && !parkingFlag) visible2_5DLayer(show2_5D)
        if (previousTilt != 0.0 && newTilt == 0.0) visible2_5DLayer(false)
        previousTilt = newTilt
    }


    /**
     * Create a FeatureCollection with Point geometries from polygon slot features.
     * Only slot-type features are included; features without a polygon outline are skipped.
     */
    private fun createCenteredFeatureCollection(jsonObject: JsonObject): FeatureCollection {
        // JSON that is not a FeatureCollection with features gives an empty collection.
        val allFeatures = FeatureCollection.fromJson(jsonObject.toString()).features()
            ?: return FeatureCollection.fromFeatures(emptyList())

        val slotFeatures = allFeatures.filter {
            it.getStringProperty("type") == "slot"
        }

        // Only Polygon geometries are kept. Each point sits at the bounding-box centre of the
        // outer ring and carries every property as a string, with JSON null turned into an empty
        // string.
        val pointFeatures = slotFeatures.mapNotNull { feature ->
            val geometry = feature.geometry() as? Polygon ?: return@mapNotNull null
            val center = geometry.coordinates()?.firstOrNull()?.let { calculatePolygonCenter(it) }
                ?: return@mapNotNull null

            Feature.fromGeometry(center).apply {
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
        val results = FloatArray(1)
        // Geodesic distance on the WGS84 ellipsoid, returned as a float in results[0].
        Location.distanceBetween(
            point1.latitude(), point1.longitude(),
            point2.latitude(), point2.longitude(),
            results,
        )
        return results[0].toDouble()
    }

    /**
     * Remove a dot-line layer and its source.
     */
    private fun removeDotLineLayers(layerId: String, sourceId: String, style: Style) {
        // The layer goes first, then the source, so the source is no longer in use when it is
        // removed.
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
        // Source options are set only when the source is created; the data is replaced on every
        // call.
        if (style.getSource(sourceId) == null) {
            style.addSource(
                geoJsonSource(sourceId) {
                    FeatureCollection.fromFeatures(listOf(dotSource))
                    tolerance(0.375)
                    buffer(128L)
                    maxzoom(20L)
                    lineMetrics(true)
                },
            )
        }
        style.getSourceAs<GeoJsonSource>(sourceId)?.data(geoJson)

        // Width stops: base = lineWidth × 1.58, for example 4 → 6.32, and double that, 12.64. The
        // stops put the base at each whole zoom and the double at .99. With base-2 exponential
        // interpolation, the width grows within each zoom step and drops back at the next integer.
        val baseWidth = lineWidth * 1.58
        val multi = 2

        if (style.getLayer(layerId) == null) {
            val layer = lineLayer(layerId, sourceId) {
                // Width alternates between the base width and its multiple at every zoom level.
                lineWidth(
                    with(Expression) {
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

            // Placement priority is above, then below, then index, else below the POI layer
            // jugiId. If the insert throws, as with a missing reference layer or an empty jugiId,
            // the layer goes on top instead.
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

        // The dot image is added after the layer; the pattern shows once the image is present.
        style.addImage(dotImageName, dotImage)
    }

    /**
     * Remove the polyline layer, stroke layer, and source.
     */
    private fun removeLineLayers(layerId: String, strokeLayerId: String, sourceId: String, style: Style) {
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

    /**
     * 顯示或關閉停車場詳細圖層
     *
     * @param show 是否顯示
     * @param info 停車場資訊
     * @param onComplete 繪製失敗時以 false 回調
     */
    internal fun drawParkingDetailLayer( show: Boolean, info: ParkingLotInfo?, onComplete: ((Boolean) -> Unit)? = null) {
        // show = false acts only when parking is on: it shows the lot list again and closes the
        // detail.
        if (!show) {
            // ✅ 如果之前顯示過，現在叫關閉 → 清掉
            if (parkingFlag) {
                setParkingPolygonListShow(true)
                parkingDetailClose()
            }
            return
        }

        // ✅ 以後你任何地方叫打開，都會自動把 3D 硬關掉
        getMapboxMap().getStyle { style ->
            if (style.getLayer("milk_polygon_extrusion") != null) style.getLayer("milk_polygon_extrusion")?.visibility(Visibility.NONE)
            // Whatever else is asked, opening a detail hides both 3D building layers.
            if (style.getLayer("mapbox-building-extrusion") != null) style.getLayer("mapbox-building-extrusion")?.visibility(Visibility.NONE)
        }

        val code = info?.name_code
        // An explicit parking_lot_id wins; otherwise the name_code is looked up in the shared
        // mapping table.
        val parkingId = info?.parking_lot_id ?: parkingIdMappingTable[code]
        val parkingCircle = info?.parking_circle ?: false
        val floor = info?.select_floor
        if(parkingId != 0) {
            // Terrain comes off while the detail is shown; parkingDetailClose puts it back.
            removeTerrain()
            if(floor != null) currentParkingFloor = floor
            Log.d(TAG, "drawParkingDetailLayer: parkingId: $parkingId, code: $code, getFloor: $floor ")

            // With no floor there is no URL; the fetch then returns null and onComplete gets
            // false.
            val url = floor?.let { getParkingLotDataUrl(parkingId.toString(), it) }
            LogUtil.d(TAG, "[drawParkingDetailLayer url:($url)")
            // The status layers stay hidden while the new floor loads.
            visibleParkingStatus(false)
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    //reset
                    savedParkingDetailGeoJSON = null
                    // The saved GeoJSON is cleared first, so marker placement during the fetch
                    // finds nothing. The fetch makes two attempts, 1 s apart.
                    val parkingGeoJsonData = fetchDetailParkingGeoJsonWithRetry(url, 2, 1000L)
                    if (parkingGeoJsonData != null) {
                        savedParkingDetailGeoJSON = parkingGeoJsonData
                        Log.d(TAG, "drawParkingDetailLayer 0 --- file size:${parkingGeoJsonData.size()}")
                        val legendData = ParkingDetailLegendGeoJsonLoad.parse(parkingGeoJsonData)
                        // The floor's slot types replace the shared set the legend is built from.
                        setUniqueSlotTypes(legendData)
                        // Drawing moves to the main thread; the two failure callbacks below run on
                        // the IO thread instead.
                        withContext(Dispatchers.Main) {
                            drawParkingDetailLayerOnMain(
                                this@JaldaviaMap,onComplete,
                                parkingGeoJsonData, info, parkingCircle)
                        }
                    } else {
                        Log.e(TAG, "Failed to drawParkingDetailLayer after retrieve GeoJSON url:($url)")
                        onComplete?.invoke(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onComplete?.invoke(false)
                }
            }

        }

    }



    /**
     * The first call with true creates the list source and a fill layer styled from parkingLot_1.
     * Once the source exists, each call only toggles visibility. With false and no source, nothing
     * happens.
     */
    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    fun drawParkingPolygonListLayer(parkingListShowFlag: Boolean) {
        getMapboxMap().getStyle { style ->
            val isSource = style.getSourceAs<GeoJsonSource>("parking_list_source") != null
            if (isSource) {
                setParkingPolygonListShow(parkingListShowFlag)
            } else {
                if (parkingListShowFlag) {
                    if (parkingPolygonsGeoJSON != null) {
                        style.addSource(geoJsonSource("parking_list_source") {
                            data(parkingPolygonsGeoJSON.toString())
                        })
                    }
                    val patternInfoMap = parkingStylePatternInfo[getTheme(style)].style
                    patternInfoMap["parkingLot_1"]?.let {
                        val fissColor = it.firstOrNull()?.fc
                        val fopValue = it.firstOrNull()?.fo ?: 0.0
                        val fisoColor = it.firstOrNull()?.sc
                        style.addLayer(
                            fillLayer(
                                "parking_list_layer",
                                "parking_list_source"
                            ) {
                                minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
                                fillColor(Color.parseColor(fissColor))
                                fillOpacity(fopValue)
                                fillOutlineColor(Color.parseColor(fisoColor))
                                // Only Polygon features are filled.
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


    /**
     * Draws a route as a stroke and a gradient line on one source. Layers are added only when
     * missing, so their paint comes from the first call for those ids.
     */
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
                lineMetrics(true)
            })
        }

        // 2. 소스 데이터 갱신
        style.getSourceAs<GeoJsonSource>(sourceId)?.data(featureCollectionJson)

        // 3. 스트로크 레이어 처리
        if (strokeWidth > 0.0) {
            if (style.getLayer(strokeLayerId) == null) {

                // 1) 레이어 생성
                val strokeLayer = lineLayer(strokeLayerId, sourceId) {
                    // The stroke width is the line plus both sides, for example 8 + 2 × 2 = 12.
                    lineWidth(lineWidth + strokeWidth * 2)
                    lineJoin(lineJoin)
                    lineCap(lineCap)
                    strokeColor?.let { lineColor(it) }
                    lineOpacity(lineOpacity)
                }

                // 2) 레이어 삽입 (실패 시 기본 위치에 추가)
                try {
                    when {
                        // beforeLayerId puts the layer above that layer; after that come below,
                        // then index, else below jugiId. An insert that throws falls back to the
                        // top.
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
                        // Gradient stops pair each ratio with the colour at the same index, and
                        // zip drops the extra final ratio. Traced with two equal sections, red
                        // then green: ratios [0, 0.5, 1] and colours [red, green] give stops 0 red
                        // and 0.5 green. The colour blends from red to green over the first half
                        // and stays green after. lineProgress needs lineMetrics on the source.
                        linear()
                        lineProgress()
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
        // A null or empty URL returns null without any request.
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "URL is null or empty.")
            return null
        }

        // A return inside the inline repeat leaves the function on the first success. Traced with
        // maxTry 2 and delay 1000: attempt 1 fails and waits 1 s; attempt 2 fails with no wait,
        // and the result is null. A null body counts as a failure.
        repeat(maxTry) { attempt ->
            try {
                return JaldaviaRestApi().retrieveGeoJson4326(url) ?: throw Exception("GeoJSON is null.")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to retrieve GeoJSON. Attempt ${attempt + 1} of $maxTry.", e)
                if (attempt < maxTry - 1) {
                    delay(delay)
                }
            }
        }

        return null
    }

    /**
     * Picks the floor to open first: the lowest-numbered F floor, else B, then ' 지하', then P, else
     * the first entry. Example: [B2, 3F, 1F] → 1F, and [B2, B1] → B1. A floor whose number cannot
     * be read sorts last. An empty list makes first() throw.
     */
    private fun findMainParkingFloor(parkingFloorsList: List<String>): String {
        val groundFloors = parkingFloorsList.filter { it.contains("F") }
        val undergroundFloors = parkingFloorsList.filter { it.contains("B") }
        val mezzanineFloors = parkingFloorsList.filter { it.contains(" 지하") }
        val facilityFloors = parkingFloorsList.filter { it.contains("P") }

        return when {
            groundFloors.isNotEmpty() -> groundFloors.minByOrNull { it.replace("F", "").toDoubleOrNull() ?: Double.MAX_VALUE }.toString()
            undergroundFloors.isNotEmpty() -> undergroundFloors.minByOrNull { it.replace("B", "").toDoubleOrNull() ?: Double.MAX_VALUE }.toString()
            mezzanineFloors.isNotEmpty() -> mezzanineFloors.minByOrNull { it.replace(" 지하", "").toDoubleOrNull() ?: Double.MAX_VALUE }.toString()
            facilityFloors.isNotEmpty() -> facilityFloors.minByOrNull { it.replace("P", "").toDoubleOrNull() ?: Double.MAX_VALUE }.toString()
            else -> parkingFloorsList.first()
        }
    }
    /**
     * Suspends until the query callback gives the rendered road view node nearest the tapped
     * point, or null.
     */
    private suspend fun findRoadViewNode(
        point: Point,
    ): Feature? = suspendCancellableCoroutine { continuation ->
        LogUtil.d(TAG, "RoadView fineRoadViewNode:")

        // The query box is this view's left, top, right and bottom, grown by 500 px on every side.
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
                        if (nodePoint == null) {
                            Double.MAX_VALUE
                        } else {
                            // Nearest by the squared difference in degrees, a flat comparison with
                            // no latitude scaling. Nodes without Point geometry rank last.
                            val dx = nodePoint.longitude() - point.longitude()
                            val dy = nodePoint.latitude() - point.latitude()
                            dx * dx + dy * dy
                        }
                    }
                // Resumes only while the coroutine is still active, so a cancelled caller is not
                // resumed.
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
        // The slot takes priority over the zone. The bounding-box centre of the one used is
        // returned, or null when nothing matches.
        if (slotId == null && zone == null) return null
        if (!slotId.isNullOrEmpty()) {
            val points = ParkingDetailSlotZonePoint.parseSlot(detailParkingGeoJsonObject, slotId)
            if (points.isEmpty()) return null

            val boundingBoxPoints = JaldaviaMapUtil().getBoundingBoxPoints(points)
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

        // Priority is slot, then carPoint, then zone. A slot that matches no feature returns null
        // even when carPoint is set.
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
        // All layers whose id contains hdmap_, in any case.
        return style.styleLayers
            .filter { it.id.contains("hdmap_", ignoreCase = true) }
            .mapNotNull { style.getLayer(it.id) }
    }
    private fun getParkingLotDataUrl(parkingLotId: String, level: String): String {
        // Empty ids are only logged; the URL is still built with the empty part.
        if (parkingLotId.isEmpty()) Log.e(TAG, "tilemap parking Load Fail: parkingId empty")
        if (level.isEmpty()) Log.e(TAG, "tilemap parking Load Fail: floor empty")

        return "https://tile.parkingmaps.example/v1/parking/data/$parkingLotId/$level/detail.json"
    }
    private fun getPoiLanguage(): String {
        // A Korean locale reads name_ko; every other locale reads name_en.
        return if (JaldaviaAuthentication.getInstance().locale.language == "ko") "name_ko" else "name_en"
    }


    private fun getTheme(style: Style? = mapboxMap.style): Int {
        // Side effect: mBlackThemeFlag is recomputed here from the style URI. With no style, the
        // basic theme is used.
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

        // Labels of the Mapbox Standard style are left as they are.
        if (style.styleURI != "mapbox://styles/mapbox/standard") {
            mapboxMap.localizeLabels(locale)
        }
    }

    internal fun initParking() : Boolean {
        // Locks on the companion object, so maps that start loads on several IO coroutines share
        // one load while the others wait. Each network call blocks the calling thread, so callers
        // run this on Dispatchers.IO.
        synchronized(JaldaviaMap) {
        try {
            if (!parkingDataInit) {
                // Each JSON is fetched only while it is still null, so a later call after a
                // failure fetches only what is missing.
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

                // The id mapping is fetched again on every call made before init has finished.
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
                    // The index-based add puts the light theme at BASIC (0) and the dark one at
                    // BLACK (1).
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

                // Set last, so any exception above leaves init to be retried.
                parkingDataInit = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception is printed and reported as false.
            return false
        }
        return true
        }
    }

    private fun initializeMapboxTelemetry() {
        val telemetry = JaldaviaTelemetry.getInstance(mContext)
        telemetry.applyMapboxTelemetry()
    }

    private fun initializeSetting() {
        // Turns off the Mapbox scale bar plugin, so only the SDK's ScaleBar view shows.
        val compassPlugin = getPlugin<ScaleBarPlugin>("MAPBOX_SCALEBAR_PLUGIN_ID")
        compassPlugin?.enabled = false
    }

    private fun isSupportedLanguage(language: String): Boolean {
        // A language counts as supported if it is in either jaldaviaSupportedV7 or jaldaviaSupportedV8.
        return jaldaviaSupportedV7.contains(language) ||
                jaldaviaSupportedV8.contains(language)
    }

    /**
     * Style-loaded handler. It removes the cover view, adds the sky for the black theme and
     * localises labels, then calls the caller, then redraws saved data and the scale bar. Because
     * the caller runs before the redraw, saved lines are not yet on the style inside its callback.
     */
    private fun handleStyleLoaded4(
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

    /**
     * Same steps, in the same order, as handleStyleLoaded4.
     */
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
        // Returning false leaves the click for other listeners too.
        mapboxMap.addOnMapClickListener { point->

            onMapClick(point)

            false
        }
    }

    private fun notiMapviewInit() {
        // Sent once per process: the flag is set only when the reply is OK, so a failed notice is
        // tried again by the next map.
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
        // Only the first returned feature is handled; an error result or an empty hit does
        // nothing.
        if (features.isValue && (features.value?.size ?: 0) > 0) {
            features.value?.get(0)?.let { feature ->
                feature.queriedFeature?.feature?.let { selectedFeature ->
                    function.invoke(selectedFeature)
                }
            }
        }
    }

    /**
     * Same as onFeatureClicked, except that a miss closes the detail unless a custom parking map
     * is on.
     */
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

        // Queries at the tapped pixel, on the lot list or on the detail polygons, depending on
        // parkingListShowFlag.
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

        // Two queries start together: one on the POI layers and one on the detail polygons.
        var poiCaught = false
        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(mapboxMap.pixelForCoordinate(point)),
            RenderedQueryOptions(listOf("milk_jugi","black_jugi", "jugi_lv"), null)
        ) { features ->
            poiCaught = onFeaturePoiClicked(features, poiClickHandler(this))
            // No POI was hit: the tap falls through to the parking lookup, and the listener gets a
            // PoiPickingInfo with empty strings and only the point.
            if(!poiCaught) {
                onFeatureParking(point)

                poiPickingInfo = PoiPickingInfo("","","","","","",point,"")
                poiPickingListenerCallback?.onPoiPicked(poiPickingInfo)
            }
        }


        // This also runs on every POI tap, so a tap that misses the detail polygons closes the
        // detail unless parkingCustomFlag is set.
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

                    // Returns from onFeaturePoiClicked itself, since let is inline.
                    return true
                }

            }

        }
        return false
    }


    private fun registerListeners() {

        // subscribe SourceDataLoaded
        mapboxMap.subscribeSourceDataLoaded { sourceDataLoaded ->
            if (sourceDataLoaded.loaded == true) {
                // Only logs, and only when the detail source finishes loading.
                if (sourceDataLoaded.sourceId == "parking_detail_source") {
                    MapboxLogger.logI(TAG, "subscribeSourceDataLoaded: $sourceDataLoaded")
                }
            }
        }

        mapboxMap.subscribeStyleLoaded {
            // Every loaded style gets the empty traffic and parking sources and layers.
            setDefaultLayer()
        }

        // Routo에서 사용하는 Camera Movement listener 등록
        val cc = CameraChangedCallback {

            // Tilt 변경 체크
            checkTiltChange(it.cameraState.pitch)

            // Parking Floor / Legend UI 표출 Zoom Level에 따른 체크
            if (parkingFloorShowFlag or parkingLegendShowFlag) showParkingLegendAndFloorUIByZoom(it.cameraState.zoom)
        }

        // Camera changes update the 2.5D buildings by tilt and the parking UI by zoom. The
        // subscription handle is not kept.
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
            // The road view lookup runs in its own coroutine on the main thread, alongside
            // whatever the picking branch did.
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

        // The result is not used: mapClickInitialize returns false to Mapbox.
        return true
    }

    private fun releaseResources() {
        // Takes saved lines and markers off the style before the view goes.
        removeLineData()
    }

    // 현재 Source, Layer 에 저장된 값 모두 제거
    private fun removeLineData() {
        // TrafficRoute Line 제거
        saveTrafficRouteLineData.values.toList().forEach { data ->
            removeTrafficRouteLine(data.layerId)
        }
        // Each remove runs inside getStyle and drops its own entry. toList above copies the values
        // first, so the map is not walked while it changes, and clear empties what is left.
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
        // The entry is dropped before the style is touched; an unknown id returns with nothing
        // removed. The dot image is removed too.
        val data: DotLineData = saveDotLineData.remove(layerId) ?: return
        if (style.getLayer(data.lineLayerId) != null)
            style.removeStyleLayer(data.lineLayerId)
        if (style.getSource(data.sourceId) != null)
            style.removeStyleSource(data.sourceId)
        style.removeStyleImage(data.imageId)
    }

    private fun removeLineFromStyle(layerId: String, style: Style) {
        // Same as for dot lines: the entry goes first, then the line, the stroke and the source if
        // present.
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
        // The saved line data is read but left set, so restoreStyleDate draws the line again on a
        // new style. The pattern layer is removed first, then the line, then the stroke, then the
        // source.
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
        // Removes the marker layer, its source and its image, and drops the entry.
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
        // Close order: terrain and 2.5D come back, the listener is told, the parking line is
        // removed, the detail layers are hidden and the legend and floor views removed. Then the
        // status layers and P markers are hidden, and every saved parking marker is removed from
        // the style and the map.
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

            saveParkingMarkersLayerData.clear()
        }
    }

    // 주차장 권역/층 정보 정렬, F(높은 층 부터) -> B(...) -> " 지하"(...) -> P(...)
    internal fun parkingFloorSort(floorList: List<String>): List<String> {

        // 지상층 정렬
        val afterGround = floorList.filter { it.contains("F") }
        // The sort key is the digits only; entries with no digits get null, which sorts first.
        // Example: [B1, 2F, 1F, B2, P1] → [2F, 1F, B1, B2, P1].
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
            // Ground floors come highest first, then B floors ascending, then ' 지하', then P. An
            // entry with two of the markers, such as B1F, appears in both groups; one with none is
            // dropped.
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
        // Detaches the picker from its wrapper, removes the wrapper from the map, then empties the
        // picker so addParkingFloor starts clean. With no parent, nothing happens.
        if (parkingFloorLinearLayout.parent != null) {
            val parent = parkingFloorLinearLayout.parent as ViewGroup
            parent.removeView(parkingFloorLinearLayout)
            removeView(parent)
            parkingFloorLinearLayout.removeAllViewsInLayout()
        }
    }

    private fun removeParkingLegend() {
        // Same steps for the legend chips and their wrapper.
        if (parkingLegendLinearLayout.parent != null) {
            val parent = parkingLegendLinearLayout.parent as ViewGroup
            parent.removeView(parkingLegendLinearLayout)
            removeView(parent)
            parkingLegendLinearLayout.removeAllViewsInLayout()
        }
    }

    private fun removeTerrain() {
        // Terrain removal waits until the style is ready.
        mapboxMap.getStyle { it.removeTerrain() }
    }


    private fun jaldaviaLocationTelemetry(foreground: Boolean) {
        // Runs only when telemetry is on and fine location is granted. Foreground mode starts a
        // foreground service on Android O and later; otherwise a plain service is started. A
        // service that is already running is left as it is.
        if (!JaldaviaAuthentication.getInstance().telemetryRun) return
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationService.setForegroundService(foreground)
            if (foreground) {
                if (!LocationService.isRunning()) {
                    val intent = Intent(mContext, LocationService::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mContext.startForegroundService(intent)
                    } else {
                        mContext.startService(intent)
                    }
                } else {
                    LogUtil.d(TAG, "jaldaviaLocationTelemetry: Service is already running")
                }
            } else if (!LocationService.isRunning()) {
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
        // True for the four SDK style URIs; restoreStyleDate restores the traffic, POI, 2.5D and
        // road view state only for these.
        return style.styleURI == "https://tiles.example/v1/sdk/style/basic"
                || style.styleURI == "https://tiles.example/v1/sdk/style/black"
                || style.styleURI == "https://tiles.example/v1/sdk/style/test"
                || style.styleURI == "https://tiles.example/v1/sdk/style/blacktest"
    }

    private fun setDefaultLayer(style: Style? = mapboxMap.style) {
        // Adds the empty sources and layers that the parking and traffic features style later.
        // Each is created only when missing, so a second call adds nothing. Layers are appended in
        // this order, so each sits above the one before, and all sit above the style's own layers.
        if (style == null) return
        // Each traffic layer reads the source layer of the same name.
        TRAFFIC_LAYER_SOURCE.forEach {
            if (LayerUtils.getLayer(style, it) == null) {
                // The traffic layer id, source id and source layer are the same string.
                val it = lineLayer(it, it) {
                    sourceLayer(it)
                }
                LayerUtils.addLayer(style, it)
            }
        }
        if (SourceUtils.getSource(style, "parking_detail_source") == null){
            val parkingDetailSource = geoJsonSource("parking_detail_source", DefaultSourceInitA)
            SourceUtils.addSource(style, parkingDetailSource)
        }
        if (SourceUtils.getSource(style, "parking_detail_slot_center_source") == null){
            val parkingDetailSlotCenterSource = geoJsonSource("parking_detail_slot_center_source", DefaultSourceInitB)
            SourceUtils.addSource(style, parkingDetailSlotCenterSource)
        }

        if (LayerUtils.getLayer(style, "parking_detail_background_layer") == null){
            val parkingDetailBackgroundLayer = backgroundLayer("parking_detail_background_layer", DefaultBackgroundInit)
            LayerUtils.addLayer(style, parkingDetailBackgroundLayer)
            (LayerUtils.getLayer(style, "parking_detail_background_layer") as BackgroundLayer).apply {
                // The background starts hidden; setParkingDetailShow(true) shows it.
                visibility(Visibility.NONE)
            }
        }
        if (LayerUtils.getLayer(style, "parking_detail_floor_layer") == null){
            val parkingDetailFloorLayer = lineLayer("parking_detail_floor_layer", "parking_detail_source", DefaultLineInitA)
            LayerUtils.addLayer(style, parkingDetailFloorLayer)
        }
        if (LayerUtils.getLayer(style, "parking_detail_polygon_layer") == null){
            val parkingDetailPolygonLayer = fillLayer("parking_detail_polygon_layer", "parking_detail_source", DefaultFillInitA)
            LayerUtils.addLayer(style, parkingDetailPolygonLayer)
        }
        if (LayerUtils.getLayer(style, "parking_detail_polygon_status_layer") == null){
            val parkingDetailPolygonStatusLayer = fillLayer("parking_detail_polygon_status_layer", "parking_detail_source", DefaultFillInitB)
            LayerUtils.addLayer(style, parkingDetailPolygonStatusLayer)
        }
        if (LayerUtils.getLayer(style, "parking_detail_line_layer") == null){
            val parkingDetailLineLayer = lineLayer("parking_detail_line_layer", "parking_detail_source", DefaultLineInitB)
            LayerUtils.addLayer(style, parkingDetailLineLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_polyline_status_layer") == null){
            val parkingDetailPolylineLayer = lineLayer("parking_detail_polyline_status_layer", "parking_detail_source", DefaultLineInitC)
            LayerUtils.addLayer(style, parkingDetailPolylineLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_symbol_layer") == null){
            val parkingDetailSymbolLayer = symbolLayer("parking_detail_symbol_layer", "parking_detail_source", DefaultSymbolInitA)
            LayerUtils.addLayer(style, parkingDetailSymbolLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_circle_status_layer") == null){
            // The status icons read the slot-centre source, not the detail source.
            val parkingDetailSymbolLayer = symbolLayer("parking_detail_circle_status_layer", "parking_detail_slot_center_source", DefaultSymbolInitB)
            LayerUtils.addLayer(style, parkingDetailSymbolLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_label_layer") == null){
            val parkingDetailLabelLayer = symbolLayer("parking_detail_label_layer", "parking_detail_source", DefaultSymbolInitC)
            LayerUtils.addLayer(style, parkingDetailLabelLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_apt_label_layer") == null){
            val parkingDetailAptLabelLayer = symbolLayer("parking_detail_apt_label_layer", "parking_detail_source", DefaultSymbolInitD)
            LayerUtils.addLayer(style, parkingDetailAptLabelLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_circle_layer") == null){
            // The circle layers read parking_circle_source, which addParkingDetailCircleLayer
            // creates later.
            val parkingDetailCircleLayer = fillLayer("parking_detail_circle_layer", "parking_circle_source", DefaultFillInitC)
            LayerUtils.addLayer(style, parkingDetailCircleLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_circle_line_layer") == null){
            val parkingDetailCircleLineLayer = lineLayer("parking_detail_circle_line_layer", "parking_circle_source", DefaultLineInitD)
            LayerUtils.addLayer(style, parkingDetailCircleLineLayer)
        }

        if (LayerUtils.getLayer(style, "parking_detail_p_marker_symbol_layer") == null){
            val parkingDetailPMarkerSymbolLayer = symbolLayer("parking_detail_p_marker_symbol_layer", "parking_detail_source", DefaultSymbolInitE)
            LayerUtils.addLayer(style, parkingDetailPMarkerSymbolLayer)
        }
    }

    private fun setHDMapLayerVisibility(showHDMap: Boolean, style: Style) {
        // Stores the flag and sets every hdmap_ layer to match.
        this.showHDMap = showHDMap

        getHDMapLayers(style).forEach {
            val findLayer = LayerUtils.getLayer(style, it.layerId)
            findLayer?.apply {
                visibility(if(showHDMap) Visibility.VISIBLE else Visibility.NONE)
            }
        }
    }

    private fun setHillShadeLayerVisibility(showHillShade: Boolean, style: Style) {
        // Toggles whichever of the three hillshade layer ids exist.
        this.showHillShade = showHillShade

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

    private fun setRoadViewLayerVisibility(showRoadViewLayer: Boolean, style: Style) {
        // Road view nodes and lines are toggled together; the flag also turns on the node lookup
        // on tap.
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

    private fun setTrafficLayerVisibility(visible: Boolean, style: Style) {
        // The SDK traffic layers and the Mapbox traffic layer are toggled together.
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
        // The flag is set first, then each detail layer that exists is shown or hidden. Hiding
        // also removes the legend and floor views.
        this.parkingDetailShowFlag = show

        mapboxMap.getStyle {
            PARKING_DETAIL_LAYER_SOURCE.forEach { layer ->
                if (LayerUtils.getLayer(it, layer) != null) {
                    LayerUtils.getLayer(it, layer)?.visibility(if(parkingDetailShowFlag) Visibility.VISIBLE else Visibility.NONE)
                }
                if(!show) {
                    removeParkingLegend()
                    removeParkingFloor()
                }
            }
        }
    }

    internal fun setParkingPolygonListShow(show: Boolean) {
        // Stores the flag and shows or hides the lot-list layer when it exists.
        this.parkingListShowFlag = show

        mapboxMap.getStyle {
            if (LayerUtils.getLayer(it, "parking_list_layer") != null) {
                LayerUtils.getLayer(it, "parking_list_layer")?.visibility(if(parkingListShowFlag) Visibility.VISIBLE else Visibility.NONE)
            }
        }
    }

    private fun setPoiFilterLayer(
        hidePoiList: List<String>?,
        filterList: List<String>,
        style: Style
    ) {
        // Filters the POI layer by property. An empty jugiId, as on a style other than the SDK's,
        // does nothing.
        val jugiId = this.jugiId
        if (jugiId.isNotEmpty()) {
            if (hidePoiList != null) {
                if (LayerUtils.getLayer(style, jugiId) != null) {
                    (mapboxMap.style?.let { LayerUtils.getLayer(it, jugiId) } as SymbolLayer).apply {
                        // With hidePoiList, a POI stays only if its poi value is none of
                        // hidePoiList and its type is none of filterList. Example: hidePoiList [a]
                        // and filterList [x] hide poi a and type x.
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
                        // Without hidePoiList, the filterList values are compared with poi, not
                        // with type.
                        filter(all { filterList.forEach { filter ->
                            neq { literal(filter); get("poi") }
                        } })
                    }
                }
            }
        }
    }

    private fun updateScaleBar() {
        // Both methods update the bar from a camera state.
        scaleBar?.update(mapboxMap.cameraState)
    }

    private fun updateScaleBarOnCameraChange(cameraChanged: CameraChanged) {
        val cameraState = cameraChanged.cameraState
        scaleBar?.update(cameraState)
    }


    /**
     * Applies the parking flag to the map once the style is loaded
     * @param parking parking status
     */
    internal fun setUserMapParkingStyle(parking: Boolean, styleLoaded: Style){
        //draw parking map
        if(parking){

            // With parking on, the 2.5D buildings are hidden. With it off, the lot list is hidden
            // and the detail closed.
            visible2_5DLayer(false)
        }else{

            setParkingPolygonListShow(false)
            parkingDetailClose()
        }
    }

    private fun settingsService() {
        // Uses the locale in the shared settings, else the device's.
        var locale = JaldaviaAuthentication.getInstance().locale
        if (locale == null) {
            locale = mContext.getResources().getConfiguration().locale
        }
        writeLanguageSetting(locale)
    }

    private fun setupTerrain(){
        getMapboxMap().getStyle {mapboxMap ->
            // Set terrain with exaggeration
            val terrain = terrain("mapbox-hillshade") {
                // Terrain on mapbox-hillshade with an exaggeration of 0.1, a nearly flat relief.
                this.exaggeration(literal(0.1))
            }

            mapboxMap.setTerrain(terrain)
        }
    }

    private fun showParkingLegendAndFloorUIByZoom(zoom: Double){
        // Below PARKING_MIN_ZOOM_LEVEL the legend and picker are GONE and take no space; at or
        // above it they show.
        if(zoom < JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble()){
            parkingLegendLinearLayout.visibility = GONE
            parkingFloorLinearLayout.visibility = GONE
        }else{
            parkingLegendLinearLayout.visibility = VISIBLE
            parkingFloorLinearLayout.visibility = VISIBLE
        }
    }

    internal fun startSnapshot(function: (Bitmap?) -> Unit) {
        // One image per start: the snapshotter is cancelled after the result, and the function
        // gets null on failure.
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
     * Builds rgba text from a colour int. Example: 0x80FF0000 gives red 255 and alpha 128/255 ≈
     * 0.50, so rgba(255, 0, 0, 0.5). The alpha is rounded to one decimal.
     */
    @SuppressLint("DefaultLocale")
    private fun toRGBString(color: Int) =
        String.format(
            Locale.US,
            "rgba(%d, %d, %d, %.1f)",
            Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0
        )

    internal fun updateParkingMarker() {

        // Markers whose floor equals currentParkingFloor show and the others hide. An empty floor
        // matches only markers saved with an empty floor.
        getMapboxMap().getStyle { styleLoaded ->

            saveParkingMarkersLayerData.values.forEach { data ->

                val shouldBeVisible = (data.floor == currentParkingFloor)
                val layer = styleLoaded.getLayer(data.markerLayerId)

                layer?.visibility((if (shouldBeVisible) Visibility.VISIBLE else Visibility.NONE))
            }

        }

    }

    /**
     * Marks the slots listed in slotNo, matched on the property key, with a fill, an outline and a
     * circle icon. The styles come from the current theme.
     */
    private fun updateParkingStatusLayerStyle(slotNo: List<String>, key:String, styleLoad: Style){

        // The status layers are shown first.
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
                // carEmptyPolygon_1 gives the fill of listed slots; all other slots are
                // transparent.
                val availableColor = parkingStylePatternInfo[getTheme(styleLoad)].style["carEmptyPolygon_1"]?.get(0)?.fc ?: "#ffffff"
                minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())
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

                // Outline colour per slot_type from the theme; slot_type 1 on the black theme uses
                // a fixed grey instead.
                intValues.forEach { intValue ->
                    val valueString = "slot_$intValue"
                    parkingStylePatternInfo[getTheme(styleLoad)].style[valueString]?.forEach { parkingInfo ->
                        slotPattern.add(eq(get("slot_type"), literal("$intValue")))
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
                // When slotNo has values, this filter replaces the Polygon filter set above, so
                // only the listed slots are outlined.
                if (slotFilters.isNotEmpty()) {
                    filter(any(*slotFilters.toTypedArray()))
                }

                lineColor(slotColor)
                // Width and offset step from 1 to 2 at zoom 18.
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

        // Circle images of radius 10 in the theme's colours, with defaults when missing. Each is
        // added only once per style.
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
            // One point per slot centre, from the detail fetched last. With no saved detail, the
            // icon layer is left as it was.
            createCenteredFeatureCollection(savedParkingDetailGeoJSON!!)
        }

        var currentParkingCenterInfo = styleLoad.getSourceAs<GeoJsonSource>("parking_detail_slot_center_source")
        if (currentParkingCenterInfo != null && updateParkingInfoCenter != null) {
            styleLoad.getSourceAs<GeoJsonSource>("parking_detail_slot_center_source")?.data(updateParkingInfoCenter.toJson())

            val layerId2 = "parking_detail_circle_status_layer"
            val sta = styleLoad.getLayer(layerId2) as SymbolLayer

            // Only the listed slots get parkingAble; the others name the image none, which is
            // never added, so no icon shows. Icons start at zoom 18, and their size steps to 0.5
            // at 18, 0.75 from 19 and 1.25 from 21.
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
        // At pitch 0 the buildings are hidden whatever is asked and false is returned; otherwise
        // they follow visible and true is returned.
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


    fun applyLocale(locale: Locale) {
        // Saves the locale and writes the Mapbox language setting. Labels are localised only once
        // the style is ready and Jaldavia init has succeeded.
        JaldaviaAuthentication.getInstance().setLocale(locale)
        settingsService()
        getMapboxMap().getStyle { style ->
            if(!JaldaviaAuthentication.getInstance().getJaldaviaInitSuccess()){
                return@getStyle
            }

            style.localizeLabels(locale)
        }
    }

    private fun visible2_5DLayerFlat(style: Style) {
        // Hides both building extrusion layers where they exist.
        getMapboxMap().getStyle { it.apply {
            if (getLayer("milk_polygon_extrusion") != null) {
                getLayer("milk_polygon_extrusion")?.visibility(Visibility.NONE)
            }

            if (getLayer("mapbox-building-extrusion") != null) {
                getLayer("mapbox-building-extrusion")?.visibility(Visibility.NONE)
            }
        } }
    }

    private fun visible2_5DLayerTilted(show: Boolean, style: Style) {
        getMapboxMap().getStyle { it.apply {
            if (getLayer("milk_polygon_extrusion") != null) {
                getLayer("milk_polygon_extrusion")?.visibility(if(show) Visibility.VISIBLE else Visibility.NONE)
            }

            if (getLayer("mapbox-building-extrusion") != null) {
                getLayer("mapbox-building-extrusion")?.visibility(if(show) Visibility.VISIBLE else Visibility.NONE)
            }
        } }
    }

    private fun visibleParkingMarker(show: Boolean = true) {
        getMapboxMap().getStyle { it.apply {
            if (getLayer("parking_detail_p_marker_symbol_layer") != null) {
                getLayer("parking_detail_p_marker_symbol_layer")?.visibility(if(show) Visibility.VISIBLE else Visibility.NONE)
            }
        } }
    }

    private fun visibleParkingStatus(show: Boolean = true) {
        // Shows or hides the three status layers together.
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

    @SuppressLint("DefaultLocale")
    fun calculateCoordinateArrayDistanceRatiosAndColors(
        coordinateArrays: List<List<Point>>,
        colors: List<Int>
    ): Pair<List<Double>, List<Int>> {
        // Sums each section's length into the total and merges neighbouring sections of the same
        // colour. colors needs at least as many entries as there are sections, or colors[index]
        // throws.
        val distances = mutableListOf<Double>()
        val resultColors = mutableListOf<Int>()
        var totalDistance = 0.0

        for ((index, array) in coordinateArrays.withIndex()) {
            val color = colors[index]
            var distance = 0.0

            for (i in 0 until array.size - 1) {
                val point1 = array[i]
                val point2 = array[i + 1]

                distance += distanceTo(point1, point2)
            }

            totalDistance += distance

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

        // The first ratio is 0.0. At most one ratio is added per merged section, so there is one
        // more ratio than there are colours.
        finalDistances.add(0.0.coerceAtMost(1.0))

        for ((index, distance) in distances.withIndex()) {
            // Traced: red 100 m, red 100 m, green 200 m merge to [200, 200] with a total of 400,
            // giving ratios [0.0, 0.5, 1.0] and colours [red, green]. Formatting to 15 decimals
            // removes float noise. A ratio equal to the one before it, from a zero-length section,
            // is dropped with its colour.
            accumulatedRatio += distance / totalDistance
            val valueString = String.format(Locale.US, "%.15f", accumulatedRatio.coerceAtMost(1.0))
            val ratio = valueString.toDouble()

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
        // Needs both the Mapbox auth check and Jaldavia init. The new floor is then copied into
        // parkingInfoData when it exists, and the detail is fetched again for that floor.
        if (!JaldaviaAuthentication.getInstance().isMapboxAuthCheck()) {
            return
        }
        if(!JaldaviaAuthentication.getInstance().getJaldaviaInitSuccess()) {
            return
        }

        parkingInfoData =
            parkingInfoData?.copy(select_floor = parkingInfo.select_floor)
        drawParkingDetailLayer(true, parkingInfo)
    }

    fun drawDotLine(dotLineData: DotLineData) {

        val layerId: String = dotLineData.layerId
        // distinct drops every repeated point, not only neighbouring ones, so a route that passes
        // the same point twice loses the second visit.
        val lineList: List<Point> = dotLineData.lineList.distinct()
        val lineColor: Int? = dotLineData.lineColor
        val lineWidth: Double = dotLineData.lineWidth
        val lineOpacity : Double = dotLineData.lineOpacity
        val lineBlur : Double = dotLineData.lineBlur
        val addLayerAbove: String? = dotLineData.addLayerAbove
        val addLayerBelow: String? = dotLineData.addLayerBelow
        val addLayerAt: Int? = dotLineData.addLayerAt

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

        // The old entry is removed and the new one saved. The old layer and source are then taken
        // off the style before the new ones are added.
        removeDotLine(dotLineData.layerId)
        saveDotLineData[dotLineData.layerId] = dotLineData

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

        // A 64×64 dot bitmap. With a lineColor the dot is recoloured; without one it keeps the
        // drawable's own colour.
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

        // Validates the request, saves it, clears the old layers and source, then adds new ones
        // through singleLineStyleLoader.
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
        // Only one parking line exists at a time: the style callback below removes the previous
        // stroke, line, pattern and source before adding the new ones on top of the style.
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

        // A 96×64 arrow image, used as the line pattern when useArrow is set.
        val bitmap = ContextCompat.getDrawable(context, R.drawable.pattern_arrow)!!.toBitmap(96, 64)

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

            // Stroke, then line, then arrows, each added above the last.
            it.addLayer(
                lineLayer(strokeLayerId, sourceId) {
                    lineWidth(lineWidth + strokeWidth * 2)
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

        // With no image, nothing is drawn or saved.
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

        // Without a point, the marker goes to the bounding-box centre of parking_slot, else of
        // parking_zone, in the detail fetched last.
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

            // The marker layer is added on top of the style; updateParkingMarker later decides
            // whether it shows for the current floor.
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

        // lineList and colorList must be the same size: one colour per section.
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

        // All sections are joined into one LineString; the colours are laid over it by each
        // section's share of the total length.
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



    /**
     * Replaces any earlier listener.
     */
    fun onPoiPickingListener(listener: OnPoiPickingListenerCallback) {
        poiPickingListenerCallback = listener
    }

    fun onParkingSlotPickingListener(listener: OnParkingSlotPickingListenerCallback) {
        parkingSlotPickingListenerCallback = listener
    }


    fun getSavedParkingDetailGeoJSON(): JsonObject? {
        return savedParkingDetailGeoJSON
    }

    /**
     * Fixed text reported as the SDK version.
     */
    val sdkVersion: String
        get() = "1.11.0"

    /**
     * Fits the camera to the points with pixel padding, on the main thread. An empty list leaves
     * the camera as it is.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("updateCameraBounds(pointList, duration, boundsPadding)"), level = DeprecationLevel.WARNING)
    fun getBoundsEndZoomToFit(pointList: List<Point>, animationTime: Long, top: Double, left: Double, bottom: Double, right: Double) {
        GlobalScope.launch(Dispatchers.Main) {
            zoomToFitBounds(pointList, animationTime, this@JaldaviaMap, top, left, bottom, right)
        }
    }

    @Deprecated("Deprecated", replaceWith = ReplaceWith("updateCameraBounds(pointList, duration, boundsPadding)"), level = DeprecationLevel.WARNING)
    fun getBoundsEndZoomToFitForDp(pointList: List<Point>, animationTime: Long, top: Double, left: Double, bottom: Double, right: Double) {
        // Padding is reset first. The dp values are then multiplied by the screen density, for
        // example 16 dp at density 2.75 → 44 px.
        val edgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val cameraOptions = CameraOptions.Builder().padding(edgeInsets).build()
        mapboxMap.setCamera(cameraOptions)

        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        Log.d(TAG, "getBoundsEndZoomToFit Main $isMainThread")
        GlobalScope.launch(Dispatchers.Main) {
            zoomToFitBoundsForDp(pointList, animationTime, this@JaldaviaMap, top, left, bottom, right)
        }
    }

    // Jugi id that matches the currently loaded style, or "" for other styles
    val jugiId: String
        get() {
            // Six SDK style URIs map to milk_jugi or black_jugi; any other style logs an error and
            // gives an empty id.
            val uri = mapboxMap.getStyle()?.getStyleURI()
            return when (uri) {
                "https://tile.mapline.example/v1/sdk/style/black" -> "black_jugi"
                "https://tile.mapline.example/v1/sdk/style/basic" -> "milk_jugi"
                "https://tile.mapline.example/v1/sdk/style/test" -> "milk_jugi"
                "https://tile.mapline.example/v1/sdk/style/stgblack" -> "black_jugi"
                "https://tile.mapline.example/v1/sdk/style/stgbasic" -> "milk_jugi"
                "https://tile.mapline.example/v1/sdk/style/blacktest" -> "black_jugi"
                else -> {
                    MapboxLogger.logE(TAG, "Jugi ID can only be used in mapline styles.")
                    ""
                }
            }
        }

    fun removeDotLine(layerId: String) {
        // Removal waits for the style, so the saved entry disappears only when the callback runs.
        mapboxMap.getStyle { style -> removeDotLineFromStyle(layerId, style) }
    }

    fun removeLine(layerId: String) {
        mapboxMap.getStyle { style -> removeLineFromStyle(layerId, style) }
    }

    fun removeParkingLine() {
        mapboxMap.getStyle { style -> removeParkingLineFromStyle(style) }
    }

    fun removeParkingMarker(layerId: String) {
        mapboxMap.getStyle { style -> removeParkingMarkerFromStyle(layerId, style) }
    }

    fun removeTrafficRouteLine(layerId: String) {
        mapboxMap.getStyle { style -> removeTrafficRouteLineFromStyle(layerId, style) }
    }

    open fun setHDMapDLayer(showHDMap: Boolean): Boolean {
        mapboxMap.getStyle { style -> setHDMapLayerVisibility(showHDMap, style) }
        // Returns true at once; the visibility is applied when the style is ready.
        return true
    }

    open fun setMap2_5DLayer(show2_5D: Boolean): Boolean {
        this.show2_5D = show2_5D
        visible2_5DLayer(show2_5D)
        return true
    }

    open fun setMapHillShadeLayer(showHillShade: Boolean): Boolean {
        mapboxMap.getStyle { style -> setHillShadeLayerVisibility(showHillShade, style) }
        return true
    }

    /**
     * Needs the Mapbox auth check. The flags are set at once, parking data loads on an IO
     * coroutine, and the style is then applied on main; true is returned before that finishes.
     */
    open fun setMapParking(parkingFlag: Boolean, parkingLegendShowFlag: Boolean, parkingFloorShowFlag: Boolean): Boolean {
        val isMapboxAuthErrorCheckSuccess = JaldaviaAuthentication.getInstance().isMapboxAuthCheck()
        if (!isMapboxAuthErrorCheckSuccess) {
            return false
        }

        this.parkingFlag = parkingFlag
        // Turning parking on also turns the lot list on.
        parkingListShowFlag = parkingFlag
        this.parkingLegendShowFlag = parkingLegendShowFlag
        this.parkingFloorShowFlag = parkingFloorShowFlag

        CoroutineScope(Dispatchers.IO).launch {
            try {
                initParking()
                withContext(Dispatchers.Main) {
                    setMapParkingStyle(parkingFlag)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return true
    }

    open fun setMapRoadView(showRoadViewLayer: Boolean): Boolean {
        mapboxMap.getStyle { style -> setRoadViewLayerVisibility(showRoadViewLayer, style) }
        return true
    }

    open fun setMapTraffic(trafficFlag: Boolean): Boolean {
        val isMapboxAuthErrorCheckSuccess = JaldaviaAuthentication.getInstance().isMapboxAuthCheck()
        if (!isMapboxAuthErrorCheckSuccess) {
            return false
        }
        this.trafficFlag = trafficFlag
        // Needs the auth check. The flag is saved, so restoreStyleDate applies it to the next
        // style.
        mapboxMap.getStyle { style -> setTrafficLayerVisibility(trafficFlag, style) }
        return true
    }

    open fun setMoveParkingDetailFloor(parkingNameCode: String, selectFloor: String, slot: String, zone: String, carPoint: Point?) {
        val isMapboxAuthErrorCheckSuccess = JaldaviaAuthentication.getInstance().isMapboxAuthCheck()
        if (!isMapboxAuthErrorCheckSuccess) {
            return
        }
        val isInitSuccess = JaldaviaAuthentication.getInstance().jaldaviaInitSuccess;
        if (!isInitSuccess) {
            return
        }

        // Loads shared data off the main thread, then opens the detail for the named lot with its
        // slot or zone and carPoint.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                initParking()
                withContext(Dispatchers.Main) {
                    setMoveParkingDetailFloorOnMain(this@JaldaviaMap, parkingNameCode, selectFloor, slot, zone, carPoint)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Saved lines and markers leave the style first, then the location service stops.
        // super.onDestroy runs even if stopService throws.
        releaseResources()
        try {
            val intent = Intent(mContext, LocationService::class.java)
            mContext.stopService(intent)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } finally {
            super.onDestroy()
        }

        Log.d(TAG, "jaldaviaMap onDestroy")
    }

    override fun onLowMemory() {
        Log.d(TAG, "jaldaviaMap onLowMemory")
        super.onLowMemory()
    }

    fun onParkingInfoListener(listener: OnParkingDetailListenerCallback) {
        parkingDetailListenerCallback = listener
    }

    fun onRoadViewClickListener(listener: OnRoadViewMapClickListenerCallback) {
        roadViewListenerCallback = listener
    }

    override fun onStart() {
        // Starts the location service again when telemetry is on.
        jaldaviaLocationTelemetry(telemetryLocationForegroundFlags)
        Log.d(TAG, "jaldaviaMap onStart")
        super.onStart()
    }

    override fun onStop() {
        Log.d(TAG, "jaldaviaMap onStop")
        super.onStop()
    }

    fun reOrderOptimize(show: Boolean) {
        // true puts the terrain back; false removes it.
        if (show) {
            setupTerrain()
        } else {
            removeTerrain()
        }
    }

    suspend fun getParkingInfoList(): Map<String, ParkingLotInfo>? {
        var parkingInfoList: Map<String, ParkingLotInfo>? = null
        try {
            withContext(Dispatchers.IO) {
                // The blocking loads run on IO; a failure returns null.
                initParking()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return parkingInfoList
        }

        try {
            // Reads the companion-level list, which every JaldaviaMap instance shares.
            parkingInfoList = parkingLotListInfo?.parkingLotList
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Null until initParking has parsed the lot list.
        return parkingInfoList
    }

    /**
     * Builds a step expression: grey before the first stop, then each colour from its starting
     * ratio. Traced with ratios [0, 0.5, 1] and colours [red, green]: red from 0, green from 0.5,
     * and the last ratio 1.0 is not used. Unlike the gradient, the colour changes sharply.
     */
    fun makeExpressions(lineList: List<List<Point>>, colors: List<Int>): Expression {
        val (ratios, orderedColors) = calculateCoordinateArrayDistanceRatiosAndColors(
            lineList,
            colors
        )
        val expressions = mutableListOf<Expression>()

        expressions.add(Expression.lineProgress())
        expressions.add(Expression.literal("rgba(128, 128, 128, 1.0)"))
        for (i in 0 until orderedColors.size) {
            expressions.add(Expression.literal(ratios[i]))
            expressions.add(Expression.literal(toRGBString(orderedColors[i])))
        }

        return Expression.step(*expressions.toTypedArray())
    }



    /**
     * Needs the auth check; the flag makes taps report parking slots.
     */
    open fun setParkingSlotPicking(parkingSlotPickFlag:Boolean):Boolean{
        if(!JaldaviaAuthentication.getInstance().isMapboxAuthCheck()){
            return false
        }
        this.parkingSlotPickFlag = parkingSlotPickFlag
        return true
    }

    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    open fun setPoiFilter(types: List<String>?): Boolean {
        // Default category list, used when types is null or empty.
        val centerDefault = listOf("1000006", "1000011", "1000012", "1000013", "1000014", "1000015", "1000016", "1000017", "1000018", "1000019", "100001A", "100001B", "100001C", "100001D", "1000412", "1000413", "1000414", "1000415", "1000416", "1000417", "1000418", "1000419", "100041A", "1000421", "1000422", "1000423", "1000424", "1000425", "1000426", "1000428", "1000429", "100042A", "100042B", "1000431", "1000432", "1000433", "1000434", "1000435", "1000436", "1000437", "1000438", "1000439", "1000441", "1000442", "1000451", "1000452", "1000453", "1000454", "1000455", "1007850", "1007851", "1007852", "1007853", "08080199", "08080299", "01010342", "01010341", "01010340", "01010345", "01010344", "01010343", "01010339", "01010338", "01010337", "01010336", "01010331", "01010330", "01010335", "01010334", "01010333", "01010332", "01010328", "01010327", "01010326", "01010320", "01010324", "01010323", "01010322", "01010321", "01010317", "01010319", "01010318", "01010311", "01010310", "01010306", "01010305", "01010304", "01010303", "01010309", "01010308", "01010307", "01010301", "01010346", "9999999")
        if(!JaldaviaAuthentication.getInstance().isMapboxAuthCheck()){
            return false
        }

        this.mapboxMap.getStyle {
            var filterList:List<String> = listOf()
            if(types.isNullOrEmpty()){
                if(!centerDefault.isNullOrEmpty()){
                    filterList = centerDefault
                }
            }else {
                filterList = types
            }
            // Keeps only features whose major_category is in the list, on each of sprite, poi and
            // poi_simple that exists.
            val typeFilter = Expression.inExpression(Expression.get("major_category"), literal(filterList))
            val sprite = it.getLayer("sprite")
            if (sprite != null) {
                (sprite as SymbolLayer).filter(typeFilter)
            }
            val poi = it.getLayer("poi")
            if (poi != null) {
                (poi as SymbolLayer).filter(typeFilter)
            }

            val poi_simple = it.getLayer("poi_simple")
            if (poi_simple != null) {
                (poi_simple as SymbolLayer).filter(typeFilter)
            }
        }
        return true
    }

    /**
     * poi 클릭 선택
     * **/
    open fun setPoiPicking(poiPickFlag:Boolean):Boolean{
        // Needs the auth check; the flag makes taps report POIs.
        if(!JaldaviaAuthentication.getInstance().isMapboxAuthCheck()){
            return false
        }
        this.poiPickFlag = poiPickFlag
        return true
    }


    fun setPositionParkingFloor(parkingFloor_position: Int, parkingFloor_margin_left:Int, parkingFloor_margin_top:Int, parkingFloor_margin_right:Int, parkingFloor_margin_bottom:Int){
        // Takes effect at the next addParkingFloor.
        this.parkingFloor_position = parkingFloor_position
        this.parkingFloor_margin_left = parkingFloor_margin_left
        this.parkingFloor_margin_top = parkingFloor_margin_top
        this.parkingFloor_margin_right = parkingFloor_margin_right
        this.parkingFloor_margin_bottom = parkingFloor_margin_bottom
    }
    fun setPositionParkingLegend(parkingLegend_position: Int, parkingLegend_margin_left:Int, parkingLegend_margin_top:Int, parkingLegend_margin_right:Int, parkingLegend_margin_bottom:Int){
        // Takes effect at the next addParkingLegend.
        this.parkingLegend_position = parkingLegend_position
        this.parkingLegend_margin_left = parkingLegend_margin_left
        this.parkingLegend_margin_top = parkingLegend_margin_top
        this.parkingLegend_margin_right = parkingLegend_margin_right
        this.parkingLegend_margin_bottom = parkingLegend_margin_bottom
    }

    fun setSavedParkingDetailGeoJSON(savedParkingDetailGeoJSON: JsonObject?) {
        this.savedParkingDetailGeoJSON = savedParkingDetailGeoJSON
    }

    fun setSavedScaleBarSettingOption(savedScaleBarSettingOption: ScaleBarSettingOption?) {
        this.savedScaleBarSettingOption = savedScaleBarSettingOption
    }

    fun setScaleBar(option: ScaleBarSettingOption?) {
        // Null means the builder's defaults. The option is saved, so each style load applies it
        // again.
        val mOption = option ?: ScaleBarSettingOption.Builder().build()
        savedScaleBarSettingOption = mOption

        val enabled = mOption.enabled
        val position = mOption.position
        val marginLeft = mOption.marginLeft.toFloat()
        val marginTop = mOption.marginTop.toFloat()
        val marginRight = mOption.marginRight.toFloat()
        val marginBottom = mOption.marginBottom.toFloat()
        val width = mOption.width
        val height = mOption.height
        val thickness = mOption.thickness
        val primaryColor = mOption.primaryColor
        val secondaryColor = mOption.secondaryColor
        val textSize = mOption.textSize
        val textColor = mOption.textColor
        val plugin: ScaleBarSettingsInterface? = getPlugin<ScaleBarPlugin>("MAPBOX_SCALEBAR_PLUGIN_ID")
        // The unit is the option's choice, else the plugin's, else metres.
        val useMeterUnit = mOption.isMetricUnits ?: plugin?.isMetricUnits ?: true

        val marginLeftInt = marginLeft.toInt()
        val marginTopInt = marginTop.toInt()
        val marginRightInt = marginRight.toInt()
        val marginBottomInt = marginBottom.toInt()

        // Three cases. Disabled removes the bar and cancels its camera subscription; enabled with
        // no bar creates one; enabled with a bar updates it in place.
        if(!enabled) {
            scaleBar?.let {
                removeView(it)
                scaleBar = null
                scaleBarCameraChangedCallback = null
                scaleBarCameraChangedCancelable?.cancel()
                scaleBarCameraChangedCancelable = null
            }
        } else if(scaleBar == null) {
            scaleBar = ScaleBar(mContext).apply {
                this.position = position
                this.scaleBarWidth = width
                this.scaleBarHeight = height
                this.lineThickness = thickness
                this.primaryColor = primaryColor
                this.secondaryColor = secondaryColor
                this.textSize = textSize
                this.textColor = textColor
                this.useMeterUnit = useMeterUnit
            }

            addView(scaleBar)

            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = position
            params.setMargins(marginLeftInt, marginTopInt, marginRightInt, marginBottomInt)
            scaleBar?.setLayoutParams(params)
            scaleBar?.update(mapboxMap.cameraState)

            // The layout and value are applied again 100 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                scaleBar?.let {
                    val delayedParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    delayedParams.gravity = position
                    delayedParams.setMargins(marginLeftInt, marginTopInt, marginRightInt, marginBottomInt)
                    scaleBar?.setLayoutParams(delayedParams)
                    scaleBar?.update(mapboxMap.cameraState)
                }
            }, 100)

            val callback = CameraChangedCallback {
                scaleBar?.update(mapboxMap.cameraState)
            }
            scaleBarCameraChangedCallback = callback
            // Camera changes keep the bar's value current; the handle is kept so the subscription
            // can be cancelled.
            scaleBarCameraChangedCancelable = mapboxMap.subscribeCameraChanged(callback)
        } else {
            scaleBar?.let {
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = position
                params.setMargins(marginLeftInt, marginTopInt, marginRightInt, marginBottomInt)
                it.setLayoutParams(params)
            }
            scaleBar?.let {
                it.position = position
                it.scaleBarWidth = width
                it.scaleBarHeight = height
                it.lineThickness = thickness
                it.primaryColor = primaryColor
                it.secondaryColor = secondaryColor
                it.textSize = textSize
                it.textColor = textColor
                it.useMeterUnit = useMeterUnit
            }
            scaleBar?.update(mapboxMap.cameraState)
        }
    }

    open fun setUserMapParking(parkingCustomFlag:Boolean, parkingLegendShowFlag: Boolean, parkingFloorShowFlag: Boolean):Boolean {
        // Needs the auth check. It resets the camera-centre flag and hides the lot list. Once the
        // style is ready, it sets the centre flag to the custom flag, so a custom map skips the
        // automatic recentre.
        if (!JaldaviaAuthentication.getInstance().isMapboxAuthCheck()) {
            return false
        }

        this.parkingCustomFlag = parkingCustomFlag
        parkingCustomCenterFlag = false
        parkingListShowFlag = false

        this.parkingLegendShowFlag = parkingLegendShowFlag
        this.parkingFloorShowFlag = parkingFloorShowFlag

        setParkingPolygonListShow(false)
        drawParkingPolygonListLayer(false)

        this.mapboxMap.getStyle {
            parkingCustomCenterFlag = parkingCustomFlag
        }
        return true
    }

    fun snapshotBitmap(
        style: String?,
        snapshotMapOptions: MapSnapshotOptions,
        options: CameraOptions?,
        info: ParkingLotInfo?,
        option: SnapshotMarkerOption?,
        callback: (bitmap: Bitmap) -> Unit
    ) {
       // Builds a Snapshotter for the given style, or for the current one. When its style loads,
       // the empty layers, the saved detail for info and the marker go on, and one image is taken.
       // callback runs only for a non-null bitmap.
       val snapshotter = mapboxMap.let {
            val snapshotter = Snapshotter(mContext , snapshotMapOptions)

           snapshotter.setStyleListener(object : SnapshotStyleListener{
                override fun onDidFinishLoadingStyle(style: Style) {
                    this@JaldaviaMap.setDefaultLayer(style)
                    savedParkingDetailGeoJSON?.let { geoJson ->
                        info?.let { addSnapshotParkingLayer(style, it, geoJson) }
                    }
                    option?.let { addSnapshotMarkerLayer(style, it) }
                    CoroutineScope(Dispatchers.Main).launch {
                        snapshotter.start(null) { bitmap, _ ->
                            if (bitmap != null) {
                                callback(bitmap)
                            }
                        }
                    }
                }
            })

            if(options != null){
                snapshotter.setCamera(options)
            }
            snapshotter.setStyleUri(style ?: mapboxMap.styleURI)
            return@let snapshotter
        }
        // Kept so startSnapshot can start it again.
        this.snapshotter = snapshotter
    }

    fun updateCameraBounds(pointList: List<Point>, duration: Long?, insets: EdgeInsets?) {
        // Insets larger than the view reset the camera padding and leave the camera where it is.
        if(insets != null && !checkInsetValue(insets)){
            //padding 값 초기화
            val camera = CameraOptions.Builder().padding(EdgeInsets(0.0, 0.0, 0.0, 0.0)).build()
            mapboxMap.setCamera(camera)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // Fits the points with the insets (zero when null) and eases there over duration ms,
            // or 1 ms when duration is null.
            val camera = mapboxMap.cameraForCoordinates(pointList, insets ?: EdgeInsets(0.0, 0.0, 0.0, 0.0), null, null)
            mapboxMap.easeTo(camera, MapAnimationOptions.Builder().duration(duration ?: 1L).build())
        }
    }

    fun updateCameraCenter(location: Point, duration: Long?, insets: EdgeInsets?,zoom: Double?) {
        if(insets != null && !checkInsetValue(insets)) {
            return
        }
        // With no zoom, the current zoom is kept.
        var zoom = zoom
        if(zoom == null){
            val cameraOptions = mapboxMap.getCameraState()
            zoom = cameraOptions.zoom
        }
        val cameraOptions = CameraOptions.Builder()
            .center(location)
            .padding(insets)
            .zoom(zoom)
            .build()
        mapboxMap.easeTo(cameraOptions,
            MapAnimationOptions.Builder().duration(duration ?: 1L).build(), object :
            Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {

                }
                override fun onAnimationCancel(animation: Animator) {

                }
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {

                }
            }
        )
    }

    /** 주차 상태 표기
     * @param slot(상태가 표기 될 control_id 목록)
     **/
    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    fun updateParkingStatusLayer(slot:List<String>){

        // An empty list hides the status layers. Otherwise parking_lot_new_ctrl, when present,
        // keeps only the features whose control_id is in slot.
        if(slot.isEmpty()){
            visibleParkingStatus(false)
            return
        }

        val control_id = "control_id"
        this.mapboxMap.getStyle {
            val slotLayer = it.getLayer("parking_lot_new_ctrl")
            if (slotLayer != null) {
                (slotLayer as FillExtrusionLayer).filter(Expression.all(Expression.inExpression(Expression.get(control_id),literal(slot))))
            }
        }
    }

    /** set style custom  basic , black **/
    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    @JvmOverloads
    fun loadStyle(
        style: String,
        loaded: Style.OnStyleLoaded? = null) {
        // the token itself is never written to the log
        LogUtil.d(TAG, "loadStyle: "+style+" mapboxToken: "+(if (JaldaviaAuthentication.getInstance().getMapboxToken().isEmpty()) "" else "***")+" jaldaviaInitSuccess: "+JaldaviaAuthentication.getInstance().getJaldaviaInitSuccess()+" ")

        // With no Mapbox token, nothing loads.
        if(JaldaviaAuthentication.getInstance().getMapboxToken().isEmpty()){
            Log.i(TAG, "loadStyle: mapboxToken is empty ")
            return
        }
        this.settingsService()

        mBlackThemeFlag = false
        // An empty style means the SDK basic style; the black flag is set only for the SDK black
        // style.
        val defaultStyleUrl = if (style.isEmpty()) "https://tile.mapsdk.example/v1/sdk/style/basic" else {
            mBlackThemeFlag = (style == "https://tile.mapsdk.example/v1/sdk/style/black")
            style
        }

        // 이전 백그라운드 뷰 제거
        backgroundView?.let { prevBgView ->
            (prevBgView.parent as? ViewGroup)?.removeView(prevBgView)
        }

        // 새 백그라운드 뷰 생성
        backgroundView = View(context).apply {
            // The cover colour follows the theme: black or white.
            if (mBlackThemeFlag) {
                setBackgroundColor(Color.BLACK)
            } else {
                setBackgroundColor(Color.WHITE)
            }
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }

        (this.parent as? ViewGroup)?.addView(backgroundView) ?: run {
            // Parent view is null or not a ViewGroup - log warning but continue
            Log.w(TAG, "Parent view is null or cannot be cast to ViewGroup, proceeding without adding background view")
        }

        // After load come the empty layers, the locale and the saved data; then the cover goes,
        // then the caller's callback runs.
        this.mapboxMap.loadStyle(defaultStyleUrl) { loadedStyle ->
            setDefaultLayer(loadedStyle)
            initLocale(loadedStyle)
            restoreStyleDate(loadedStyle)

            backgroundView?.let { bgView ->
                (bgView.parent as? ViewGroup)?.removeView(bgView)
            }
            loaded?.onStyleLoaded(loadedStyle)
        }
    }



    /**
     * Move the parking detail floor based on the provided parking lot information.
     *
     * @param parkingInfo The ParkingLotInfo containing details about the parking lot floor.
     * @param callback A callback function to handle the result, receiving a Boolean value.
     */
    open fun setMoveParkingDetailFloor(parkingInfo: ParkingLotInfo, callback: ((Boolean) -> (Unit))?) {
        // Needs the auth check and init. Shared data loads on IO, then the detail is filled and
        // opened on main, with callback passed on to drawParkingDetailLayer.
        if (!JaldaviaAuthentication.getInstance().isMapboxAuthCheck) return
        if (!JaldaviaAuthentication.getInstance().jaldaviaInitSuccess) return

        CoroutineScope(Dispatchers.IO).launch {
            try {

                initParking()

                withContext(Dispatchers.Main) {
                    moveParkingDetailFloorTask(
                        parkingInfo,
                        this@JaldaviaMap,
                        callback
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Load the specified map style asynchronously into the [MapView]'s map.
     * The callback fires once the style has been loaded into the map.
     *
     * @param styleExtension [StyleContract.StyleExtension] An immutable style object representing the map style
     * @param loaded [Style.OnStyleLoaded] Callback invoked once the style has loaded
     */
    @JvmOverloads
    fun loadStyle(styleExtension: StyleContract.StyleExtension, loaded: Style.OnStyleLoaded? = null) {
        // Needs the Jaldavia authorization for Mapbox, not the token that the string overload
        // checks.
        if (JaldaviaAuthentication.getInstance().jaldaviaForMapboxAuthorization.isEmpty()) {
            Log.i(TAG, "loadStyle: mapboxToken is empty ")
            return
        }
        settingsService()
        mBlackThemeFlag = styleExtension.style == "https://tile.mapsdk.example/v1/sdk/style/black"
        this.backgroundView?.let { existingView ->
            val parent = existingView.parent
            if (parent is ViewGroup) {
                parent.removeView(existingView)
            }
        }
        this.backgroundView = View(context).apply {
            if (mBlackThemeFlag) {
                setBackgroundColor(Color.BLACK)
            } else {
                setBackgroundColor(Color.WHITE)
            }
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }

        val parent = this.parent
        if (parent is ViewGroup) {
            parent.addView(this.backgroundView)
        } else {
            Log.w(TAG, "Parent view is null or cannot be cast to ViewGroup, proceeding without adding background view")
        }

        mapboxMap.loadStyle(styleExtension) { style ->
            with(style) {
                Log.i(TAG, "loadStyle: mapboxToken is not empty ")
                // For styles that are not Jaldavia styles the SDK setup below is skipped, but the
                // caller still gets the loaded style.
                if (!isRtoStyle()) {
                    // Styles that are not SDK styles get only the caller's callback.
                    loaded?.onStyleLoaded(style)
                    return@with
                }
                this@JaldaviaMap.backgroundView?.visibility = View.GONE
                notiStyleLoaded()
                // SDK setup runs only after Jaldavia init; the parking state and the scale bar are
                // applied after it.
                if (changeJaldaviaSdkStyles(this)) {
                    parkingInitialize(this@JaldaviaMap)
                    changeTrackingMode()
                }

                loaded?.onStyleLoaded(style)
            }
        }
    }


    /**
     * Receiver for locale changes: it saves the new system locale and writes it as the map
     * language.
     */
    internal class LocaleChangeReceiver : BroadcastReceiver() {

        private fun getCurrentLocale(context: Context?): Locale {


            // First configured locale, else the JVM default.
            val systemLocale: Locale? = context?.resources
                ?.configuration
                ?.locales
                ?.get(0)


            return systemLocale ?: Locale.getDefault()
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            // Check if the intent action is for locale change
            if (intent?.action == Intent.ACTION_LOCALE_CHANGED) {
                val locale = getCurrentLocale(context)
                JaldaviaAuthentication.getInstance().setLocale(locale)
                context?.let {
                    // The map language setting is written straight from the new locale.
                    writeLanguageSetting(locale)
                }
            }
        }
    }


    /**
     * The property as text; empty when missing or JSON null.
     */
    private fun Feature.text(key: String): String =
        if (hasNonNullValueForProperty(key)) getProperty(key).asString else ""

    /** A detail polygon under a tap keeps the detail open and does nothing else. */
    private val parkingDetailClickHandler: (Feature) -> Unit = PoiFeatureNoOp

    /** A lot tapped on the lot list opens its detail on its main floor. */
    private fun featureParkingHandler(map: JaldaviaMap): (Feature) -> Unit = { feature ->
        if (feature.text("name_code").isNotEmpty()) {
            // Opens the tapped lot's detail on its main floor, with no slot, zone or point.
            setMoveParkingDetailFloorOnMain(map, feature.text("name_code"), "", "", "", null)
        }
    }

    /** A slot tapped on the detail map goes to the slot picking listener. */
    private fun parkingSlotHandler(map: JaldaviaMap): (Feature) -> Unit = { feature ->
        if (feature.text("type") == "slot") {
            // Only slot features are reported, with the lot's code and the floor shown.
            map.parkingSlotPickingListenerCallback?.onParkingSlotPicked(
                ParkingLotSlotInfo(
                    map.parkingInfoData?.name_code ?: "", map.currentParkingFloor,
                    feature.text("slot_id"), feature.text("zone"), feature.text("slot_type"),
                ),
            )
        }
    }

    /** A POI tapped on the map goes to the POI picking listener, named in the SDK's language. */
    private fun poiClickHandler(map: JaldaviaMap): (Feature) -> Unit = { feature ->
        map.poiPickingInfo = PoiPickingInfo(
            feature.text("id"), feature.text(getPoiLanguage()).ifEmpty { feature.text("name") },
            feature.text("major_category"), feature.text("type"), feature.text("address"), feature.text("tel"),
            feature.geometry() as? Point, map.jugiId,
        )
        map.poiPickingListenerCallback?.onPoiPicked(map.poiPickingInfo)
    }

    private fun setUniqueSlotTypes(slotTypes: Set<String>) {
        // Copies into the shared set, replacing what any map stored before.
        uniqueSlotTypes = slotTypes.toMutableSet()
    }

    /** The SDK's own hosted styles, whose layers the SDK styles. */
    private fun Style.isRtoStyle(): Boolean = styleURI.contains("/v1/sdk/style/")

    /** Drops the cover view shown while the style loaded. */
    private fun notiStyleLoaded() {
        // Removes the cover view and forgets it.
        backgroundView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        backgroundView = null
        LogUtil.d(TAG, "style loaded: ${mapboxMap.styleURI}")
    }

    /**
     * Adds the SDK's layers to a loaded SDK style and draws again what was drawn; false while
     * JaldaviaAuth has not succeeded.
     */
    private fun changeJaldaviaSdkStyles(style: Style): Boolean {
        // Returns false without touching the style until Jaldavia init has succeeded.
        if (!JaldaviaAuthentication.getInstance().jaldaviaInitSuccess) return false
        setDefaultLayer(style)
        if (mBlackThemeFlag) addSkyLayer(style)
        initLocale(style)
        restoreStyleDate(style)
        return true
    }

    /** Shows the parking state again on a new style once parking data has loaded. */
    private fun parkingInitialize(map: JaldaviaMap) {
        // Runs only once shared parking data has loaded.
        if (parkingDataInit) map.setMapParkingStyle(map.parkingFlag)
    }

    /** There is no location puck: the camera stays where the caller put it and the scale bar follows it. */
    private fun changeTrackingMode() = updateScaleBar()

    private fun zoomToFitBounds(
        pointList: List<Point>, animationTime: Long, map: JaldaviaMap,
        top: Double, left: Double, bottom: Double, right: Double,
    ) {
        // No points, no camera move.
        if (pointList.isEmpty()) return
        val camera = map.mapboxMap.cameraForCoordinates(pointList, EdgeInsets(top, left, bottom, right), null, null)
        map.mapboxMap.easeTo(camera, MapAnimationOptions.Builder().duration(animationTime).build())
    }

    private fun zoomToFitBoundsForDp(
        pointList: List<Point>, animationTime: Long, map: JaldaviaMap,
        top: Double, left: Double, bottom: Double, right: Double,
    ) {
        // Converts dp to px with the screen density.
        val d = resources.displayMetrics.density
        zoomToFitBounds(pointList, animationTime, map, top * d, left * d, bottom * d, right * d)
    }

    /** Parking on a user map: custom parking with the current legend and floor settings, then its style. */
    open fun setUserMapParking(parkingCustomFlag: Boolean): Boolean {
        // Uses the stored legend and floor flags; if the auth check fails, nothing changes.
        if (!setUserMapParking(parkingCustomFlag, parkingLegendShowFlag, parkingFloorShowFlag)) return false
        mapboxMap.getStyle { setUserMapParkingStyle(parkingCustomFlag, it) }
        return true
    }

    /** Fills the lot's id, outline and sorted floors from the lot list, then draws the floor. */
    private fun moveParkingDetailFloorTask(parkingInfo: ParkingLotInfo, map: JaldaviaMap, callback: ((Boolean) -> Unit)?) {
        // The lot list fills in what the request lacks: name, id, outline and circle flag. Floors
        // come from the request, else from the lot, and are sorted.
        val lot = parkingLotListInfo?.parkingLotList?.get(parkingInfo.name_code)
        val floors = ArrayList(parkingFloorSort(parkingInfo.floor_info ?: lot?.floor_info ?: emptyList()))
        // Traced: a request with only name_code and an empty select_floor, for a lot with floors
        // [B1, 1F, 2F], gets the sorted list [2F, 1F, B1] and the selected floor 1F.
        val info = parkingInfo.copy(
            name = parkingInfo.name.ifEmpty { lot?.name ?: "" },
            parking_lot_id = parkingInfo.parking_lot_id ?: lot?.parking_lot_id,
            select_floor = parkingInfo.select_floor.ifEmpty { if (floors.isEmpty()) "" else findMainParkingFloor(floors) },
            floor_info = floors,
            coordinates = parkingInfo.coordinates.ifEmpty { lot?.coordinates ?: emptyList() },
            parking_circle = parkingInfo.parking_circle ?: lot?.parking_circle,
        )
        map.parkingInfoData = info
        map.setParkingPolygonListShow(false)
        // The lot list is hidden before the detail fetch starts.
        map.drawParkingDetailLayer(true, info, callback)
    }

    private fun setMoveParkingDetailFloorOnMain(
        map: JaldaviaMap, parkingNameCode: String, selectFloor: String, slot: String, zone: String, carPoint: Point?,
    ) {
        // An empty slot or zone becomes null, so getCenterPointForParkingCircle skips it.
        val info = ParkingLotInfo(
            name_code = parkingNameCode, select_floor = selectFloor,
            parking_slot = slot.ifEmpty { null }, parking_zone = zone.ifEmpty { null }, carPoint = carPoint,
        )
        moveParkingDetailFloorTask(info, map, null)
    }

    /**
     * Shows a fetched detail GeoJSON: the detail layers styled for the theme, the circle or lot
     * bounds for the camera, then this floor's legend, floor list and markers. Ends by telling the
     * parking listener, then onComplete(true).
     */
    private fun drawParkingDetailLayerOnMain(
        map: JaldaviaMap, onComplete: ((Boolean) -> Unit)?, parkingGeoJson: JsonObject, info: ParkingLotInfo?, parkingCircle: Boolean,
    ) {
        // Order matters: the layers must exist, the data goes into the source, then the stylers
        // run. Any exception reports false and nothing more is shown.
        map.getMapboxMap().getStyle { style ->
            try {
                map.setDefaultLayer(style)
                style.getSourceAs<GeoJsonSource>("parking_detail_source")?.data(parkingGeoJson.toString())
                map.addParkingDetailBackgroundFloorLayer(style)
                map.addParkingDetailPolygonLayer(style)
                map.addParkingDetailLineStringLayer(style)
                map.addParkingDetailSymbolLayer(style)
                map.addParkingDetailLabelLayer(style)
                map.addParkingDetailAPTLabelLayer(style)
                // The circle step runs when there is an outline to fit or a centre to circle.
                if (info != null && (info.coordinates.isNotEmpty() || getCenterPointForParkingCircle(parkingGeoJson, info) != null)) {
                    map.addParkingDetailCircleLayer(style, parkingGeoJson, info)
                }
            } catch (e: Exception) {
                Log.e(TAG, "drawParkingDetailLayerOnMain failed", e)
                onComplete?.invoke(false)
                return@getStyle
            }
            // After styling: the detail is shown, the circles are hidden when parking_circle is
            // not true, the legend and picker are rebuilt, the markers are filtered by floor, the
            // listener is told, and onComplete gets true.
            map.setParkingDetailShow(true)
            if (!parkingCircle) map.PARKING_DETAIL_LAYER_CIRCLE.forEach { style.getLayer(it)?.visibility(Visibility.NONE) }
            map.addParkingLegend()
            map.addParkingFloor()
            map.updateParkingMarker()
            map.parkingDetailListenerCallback?.onParkingUpdated(info)
            onComplete?.invoke(true)
        }
    }

    private fun singleLineStyleLoader(
        sourceId: String, geoJSON: String, strokeWidth: Double, strokeLayerId: String,
        addLayerAbove: String?, addLayerBelow: String?, addLayerAt: Int?, jaldaviaMap: JaldaviaMap,
        lineLayerId: String, feature: Feature, strokeColor: Int?, lineWidth: Double, lineJoin: LineJoin, lineCap: LineCap,
        strokeOpacity: Double, strokeBlur: Double, lineColor: Int?, lineOpacity: Double, lineBlur: Double,
    ) = Style.OnStyleLoaded { style ->
        if (style.getSource(sourceId) == null) {
            // Creates the source with the data, or replaces its data.
            style.addSource(geoJsonSource(sourceId) { data(geoJSON) })
        } else {
            style.getSourceAs<GeoJsonSource>(sourceId)?.data(geoJSON)
        }
        // Placement as for the other lines: above, below, at, else below the POI layer, else on top.
        fun place(layer: Layer) = try {
            // Tries above, then below, then index, else below the POI layer; an insert that throws
            // puts the layer on top.
            when {
                addLayerAbove != null -> style.addLayerAbove(layer, addLayerAbove)
                addLayerBelow != null -> style.addLayerBelow(layer, addLayerBelow)
                addLayerAt != null -> style.addLayerAt(layer, addLayerAt)
                else -> style.addLayerBelow(layer, jaldaviaMap.jugiId)
            }
        } catch (e: Exception) {
            style.addLayer(layer)
        }
        // The stroke is added only for a positive width and only when missing; the line then goes
        // right above it.
        if (strokeWidth > 0.0 && style.getLayer(strokeLayerId) == null) {
            place(lineLayer(strokeLayerId, sourceId) {
                lineWidth(lineWidth + strokeWidth * 2)
                strokeColor?.let { lineColor(it) }
                lineJoin(lineJoin)
                lineCap(lineCap)
                lineOpacity(strokeOpacity)
                lineBlur(strokeBlur)
            })
        }
        if (style.getLayer(lineLayerId) == null) {
            val line = lineLayer(lineLayerId, sourceId) {
                lineWidth(lineWidth)
                lineColor?.let { lineColor(it) }
                lineJoin(lineJoin)
                lineCap(lineCap)
                lineOpacity(lineOpacity)
                lineBlur(lineBlur)
            }
            // The line goes straight above its stroke.
            if (style.getLayer(strokeLayerId) != null) style.addLayerAbove(line, strokeLayerId) else place(line)
        }
    }

    private fun dotLineStyleLoader(
        sourceId: String, geoJSON: String, lineWidth: Double, lineLayerId: String,
        addLayerAbove: String?, addLayerBelow: String?, addLayerAt: Int?, jaldaviaMap: JaldaviaMap,
        imageId: String, dotIcon: Bitmap, feature: Feature, lineOpacity: Double, lineBlur: Double,
    ) = Style.OnStyleLoaded { style ->
        applyDotLine(
            sourceId, geoJSON, lineWidth, lineLayerId, addLayerAbove, addLayerBelow, addLayerAt,
            jaldaviaMap, imageId, dotIcon, feature, lineOpacity, lineBlur, style,
        )
    }

    /** Colours each section of the route over its share of the route's length. */
    private fun trafficRouteLineStyleLoader(
        sourceId: String, geoJSON: String, strokeWidth: Double, strokeLayerId: String,
        addLayerAbove: String?, addLayerBelow: String?, addLayerAt: Int?, jaldaviaMap: JaldaviaMap,
        lineLayerId: String, feature: Feature, lineWidth: Double, lineJoin: LineJoin, lineCap: LineCap,
        strokeColor: Int?, lineOpacity: Double, lineList: List<List<Point>>, colorList: List<Int>, lineBlur: Double,
    ) = Style.OnStyleLoaded { style ->
        val (ratios, colors) = jaldaviaMap.calculateCoordinateArrayDistanceRatiosAndColors(lineList, colorList)
        // Ratios and merged colours are computed here, once the style is ready, and passed on as
        // gradient stops.
        drawTrafficRouteLineOnStyle(
            sourceId, geoJSON, strokeWidth, strokeLayerId, addLayerAbove, addLayerBelow, addLayerAt,
            lineLayerId, feature, lineWidth, lineJoin, lineCap, strokeColor, lineOpacity,
            ratios.toMutableList<Any>(), colors.toMutableList<Any>(), lineBlur, style,
        )
    }
}
