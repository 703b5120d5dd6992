package com.jaldavia.mapsdk

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapSnapshotOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.SnapshotStyleListener
import com.mapbox.maps.Snapshotter
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.literal
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettingsInterface
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ScaleBarSettingOption
import com.jaldavia.mapsdk.dataclass.SnapshotMarkerOption
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import com.jaldavia.mapsdk.extension.ScaleBar
import com.jaldavia.mapsdk.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Only a Context constructor exists, so this view cannot be inflated from XML with attributes.
 */
@SuppressLint("AppCompatCustomView", "ViewConstructor")
open class JaldaviaMap(val mContext: Context) : MapView(mContext) {
    private var scaleBar: ScaleBar? = null
    private var savedScaleBarSettingOption: ScaleBarSettingOption? = null
    private var savedParkingDetailGeoJSON: JsonObject? = null
    private var scaleBarCameraChangedCallback: CameraChangedCallback? = null
    private var backgroundView: View? = null


    private var poiPickFlag: Boolean = false
    private var parkingSlotPickFlag: Boolean = false
    private var parkingCustomFlag: Boolean = false
    private var mBlackThemeFlag: Boolean = false

    /**
     * Reading this before snapshotBitmap has run throws UninitializedPropertyAccessException.
     */
    private lateinit var snapshotter:Snapshotter

    /** usermap custom center flag **/
    private var parkingCustomCenterFlag: Boolean = false


    private var parkingLegendShowFlag: Boolean = false
    private var parkingListShowFlag: Boolean = false


    companion object {
        private val TAG = JaldaviaMap::class.java.simpleName
    }

