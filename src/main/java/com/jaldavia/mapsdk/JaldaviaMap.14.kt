package com.jaldavia.mapsdk

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Log
import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingLotListInfo
import com.jaldavia.mapsdk.dataclass.ParkingLotSlotInfo
import com.jaldavia.mapsdk.dataclass.PoiPickingInfo
import com.jaldavia.mapsdk.dataclass.RoadViewInfo
import com.jaldavia.mapsdk.dataclass.ScaleBarSettingOption
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import com.jaldavia.mapsdk.utils.LocationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class JaldaviaMap : MapView {

  interface OnParkingDetailListenerCallback {
    fun onParkingDetailClosed()
    fun onParkingAllClosed()
    fun onParkingUpdated(parkingLotInfo: ParkingLotInfo?)
  }

  interface OnPoiPickingListenerCallback {
    fun onPoiPicked(poiPickingInfo: PoiPickingInfo?)
  }

  interface OnParkingSlotPickingListenerCallback {
    fun onParkingSlotPicked(parkingLotSlotInfo: ParkingLotSlotInfo)
  }

  interface OnRoadViewMapClickListenerCallback {
    fun onRoadViewMapClick(roadViewInfo: RoadViewInfo?)
  }

  // otion value
  private var trafficFlag = false
  private var parkingFlag = false
  internal var parkingListShowFlag = false
  private var parkingLegendShowFlag = false
  private var parkingFloorShowFlag = false
  private var show2_5D = false

  private var telemetryLocationForegroundFlags = false

  // MapView Context
  internal val mContext: Context

  // Poi Picking Listener
  internal var poiPickingListenerCallback: OnPoiPickingListenerCallback? = null

  // Parking Slot Picking Listener
  internal var parkingSlotPickingListenerCallback: OnParkingSlotPickingListenerCallback? = null

  // Parking Detail Listener
  internal var parkingDetailListenerCallback: OnParkingDetailListenerCallback? = null

  // RoadView Click Listener
  private var roadViewListenerCallback: OnRoadViewMapClickListenerCallback? = null

  fun onPoiPickingListener(listener: OnPoiPickingListenerCallback) {
    poiPickingListenerCallback = listener
  }

  fun onParkingSlotPickingListener(listener: OnParkingSlotPickingListenerCallback) {
    parkingSlotPickingListenerCallback = listener
  }

  // level option field
  var savedScaleBarSettingOption: ScaleBarSettingOption? = null
    private set

  private var savedParkingDetailGeoJSON: JsonObject? = null

  fun getSavedParkingDetailGeoJSON(): JsonObject? {
    return savedParkingDetailGeoJSON
  }

  val sdkVersion: String
    get() = "1.11.0"

  @Deprecated("Deprecated", replaceWith = ReplaceWith("updateCameraBounds(pointList, duration, boundsPadding)"), level = DeprecationLevel.WARNING)
  fun getBoundsEndZoomToFit(pointList: List<Point>, animationTime: Long, top: Double, left: Double, bottom: Double, right: Double) {
    // Runs on the main thread whatever thread the caller is on.
    GlobalScope.launch(Dispatchers.Main) {
      zoomToFitBounds(pointList, animationTime, this@JaldaviaMap, top, left, bottom, right)
    }
  }

  @Deprecated("Deprecated", replaceWith = ReplaceWith("updateCameraBounds(pointList, duration, boundsPadding)"), level = DeprecationLevel.WARNING)
  fun getBoundsEndZoomToFitForDp(pointList: List<Point>, animationTime: Long, top: Double, left: Double, bottom: Double, right: Double) {
    // Resets the camera padding to zero so padding left from earlier calls is not added to the
    // insets used by the fit.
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
      // The style is null until one has loaded, so the URI is then null and falls through to the
      // else branch, returning "" like any non-mapline style.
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
    mapboxMap.getStyle { style -> removeDotLineFromStyle(this, layerId, style) }
  }

  fun removeLine(layerId: String) {
    mapboxMap.getStyle { style -> removeLineFromStyle(this, layerId, style) }
  }

  fun removeParkingLine() {
    mapboxMap.getStyle { style -> removeParkingLineFromStyle(this, style) }
  }

  fun removeParkingMarker(layerId: String) {
    mapboxMap.getStyle { style -> removeParkingMarkerFromStyle(this, layerId, style) }
  }

  fun removeTrafficRouteLine(layerId: String) {
    mapboxMap.getStyle { style -> removeTrafficRouteLineFromStyle(this, layerId, style) }
  }

  open fun setHDMapDLayer(showHDMap: Boolean): Boolean {
    // Returns true once the request is queued; the layer is applied when the style is available.
    mapboxMap.getStyle { style -> applyHDMapLayer(this, showHDMap, style) }
    return true
  }

  open fun setMap2_5DLayer(show2_5D: Boolean): Boolean {
    // Stored before applying so the chosen 2.5D state is kept on the view.
    this.show2_5D = show2_5D
    visible2_5DLayer(show2_5D)
    return true
  }

  open fun setMapHillShadeLayer(showHillShade: Boolean): Boolean {
    mapboxMap.getStyle { style -> applyHillShadeLayer(this, showHillShade, style) }
    return true
  }

  open fun setMapParking(parkingFlag: Boolean, parkingLegendShowFlag: Boolean, parkingFloorShowFlag: Boolean): Boolean {
    // Nothing is stored when the auth check fails, so the earlier parking settings stay in effect
    // and false is returned.
    val isMapboxAuthErrorCheckSuccess = JaldaviaAuthentication.getInstance().isMapboxAuthCheck()
    if (!isMapboxAuthErrorCheckSuccess) {
      return false
    }

    this.parkingFlag = parkingFlag
    parkingListShowFlag = parkingFlag
    this.parkingLegendShowFlag = parkingLegendShowFlag
    this.parkingFloorShowFlag = parkingFloorShowFlag

    // Parking data is loaded off the main thread and the map is updated on the main thread. True
    // is returned before this finishes, and a failure is only printed.
    CoroutineScope(Dispatchers.IO).launch {
      try {
        initParking()
        withContext(Dispatchers.Main) {
          // Uses the parkingFlag argument, not the field, so a later call changing the field does
          // not alter this job.
          setMapParkingOnMain(this@JaldaviaMap, parkingFlag)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    return true
  }

  open fun setMapRoadView(showRoadViewLayer: Boolean): Boolean {
    mapboxMap.getStyle { style -> applyRoadViewLayer(this, showRoadViewLayer, style) }
    return true
  }

  open fun setMapTraffic(trafficFlag: Boolean): Boolean {
    val isMapboxAuthErrorCheckSuccess = JaldaviaAuthentication.getInstance().isMapboxAuthCheck()
    if (!isMapboxAuthErrorCheckSuccess) {
      return false
    }
    // The flag is stored even if no style has loaded yet; the layer change waits for the style.
    this.trafficFlag = trafficFlag
    mapboxMap.getStyle { style -> applyTrafficLayer(this, trafficFlag, style) }
    return true
  }

  /**
   * Returns silently if either the auth check or SDK init has failed, so the caller gets no
   * signal.
   */
  open fun setMoveParkingDetailFloor(parkingNameCode: String, selectFloor: String, slot: String, zone: String, carPoint: Point?) {
    val isMapboxAuthErrorCheckSuccess = JaldaviaAuthentication.getInstance().isMapboxAuthCheck()
    if (!isMapboxAuthErrorCheckSuccess) {
      return
    }
    val isInitSuccess = JaldaviaAuthentication.getInstance().jaldaviaInitSuccess;
    if (!isInitSuccess) {
      return
    }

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

  /**
   * releaseResources runs before the map view is torn down. The finally block ensures
   * super.onDestroy runs even if stopping LocationService throws.
   */
  override fun onDestroy() {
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
    // Telemetry is started before the map view's own onStart.
    jaldaviaLocationTelemetry(telemetryLocationForegroundFlags)
    Log.d(TAG, "jaldaviaMap onStart")
    super.onStart()
  }

  override fun onStop() {
    Log.d(TAG, "jaldaviaMap onStop")
    super.onStop()
  }

  fun reOrderOptimize(show: Boolean) {
    if (show) {
      setupTerrain()
    } else {
      removeTerrain()
    }
  }

  /**
   * Returns null if initParking throws or no list has been loaded.
   */
  suspend fun getParkingInfoList(): Map<String, ParkingLotInfo>? {
    var parkingInfoList: Map<String, ParkingLotInfo>? = null
    try {
      withContext(Dispatchers.IO) {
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

    return parkingInfoList
  }

  /**
   * Builds a step expression over line progress: gray before the first stop, then each color from
   * its ratio onward. With ratios [0.0, 0.4] and colors [red, blue], progress 0.0–0.4 is red and
   * 0.4–1.0 is blue.
   */
  fun makeExpressions(lineList: List<List<Point>>, colors: List<Int>): Expression {
    val (ratios, orderedColors) = calculateCoordinateArrayDistanceRatiosAndColors(
      lineList,
      colors
    )
    val expressions = mutableListOf<Expression>()

    expressions.add(Expression.lineProgress())
    expressions.add(Expression.literal("rgba(128, 128, 128, 1.0)"))
    // ratios[i] is read for each color, so ratios must hold at least as many entries as
    // orderedColors, in ascending order as step stops require.
    for (i in 0 until orderedColors.size) {
      expressions.add(Expression.literal(ratios[i]))
      expressions.add(Expression.literal(toRGBString(orderedColors[i])))
    }

    return Expression.step(*expressions.toTypedArray())
  }

  companion object {
    // view TAG
    internal val TAG = JaldaviaMap::class.java.simpleName

    // parking detail list data
    private var parkingLotListInfo: ParkingLotListInfo? = null
  }
}
