/*
 * Shows where the user's car is parked on an indoor parking map and keeps that floor's free spaces
 * up to date. onCreate sends a pageview event on a background thread and reads the complex code,
 * zone and floor from the intent's JSON. Once the map style loads and the detail floor view opens,
 * it fetches parking status and draws a marker at the parked zone. A successful response is cached
 * in statusResponse and schedules another fetch five minutes later on the main-looper handler, a
 * failed call retries after five seconds, and onDestroy clears both. When the user switches
 * floors, onParkingUpdated filters the cached response again for that floor.
 */
package hea.iot.smarthome.app.hillstate.jaldavia

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.jaldavia.mapsdk.JaldaviaMap
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingMarkerData
import com.jaldavia.parkingstatus.ParkingStatus
import com.jaldavia.parkingstatus.network.ParkingStatusResponseBody
import hea.iot.smarthome.app.hillstate.R
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics
import hea.iot.smarthome.app.hillstate.common.HPreference
import hea.iot.smarthome.app.hillstate.common.LoginUser
import hea.iot.smarthome.app.hillstate.common.Utils
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager
import hea.iot.smarthome.app.hillstate.databinding.ActivityParkingMyCarBinding
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date

class ParkingMyCarActivity : AppCompatActivity(), JaldaviaMap.OnParkingDetailListenerCallback {
    companion object{
        const val TAG = "ParkingMyCarActivity"
        /**
         * Layer id that addParkingMarker passes to the map for the parked-car marker.
         */
        private const val PARKIGN_SYMBOL_S_ID = "parking_marker"
    }

    lateinit var binding: ActivityParkingMyCarBinding
    private lateinit var mapView : JaldaviaMap

    private var complexCode = ""
    private var carNumber = ""
    private var parkingZone = ""
    private var floor = ""
    /**
     * Set once from selectedFloor in parseIntentData and never changed afterwards, so the marker
     * stays on the parsed floor while selectedFloor follows the user's floor changes.
     */
    private var emptyFloor = ""
    /**
     * Floor currently shown; onParkingUpdated replaces it, and each refresh filters by it.
     */
    private var selectedFloor = ""

    /**
     * Last successful status body; it stays null until the first success, and until then
     * processParkingStatusData only logs.
     */
    private var statusResponse: ParkingStatusResponseBody? = null
    private val updateInterval: Long = 300000 // 5분
    private lateinit var handler: Handler
    /**
     * Holds the one pending periodic refresh so it can be removed before another is posted.
     */
    private var updateRunnable: Runnable? = null

    private fun addParkingMarker(){
        // The drawable is scaled to a 90 by 90 pixel bitmap for the marker image.
        val markerBitmap = ContextCompat.getDrawable(this, R.drawable.icon_location)?.toBitmap(90, 90)
        val pmd = ParkingMarkerData.Builder()
            .layerId(PARKIGN_SYMBOL_S_ID)
            .image(markerBitmap!!)
            .floor(emptyFloor)
            .parking_zone(parkingZone)
            .build()
        mapView.drawParkingMarker(pmd)
    }

    /**
     * Reads the second character as the floor number, e.g. "B2" gives "지하 2층" and "F3" gives "3층".
     * A selectedFloor shorter than two characters (none given) gives the zone alone.
     */
    private fun getFloorLabel(): String {
        // An empty selectedFloor, which is what remains when parseIntentData fails, falls into
        // this branch.
        if (selectedFloor.length < 2) return parkingZone
        val floor = if(selectedFloor.contains("B")){
            "지하 ${selectedFloor[1]}층"
        }else "${selectedFloor[1]}층"

        return "$floor $parkingZone"
    }