    open fun setParkingSlotPicking(parkingSlotPickFlag:Boolean):Boolean{
        // If the auth check fails, the call returns false and the flag keeps its old value.
        if(!JaldaviaAuthentication.getInstance().isMapboxAuthCheck()){
            return false
        }
        this.parkingSlotPickFlag = parkingSlotPickFlag
        return true
    }

    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    open fun setPoiFilter(types: List<String>?): Boolean {
        val centerDefault = listOf("1000006", "1000011", "1000012", "1000013", "1000014", "1000015", "1000016", "1000017", "1000018", "1000019", "100001A", "100001B", "100001C", "100001D", "1000412", "1000413", "1000414", "1000415", "1000416", "1000417", "1000418", "1000419", "100041A", "1000421", "1000422", "1000423", "1000424", "1000425", "1000426", "1000428", "1000429", "100042A", "100042B", "1000431", "1000432", "1000433", "1000434", "1000435", "1000436", "1000437", "1000438", "1000439", "1000441", "1000442", "1000451", "1000452", "1000453", "1000454", "1000455", "1007850", "1007851", "1007852", "1007853", "08080199", "08080299", "01010342", "01010341", "01010340", "01010345", "01010344", "01010343", "01010339", "01010338", "01010337", "01010336", "01010331", "01010330", "01010335", "01010334", "01010333", "01010332", "01010328", "01010327", "01010326", "01010320", "01010324", "01010323", "01010322", "01010321", "01010317", "01010319", "01010318", "01010311", "01010310", "01010306", "01010305", "01010304", "01010303", "01010309", "01010308", "01010307", "01010301", "01010346", "9999999")
        if(!JaldaviaAuthentication.getInstance().isMapboxAuthCheck()){
            return false
        }

        // The filter is applied only once a style is available, so true means the request was
        // accepted, not that the layers are already filtered.
        this.mapboxMap.getStyle {
            var filterList:List<String> = listOf()
            if(types.isNullOrEmpty()){
                if(!centerDefault.isNullOrEmpty()){
                    filterList = centerDefault
                }
            }else {
                filterList = types
            }
            // Only features whose major_category is one of the listed codes stay visible. A null
            // or empty types list falls back to centerDefault.
            val typeFilter = Expression.inExpression(Expression.get("major_category"), literal(filterList))
            // Each of the three layers is filtered only if the current style contains it. A layer
            // with that id is expected to be a SymbolLayer, otherwise the cast throws.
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
        if(!JaldaviaAuthentication.getInstance().isMapboxAuthCheck()){
            return false
        }
        this.poiPickFlag = poiPickFlag
        return true
    }

    /** parking floor custom view **/
    private var parkingFloorShowFlag: Boolean = false

    private var parkingLegend_position: Int = 0
    private var parkingLegend_margin_left: Int = 0
    private var parkingLegend_margin_top: Int = 0
    private var parkingLegend_margin_right: Int = 0
    private var parkingLegend_margin_bottom: Int = 0

    private var parkingFloor_position: Int = 0
    private var parkingFloor_margin_left: Int = 0
    private var parkingFloor_margin_top: Int = 0
    private var parkingFloor_margin_right: Int = 0
    private var parkingFloor_margin_bottom: Int = 0

    /**
     * These values are only stored here. Nothing is laid out by this call.
     */
    fun setPositionParkingFloor(parkingFloor_position: Int, parkingFloor_margin_left:Int, parkingFloor_margin_top:Int, parkingFloor_margin_right:Int, parkingFloor_margin_bottom:Int){
        this.parkingFloor_position = parkingFloor_position
        this.parkingFloor_margin_left = parkingFloor_margin_left
        this.parkingFloor_margin_top = parkingFloor_margin_top
        this.parkingFloor_margin_right = parkingFloor_margin_right
        this.parkingFloor_margin_bottom = parkingFloor_margin_bottom
    }
    fun setPositionParkingLegend(parkingLegend_position: Int, parkingLegend_margin_left:Int, parkingLegend_margin_top:Int, parkingLegend_margin_right:Int, parkingLegend_margin_bottom:Int){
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
        // A null option falls back to the builder's defaults, and that default is what gets saved.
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
        // The unit comes from the option if it is set, otherwise from the scale bar plugin's
        // current setting, otherwise metric.
        val useMeterUnit = mOption.isMetricUnits ?: plugin?.isMetricUnits ?: true

        val marginLeftInt = marginLeft.toInt()
        val marginTopInt = marginTop.toInt()
        val marginRightInt = marginRight.toInt()
        val marginBottomInt = marginBottom.toInt()

        // When disabled, the view is removed and both references are cleared, so enabling again
        // later takes the creation branch.
        if(!enabled) {
            scaleBar?.let {
                removeView(it)
                scaleBar = null
                scaleBarCameraChangedCallback = null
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

            // The same gravity and margins are applied again 100 ms later and the bar is redrawn.
            // The let guard skips this if the bar was removed in the meantime.
            Handler(Looper.getMainLooper()).postDelayed({
                scaleBar?.let {
                    val delayedParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    delayedParams.gravity = position
                    delayedParams.setMargins(marginLeftInt, marginTopInt, marginRightInt, marginBottomInt)
                    scaleBar?.setLayoutParams(delayedParams)
                    scaleBar?.update(mapboxMap.cameraState)
                }
            }, 100)

            // The camera-change subscription is made only when a new bar is created, so later
            // calls that restyle an existing bar never add a second listener.
            val callback = CameraChangedCallback {
                scaleBar?.update(mapboxMap.cameraState)
            }
            scaleBarCameraChangedCallback = callback
            mapboxMap.subscribeCameraChanged(callback)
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
        if (!JaldaviaAuthentication.getInstance().isMapboxAuthCheck()) {
            return false
        }

        this.parkingCustomFlag = parkingCustomFlag
        parkingCustomCenterFlag = false
        parkingListShowFlag = false

        this.parkingLegendShowFlag = parkingLegendShowFlag
        this.parkingFloorShowFlag = parkingFloorShowFlag

        // Any parking polygon list is hidden before the new user-map parking settings take effect.
        setParkingPolygonListShow(false)
        drawParkingPolygonListLayer(false)

        // The center flag is cleared immediately and set again only once a style is available, so
        // it never stays on while no style is loaded.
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
       val snapshotter = mapboxMap.let {
            // A new Snapshotter is built on every call, and the most recent one is kept in the
            // snapshotter property.
            val snapshotter = Snapshotter(mContext , snapshotMapOptions)

           snapshotter.setStyleListener(object : SnapshotStyleListener{
                // Default layers are added to the snapshot style before capture starts, so the
                // image matches the live map.
                override fun onDidFinishLoadingStyle(style: Style) {
                    this@JaldaviaMap.setDefaultLayer(style)
                    CoroutineScope(Dispatchers.IO).launch {
                        snapshotter.start(null) { bitmap, _ ->
                            if (bitmap != null) {
                                callback(bitmap)
                            }
                        }
                    }
                }
            })

            // Without camera options, the snapshot uses the camera from snapshotMapOptions.
            if(options != null){
                snapshotter.setCamera(options)
            }
            // A null style reuses the live map's current style URI.
            snapshotter.setStyleUri(style ?: mapboxMap.styleURI)
            return@let snapshotter
        }
        this.snapshotter = snapshotter
    }

    fun updateCameraBounds(pointList: List<Point>, duration: Long?, insets: EdgeInsets?) {
        // Insets that fail checkInsetValue reset the padding to zero and return without moving the
        // camera.
        if(insets != null && !checkInsetValue(insets)){
            //padding 값 초기화
            val camera = CameraOptions.Builder().padding(EdgeInsets(0.0, 0.0, 0.0, 0.0)).build()
            mapboxMap.setCamera(camera)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // Null insets mean no padding. A null duration gives a 1 ms ease, which is effectively
            // a jump.
            val camera = mapboxMap.cameraForCoordinates(pointList, insets ?: EdgeInsets(0.0, 0.0, 0.0, 0.0), null, null)
            mapboxMap.easeTo(camera, MapAnimationOptions.Builder().duration(duration ?: 1L).build())
        }
    }

    fun updateCameraCenter(location: Point, duration: Long?, insets: EdgeInsets?,zoom: Double?) {
        if(insets != null) {
            checkInsetValue(insets)
        }
        var zoom = zoom
        // A null zoom keeps the current camera zoom, so only the center and padding change.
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

        // An empty list hides the parking status and returns, leaving the layer's existing filter
        // in place.
        if(slot.isEmpty()){
            visibleParkingStatus(false)
            return
        }

        val control_id = "control_id"
        this.mapboxMap.getStyle {
            // Only features whose control_id is in slot are kept on the parking_lot_new_ctrl
            // layer.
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

        // With no token, nothing is loaded and the loaded callback is never called.
        if(JaldaviaAuthentication.getInstance().getMapboxToken().isEmpty()){
            Log.i(TAG, "loadStyle: mapboxToken is empty ")
            return
        }
        this.settingsService()

        // The flag is reset first so a previous black style does not carry over to the next style.
        mBlackThemeFlag = false
        // An empty style falls back to the basic URL. The black theme applies only when the exact
        // black URL is passed.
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
            // The cover view's color matches the theme so it blends in while the style loads.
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

        // The cover view is removed only after the default layers are added, and just before the
        // caller's callback runs. If the parent is not a ViewGroup, no cover is shown.
        this.mapboxMap.loadStyle(defaultStyleUrl) { loadedStyle ->
            setDefaultLayer(loadedStyle)

            backgroundView?.let { bgView ->
                (bgView.parent as? ViewGroup)?.removeView(bgView)
            }
            loaded?.onStyleLoaded(loadedStyle)
        }
    }

}
