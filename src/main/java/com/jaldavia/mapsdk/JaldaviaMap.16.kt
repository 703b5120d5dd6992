package com.jaldavia.mapsdk

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.StyleContract
import com.jaldavia.mapsdk.dataclass.DotLineData
import com.jaldavia.mapsdk.dataclass.ParkingLegendPatternInfo
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingLotListInfo
import com.jaldavia.mapsdk.dataclass.ParkingLotSlotInfo
import com.jaldavia.mapsdk.dataclass.ParkingMarkerData
import com.jaldavia.mapsdk.dataclass.ParkingPatternInfo
import com.jaldavia.mapsdk.dataclass.PoiPickingInfo
import com.jaldavia.mapsdk.dataclass.RoadViewInfo
import com.jaldavia.mapsdk.dataclass.SingleLineData
import com.jaldavia.mapsdk.dataclass.TrafficRouteLineData
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import com.jaldavia.mapsdk.utils.LogUtil
import kotlin.jvm.JvmOverloads
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class JaldaviaMap : MapView {
    companion object {
        internal val TAG = JaldaviaMap::class.java.simpleName


        /**
         * Companion properties are shared by every `JaldaviaMap` in the process, so one map's parking
         * data is seen by all others.
         */
        var parkingStylePatternInfo = mutableListOf<ParkingPatternInfo>()
        var parkingLegendStylePatternInfo: ParkingLegendPatternInfo? = null

        var parkingIdMappingTable = mutableMapOf<String, Int>()
        var parkingLotListInfo: ParkingLotListInfo? = null
        var uniqueSlotTypes: MutableSet<String> = HashSet()
    }



    private var backgroundView: View? = null
    private var mBlackThemeFlag = false
    private var telemetryLocationForegroundFlags = false
    private val BLACK = 1
    private var parkingLegendShowFlag = true
    private var parkingFloorShowFlag = true
    /**
     * START and END follow layout direction, so the legend and the floor selector swap sides in
     * right-to-left locales.
     */
    private var parkingLegend_position = Gravity.BOTTOM or Gravity.START
    private var parkingLegend_margin_left = 60
    private var parkingLegend_margin_bottom = 70
    private var parkingFloor_position = Gravity.BOTTOM or Gravity.END
    private var parkingFloor_margin_right = 60
    private var parkingFloor_margin_bottom = 70
    private var show2_5D = true
    private var previousTilt = -0.1
    /**
     * Saved line data is keyed by id and iterated in insertion order, so anything rebuilt from it
     * keeps the order it was added in.
     */
    private var saveTrafficRouteLineData = LinkedHashMap<String, TrafficRouteLineData>()
    private var saveSingleLineData = LinkedHashMap<String, SingleLineData>()
    private var saveDotLineData = LinkedHashMap<String, DotLineData>()
    private val saveParkingMarkersLayerData = LinkedHashMap<String, ParkingMarkerData>()
    internal var currentParkingFloor = ""
    /**
     * Layer ids of the parking detail view; the two circle ids also appear in
     * `PARKING_DETAIL_LAYER_CIRCLE`.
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
        "parking_detail_circle_line_layer"
    )
    internal val PARKING_DETAIL_LAYER_CIRCLE = arrayOf(
        "parking_detail_circle_layer",
        "parking_detail_circle_line_layer"
    )
    /**
     * The parking legend and floor containers are created during construction from the view's
     * context.
     */
    private var parkingLegendLinearLayout: RelativeLayout = RelativeLayout(context)
    private val parkingFloorLinearLayout: LinearLayout = LinearLayout(context)

    private val TRAFFIC_LAYER_SOURCE = arrayOf(
        "tr_reallink",
        "tr_standard_l",
        "tr_standard_h"
    )


    internal val mContext: Context

    /**
     * Move the parking detail floor based on the provided parking lot information.
     *
     * @param parkingInfo The ParkingLotInfo containing details about the parking lot floor.
     * @param callback A callback function to handle the result, receiving a Boolean value.
     */
    open fun setMoveParkingDetailFloor(parkingInfo: ParkingLotInfo, callback: ((Boolean) -> (Unit))?) {
        if (!JaldaviaAuthentication.getInstance().isMapboxAuthCheck) return
        if (!JaldaviaAuthentication.getInstance().jaldaviaInitSuccess) return

        // Both authorization checks must pass; otherwise this returns without running the
        // callback.
        CoroutineScope(Dispatchers.IO).launch {
            try {

                // Parking data is prepared on the IO dispatcher; the floor move touches the map
                // and views, so it is switched to the main thread afterwards.
                initParking()

                withContext(Dispatchers.Main) {
                    moveParkingDetailFloorTask(
                        parkingInfo,
                        this@JaldaviaMap,
                        callback
                    )
                }
            } catch (e: Exception) {
                // A failure in either step is only printed, and the callback is not invoked.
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
        // Without the authorization value no style is loaded and `loaded` is never called.
        if (JaldaviaAuthentication.getInstance().jaldaviaForMapboxAuthorization.isEmpty()) {
            Log.i(TAG, "loadStyle: mapboxToken is empty ")
            return
        }
        settingsService()
        // The dark theme is chosen only when the style URI matches the black style exactly; any
        // other URI gives a white background.
        mBlackThemeFlag = styleExtension.style == "https://tile.mapsdk.example/v1/sdk/style/black"
        // Removes the backdrop from an earlier call so repeated loads do not stack views in the
        // parent.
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

        // The backdrop is added to this view's parent, so a view that is not yet attached gets
        // none.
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
                    loaded?.onStyleLoaded(style)
                    return@with
                }
                this@JaldaviaMap.backgroundView?.visibility = View.GONE
                notiStyleLoaded()
                // Parking layers and the tracking mode are set up only when the SDK style changes
                // succeed.
                if (changeJaldaviaSdkStyles(this)) {
                    parkingInitialize(this@JaldaviaMap)
                    changeTrackingMode()
                }

                loaded?.onStyleLoaded(style)
            }
        }
    }


    /**
     * Pushes the new system locale to the authentication singleton and reapplies settings when the
     * device language changes.
     */
    internal class LocaleChangeReceiver : BroadcastReceiver() {

        private fun getCurrentLocale(context: Context?): Locale {


            // The first entry of the locale list is the user's top preference; a null context
            // falls back to the JVM default.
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
                    // Settings are reapplied through a new instance built on the receiver's
                    // context, not through any map already on screen.
                    JaldaviaMap(it).settingsService()
                }
            }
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
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // `mContext` is set first so the setup calls below can use it.
        mContext = context
        initializeSetting()
        registerListeners()
        Log.d(
            TAG,
            "2 OnCreate: isMapboxAuthCheck: ${JaldaviaAuthentication.getInstance().isMapboxAuthCheck} jaldaviaInitSuccess: ${JaldaviaAuthentication.getInstance().jaldaviaInitSuccess} "
        )
        // An empty authorization value is only logged; construction carries on.
        if (JaldaviaAuthentication.getInstance().jaldaviaForMapboxAuthorization.isEmpty()) {
            Log.i(
                TAG,
                "2 OnCreate isMapboxAuthCheck: jaldaviaForMapboxAuthorization is empty "
            )
        }
        // With no token, click handling, notifications and telemetry are never set up, though
        // settings and listeners already are.
        if (JaldaviaAuthentication.getInstance().mapboxToken.isEmpty()) {
            Log.i(TAG, "2 OnCreate isMapboxAuthCheck: mapboxToken is empty ")
            return
        }


        mapClickInitialize()
        notiMapviewInit()
        jaldaviaLocationTelemetry(telemetryLocationForegroundFlags)
        initializeMapboxTelemetry()

        LogUtil.d(
            TAG,
            "2-1 OnCreate isMapboxAuthCheck: ${JaldaviaAuthentication.getInstance().isMapboxAuthCheck} " +
                    "jaldaviaForMapboxAuthorization: ${JaldaviaAuthentication.getInstance().jaldaviaForMapboxAuthorization.isNotEmpty()} " +
                    "jaldaviaInitSuccess: ${JaldaviaAuthentication.getInstance().jaldaviaInitSuccess} "
        )
    }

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
    ) : super(context, attrs, defStyleAttr) {
        // Runs the same steps in the same order as the two-argument constructor.
        mContext = context
        initializeSetting()
        registerListeners()

        Log.d(
            TAG,
            "3 OnCreate: isMapboxAuthCheck: ${JaldaviaAuthentication.getInstance().isMapboxAuthCheck} jaldaviaInitSuccess: ${JaldaviaAuthentication.getInstance().jaldaviaInitSuccess} "
        )
        if (JaldaviaAuthentication.getInstance().jaldaviaForMapboxAuthorization.isEmpty()) {
            Log.i(
                TAG,
                "3 OnCreate isMapboxAuthCheck: jaldaviaForMapboxAuthorization is empty "
            )
        }
        if (JaldaviaAuthentication.getInstance().mapboxToken.isEmpty()) {
            Log.i(TAG, "3 OnCreate isMapboxAuthCheck: mapboxToken is empty ")
            return
        }

        mapClickInitialize()
        notiMapviewInit()
        jaldaviaLocationTelemetry(telemetryLocationForegroundFlags)
        initializeMapboxTelemetry()

        LogUtil.d(
            TAG,
            "3-1 OnCreate isMapboxAuthCheck: ${JaldaviaAuthentication.getInstance().isMapboxAuthCheck} " +
                    "jaldaviaForMapboxAuthorization: ${JaldaviaAuthentication.getInstance().jaldaviaForMapboxAuthorization.isNotEmpty()} " +
                    "jaldaviaInitSuccess: ${JaldaviaAuthentication.getInstance().jaldaviaInitSuccess} "
        )
    }

    /**
     * Reports parking detail updates and the closing of the detail view or of all parking views.
     */
    interface OnParkingDetailListenerCallback {
        fun onParkingUpdated(parkingInfo: ParkingLotInfo?)
        fun onParkingDetailClosed()
        fun onParkingAllClosed()
    }

    interface OnPoiPickingListenerCallback {
        fun onPoiPicked(poiInfo: PoiPickingInfo?)
    }

    interface OnParkingSlotPickingListenerCallback {
        fun onParkingSlotPicked(slotInfo: ParkingLotSlotInfo)
    }

    interface OnRoadViewMapClickListenerCallback {
        fun onRoadViewMapClick(roadViewInfo: RoadViewInfo?)
    }
}