    /**
     * Reads the "com.hiot.key" entry from the manifest's application meta-data and returns null
     * when the package lookup throws.
     */
    private fun getApiKey(context: Context): String? {
        return try {
            val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            appInfo.metaData.getString("com.hiot.key")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    private fun parseIntentData() {
        // If the extra is missing or is not valid JSON, the exception is caught and all fields
        // keep their empty defaults.
        val jsonDataLocation = intent.getStringExtra("jsonData")

        try {
            val jsonObject = JSONObject(jsonDataLocation)
            complexCode = jsonObject.getString("complexcd")
            jsonObject.getString("carno")
            parkingZone = jsonObject.getString("parkingblock")
            selectedFloor = jsonObject.getString("parkingfloor")
            // Gives the marker the same floor that was parsed from the intent.
            emptyFloor = selectedFloor

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupMap() {
        mapView.setUserMapParking(true)
        mapView.setPositionParkingLegend(8388659, 20, 150, 0, 0)
        mapView.setPositionParkingFloor(8388693, 0, 0, 40, 600)
        val parkingLotInfo = ParkingLotInfo.Builder()
            .name_code(complexCode)
            .select_floor(selectedFloor)
            .parking_zone(parkingZone)
            .build()
        // The callback gets a success flag, and the status fetch and marker are added only when it
        // is true.
        binding.mapView.setMoveParkingDetailFloor(parkingLotInfo) {
            if(!it) return@setMoveParkingDetailFloor

            updateParkingStatus()
            // 주차뷰 주차장 마커 추가
            addParkingMarker()
        }
    }

    private fun updateRepeatParkingStatus() {
        // Removing the previous runnable first keeps only one periodic refresh queued, even when a
        // fetch is started again from another path.
        updateRunnable?.let { handler.removeCallbacks(it) }
        updateRunnable = Runnable { updateParkingStatus() }
        handler.postDelayed(updateRunnable!!, updateInterval)
    }

    private fun updateParkingStatus() {
        // The manifest key is sent with a "Basic " prefix and must be set on ParkingStatus before
        // apiService is read.
        val apiKey = "Basic ${getApiKey(this)}"
        ParkingStatus.userToken = apiKey
        val parkingService = ParkingStatus.apiService
        parkingService.sendParkingCode(complexCode).enqueue(object :
            Callback<ParkingStatusResponseBody> {
            override fun onResponse(call: Call<ParkingStatusResponseBody>, response: Response<ParkingStatusResponseBody>) {
                // Responses can arrive after the activity is destroyed, so this returns before
                // binding is touched or anything is rescheduled.
                if (isDestroyed) return
                // A successful response reschedules even when the body is null, while an HTTP
                // error response is only logged and schedules nothing further.
                if (response.isSuccessful) {
                    response.body()?.let { data ->
                        statusResponse = data
                        processParkingStatusData(selectedFloor)
                    }
                    // 다음 갱신 예약
                    updateRepeatParkingStatus()
                } else {
                    Log.e("ParkingMapActivity", "Error updating parking status: ${response.errorBody()}")
                }
            }

            override fun onFailure(call: Call<ParkingStatusResponseBody>, t: Throwable) {
                Log.i("ParkingMapActivity", "updateParkingStatus onFailure: ${t.message}")
                if (isDestroyed) return
                handler.postDelayed({
                    updateParkingStatus() // 다시 갱신
                }, 5000)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParkingMyCarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A non-null user info counts as logged in, which decides whether the user keys are added
        // below.
        val isLoginUser: Boolean = (LoginUser.getInstance().getInfo() != null)
        HLogManager.d("ParkingEVActivity", "LoginUser.getInstance().getInfo()=${LoginUser.getInstance().getInfo()}")
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val eventTime: String = sdf.format(Date())
        val params: HashMap<String, String> = HashMap()
        params["cd1"] = GoogleAnalytics.user_pseudo_id[0]
        params["cd2"] = HPreference.getGaID(this)
        params["cd7"] = "HIOT"
        params["cd9"] = eventTime
        params["cd10"] = "pageview"
        if (isLoginUser) {
            // The user-specific keys are added only inside this callback.
            LoginUser.getInstance().getInfo { info ->
                HLogManager.d("ParkingEVActivity", "info=${Utils.convertObjToJSon(info)}")
                params["cd3"] = info.useridenc
                params["cd4"] = ""
                params["cd5"] = info.gendercd
                params["cd6"] = info.age
                params["cd8"] = info.complexnm
                params["uid"] = info.useridenc
            }
        }
        params["v"] = "1"
        params["dt"] = "주차 위치보기"
        params["dl"] = "주차 위치보기"
        params["t"] = "pageview"
        // The event is sent on a new thread so the call stays off the main thread.
        val gAThread = Thread(GoogleAnalytics.gaThread(params, this))
        gAThread.start()

        // Parsing must come before setupMap and getFloorLabel, because both read complexCode,
        // parkingZone and selectedFloor.
        parseIntentData()
        // Posting on the main looper runs refreshes and retries on the UI thread, where binding is
        // updated.
        handler = Handler(Looper.getMainLooper())

        mapView = binding.mapView
        // setupMap runs only after the style has loaded, so the detail floor view is built on a
        // ready map.
        mapView.loadStyle("https://tile.jaldavia.com/v1/sdk/style/basic"){
            setupMap()
        }
        // Sets a fixed starting center at zoom 18.0.
        mapView.mapboxMap.setCamera(CameraOptions.Builder()
                .center(Point.fromLngLat(127.059749, 37.509343))
                .zoom(18.0)
                .build()
        )
        binding.title.titleName.text = "주차 위치보기"
        binding.myCar.carPosition.text=getFloorLabel()
        binding.mapView.onParkingInfoListener(this)
        binding.title.titleName.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending five-minute refresh and any pending retry are cancelled here.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Floor-change callback from the map; a null info or the floor already shown is ignored. For
     * example, with selectedFloor "B2" and info "B3", B3's free spaces are drawn from the cache
     * and then "B3" is stored.
     */
    override fun onParkingUpdated(info: ParkingLotInfo?) {
        if(info == null) return
        if(selectedFloor == info.getSelect_floor()) return

        processParkingStatusData(info.getSelect_floor())
        selectedFloor = info.getSelect_floor()
    }

    override fun onParkingDetailClosed() {
    }

    override fun onParkingAllClosed() {
    }

    /**
     * Runs under the activity's own lock, so a refresh and a floor change cannot interleave their
     * filtering and drawing.
     */
    @Synchronized
    fun processParkingStatusData(selectFloor: String) {
        // Keeps the results whose floor equals selectFloor and counts any space whose status is
        // not "used" as available. For example, two B2 spaces marked "used" and "empty" pass only
        // the second one's index to the layer.
        statusResponse?.let { data ->
            val availableSpaces = data.parkings
                .flatMap { it.results }
                .filter { it.floor == selectFloor }
                .flatMap { it.parking_space_list }
                .filter { it.status != "used" }
                .map{ it.index }

            binding.mapView.updateParkingStatusLayer(availableSpaces)
        } ?: run {
            Log.d("ParkingMyCarActivity", "Parking status data is null.")

        }
    }
}
