/*
 * Shows electric-vehicle charger status for one parking complex next to a parking map. The charger
 * JSON handed in by the launching intent fills evChargeInfo, which feeds three bottom panels:
 * totals per floor and type, the chargers of one floor, and the detail of one charger. pageState
 * records which panel is visible, and the back key steps from detail to floor list to totals.
 * Parking occupancy is fetched over Retrofit into parkingStatus and fetched again every five
 * minutes, or five seconds after a failure. The free spaces on the selected floor are drawn on the
 * map. onCreate must call parseIntentData before the map and list setup, because both read
 * evChargeInfo, parkingCode and selectedFloor.
 */
package hea.iot.smarthome.app.hillstate.jaldavia

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.jaldavia.mapsdk.JaldaviaMap
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingMarkerData
import com.jaldavia.parkingstatus.ParkingStatus
import com.jaldavia.parkingstatus.network.ParkingSpace
import com.jaldavia.parkingstatus.network.ParkingStatusResponseBody
import hea.iot.smarthome.app.hillstate.R
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO
import hea.iot.smarthome.app.hillstate.common.HPreference
import hea.iot.smarthome.app.hillstate.common.LoginUser
import hea.iot.smarthome.app.hillstate.common.Utils
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager
import hea.iot.smarthome.app.hillstate.databinding.ActivityParkingEvBinding
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.EVDetailItem
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.EVFloorItem
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.EVTotalItem
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingEVChargeDetailAdapter
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingEVChargeDetailData
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingEVChargeFloorAdapter
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingEVChargeFloorStatusData
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingEVChargeTotalAdapter
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingEVChargeTotalStatusData
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own listener for the map's floor callbacks and for clicks from the total and
 * floor adapters.
 */
class ParkingEVActivity : AppCompatActivity(),
    JaldaviaMap.OnParkingDetailListenerCallback,
    ParkingEVChargeTotalAdapter.OnItemClickListener,
    ParkingEVChargeFloorAdapter.OnItemClickListener{

    lateinit var binding : ActivityParkingEvBinding

    private lateinit var mapView : JaldaviaMap
    /**
     * Holds the last successful status body. It stays null until the first response arrives, and
     * until then processParkingStatusData only logs.
     */
    private var parkingStatus: ParkingStatusResponseBody? = null
    /**
     * Created in onCreate on the main looper. onDestroy checks isInitialized before it uses it.
     */
    private lateinit var handler: Handler
    /**
     * The one pending periodic refresh. scheduleParkingRefresh replaces it each time.
     */
    private var runnable: Runnable? = null

    /**
     * Starts empty, so setupTotalList shows an empty list if parsing fails before the assignment.
     */
    private var evChargeInfo = EVChargeInfo(emptyList(), emptyList())

    private lateinit var evTotalAdapter: ParkingEVChargeTotalAdapter
    private lateinit var evFloorAdapter: ParkingEVChargeFloorAdapter

    /**
     * Set by showFloorChargers from the first row it builds, and used to move the map to that
     * row's floor and block.
     */
    private lateinit var floorFirstItem : ParkingEVChargeFloorStatusData

    /**
     * Replaced by parseIntentData with the first charger's complexcd. This default stays only when
     * parsing stops before that step.
     */
    private var parkingCode : String = "HDCSESC3"

    private var parkingZone : String = ""

    private var stationId : String = "45671"

    /**
     * This floor's free spaces are pushed to the map. It starts as the first charger's floor and
     * onParkingUpdated changes it when the map floor changes.
     */
    private var selectedFloor : String = ""

    /**
     * 1000 * 60 * 5 = 300000 ms, which is five minutes between successful fetches.
     */
    private val refreshIntervalMs: Long = 1000 * 60 * 5

    companion object {
        private const val PARKIGN_SYMBOL_S_ID = "marker1"
        const val TAG = "ParkingEVActivity"

        /**
         * These page states are what showPage and onBackPressed switch on.
         */
        const val EV_LIST = 1
        const val EV_FLOOR_LIST = 2
        const val EV_DETAIL = 3

        /**
         * These category codes go into ParkingEVChargeTotalStatusData, one for each known charge
         * type.
         */
        const val EV_SLOW = 1
        const val EV_FAST = 2
        const val EV_BOTH = 3
    }

    private var pageState : Int = EV_LIST

    /**
     * Only one periodic fetch is ever pending, because the old runnable is removed before the new
     * one is posted. The chain goes on because the success path of fetchParkingStatus calls this
     * method again.
     */
    private fun scheduleParkingRefresh() {
        if (runnable != null) {
            handler.removeCallbacks(runnable!!)
        }

        runnable = Runnable {
            fetchParkingStatus()
        }
        handler.postDelayed(runnable!!, refreshIntervalMs)
    }

    /**
     * Makes exactly one of the three bottom panels visible. Any other value leaves all visibility
     * as it was.
     */
    private fun showPage(pageType : Int){
        when(pageType){
            EV_LIST -> {
                binding.bottomTotal.root.visibility = View.VISIBLE
                binding.bottomFloor.root.visibility = View.GONE
                binding.bottomDetail.root.visibility = View.GONE
            }
            EV_FLOOR_LIST -> {
                binding.bottomTotal.root.visibility = View.GONE
                binding.bottomFloor.root.visibility = View.VISIBLE
                binding.bottomDetail.root.visibility = View.GONE
            }
            EV_DETAIL -> {
                binding.bottomTotal.root.visibility = View.GONE
                binding.bottomFloor.root.visibility = View.GONE
                binding.bottomDetail.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The token is written to the shared ParkingStatus object before the call is built, so the
     * request goes out with "Basic " followed by the manifest key.
     */
    private fun fetchParkingStatus() {
        val api_key = readApiKey(this)
        val userToken = "Basic $api_key"
        ParkingStatus.userToken = userToken

        val call = ParkingStatus.apiService.sendParkingCode(parkingCode)

        // Retrofit on Android delivers these callbacks on the main thread, so the binding and map
        // can be touched here directly.
        call.enqueue(object : Callback<ParkingStatusResponseBody> {
            override fun onResponse(
                call: Call<ParkingStatusResponseBody>,
                response: Response<ParkingStatusResponseBody>
            ) {
                if (response.isSuccessful) {
                    val data = response.body()

                    // A null body skips the map update, but the next refresh is still scheduled
                    // below.
                    if (data != null) {
                        parkingStatus = data // parkingStatus에 데이터 저장
                        processParkingStatusData(selectedFloor)
                    }

                    // 다음 업데이트 예약
                    scheduleParkingRefresh()
                } else {
                    Log.e("ParkingMapActivity", "Error updating parking status: ${response.errorBody()}")
                }
            }

            // This retry goes on a fresh main-looper Handler and is not stored in runnable, so the
            // removeCallbacks in onDestroy does not cancel it.
            override fun onFailure(call: Call<ParkingStatusResponseBody>, t: Throwable) {
                Log.i("ParkingMapActivity", "updateParkingStatus onFailure: ${t.message}")
                // 실패했을 때도 일정 시간 후 재시도
                Handler(Looper.getMainLooper()).postDelayed({
                    fetchParkingStatus()
                }, 5000)
            }
        })
    }

    /**
     * Fills the detail panel with seven label and value rows from the clicked charger. It then
     * moves the map to that charger's floor and block with signal true, so a location pin is
     * drawn.
     */
    @SuppressLint("SetTextI18n")
    private fun showChargerDetail(data: ParkingEVChargeFloorStatusData) {

        val chargeTypeTitle = data.evTypeTitle

        binding.bottomDetail.titleName.text = "${data.chargerBlock} 충전소 상세정보"

        // Going back through the title also removes the pin marker. Going back with the back key
        // only switches panels.
        binding.bottomDetail.titleName.setOnClickListener {
            pageState = EV_FLOOR_LIST
            showPage(EV_FLOOR_LIST)
            mapView.removeParkingMarker(PARKIGN_SYMBOL_S_ID)
        }

        // The order of this list is the order the rows appear in.
        val detailList = listOf(
            ParkingEVChargeDetailData("충전 ID", data.chargerId),
            ParkingEVChargeDetailData("급속완속 구분", data.evType),
            ParkingEVChargeDetailData("충전기 타입", data.chargerType),
            ParkingEVChargeDetailData("운전상태", data.chargestate),
            ParkingEVChargeDetailData("충전기 위치", data.chargerlocation),
            ParkingEVChargeDetailData("충전 시작 시간", data.starttime),
            ParkingEVChargeDetailData("충전 남은 시간", data.remaintime)
        )

        val chargeDetailItem = EVDetailItem(data,detailList)
        val detailAdapter = ParkingEVChargeDetailAdapter(chargeDetailItem)
        // A new adapter is built on each call, replacing the previous charger's rows.
        binding.bottomDetail.parkingStatus.adapter = detailAdapter

        // 지도 표시
         showParkingFloor(data.chargerFloor,data.chargerBlock,"",true)
    }

    /**
     * Keeps only the datalist rows that match both floor and charge type. Because the filtering is
     * done first, the groupBy on chargerfloor below makes at most one group.
     */
    private fun showFloorChargers(floor: String, evType : String) {

        binding.bottomFloor.titleName.text = "${floor}층 충전소 목록($evType)"

        // Tapping the floor title goes back to the totals panel.
        binding.bottomFloor.titleName.setOnClickListener {
            pageState = EV_LIST
            showPage(EV_LIST)
        }

        // floor로 필터링
        val itemsOnFloor = evChargeInfo.datalist.filter { it.chargerfloor == floor}

        val filteredItems = itemsOnFloor.filter { it.chargetype == evType }

        // 층 기준으로 그룹화
        val groupedTemp = filteredItems.groupBy { it.chargerfloor }

        // When nothing matches, the method returns before the adapter is swapped and the map is
        // moved. The floor panel, already shown by the caller, then keeps its previous rows.
        if(groupedTemp.count() <= 0)
            return

        val dataList = mutableListOf<ParkingEVChargeFloorStatusData>()

        // The key named type holds the floor. For floor "B1" and block "A", evTypeTitle becomes
        // "B1 A B1 ".
        groupedTemp.forEach { (type: String, summary: List<DataItem>) ->
            summary.forEach { dataItem ->
                val eVChargeFloorStatusData = ParkingEVChargeFloorStatusData(
                    evTypeTitle = "$floor ${dataItem.chargerblock} $type ",
                    evType = dataItem.chargetype,
                    chargerId = dataItem.chargerid,
                    chargerType = dataItem.chargertype,
                    chargestate = dataItem.chargestate,
                    chargerlocation = dataItem.chargerlocation,
                    starttime = dataItem.starttime,
                    remaintime = dataItem.remaintime,
                    chargerBlock = dataItem.chargerblock,
                    chargerFloor = dataItem.chargerfloor,
                    finishtime = dataItem.finishtime,
                    chargetime = dataItem.chargetime,
                )
                dataList.add(eVChargeFloorStatusData)
            }
        }

        val floorItem = EVFloorItem(floor,dataList)
        evFloorAdapter = ParkingEVChargeFloorAdapter(floorItem)
        evFloorAdapter.itemClickListener = this
        binding.bottomFloor.parkingStatus.adapter = evFloorAdapter

        // Safe to index here because a group exists only when at least one item passed both
        // filters.
        floorFirstItem = dataList[0]

        // 지도 표시
         showParkingFloor(floorFirstItem.chargerFloor,floorFirstItem.chargerBlock,"",false)

    }

    /**
     * Groups the chargerlist entries by floor and then by charge type, and shows the sum of
     * chargecnt for each pair. For example, two entries for floor "B1" of type "완속" with counts 3
     * and 2 become one row reading "5 대". Floors appear in the order they are first seen, because
     * groupBy keeps insertion order.
     */
    private fun setupTotalList(){

        binding.bottomTotal.titleName.text = "전체 충전소 목록"

        val totalDataList = mutableListOf<EVTotalItem>()

        val groupedChargerList = evChargeInfo.chargerlist.groupBy { charger -> charger.chargerfloor }

        groupedChargerList.forEach { (floor, charger) ->

            val totalList = mutableListOf<ParkingEVChargeTotalStatusData>()

            val groupedByEVType = charger.groupBy { item -> item.chargetype }

            groupedByEVType.forEach { (type, summary) ->

                val totalChargeCount = summary.sumOf { it.chargecnt }

                var chargeCount = evChargeInfo.datalist.count { item ->
                    item.chargerfloor == floor && item.chargetype == type && item.chargestate == "충전"
                }

                val evTotalInfo = totalChargeCount.toString() + " 대"

                // The three known type strings map to EV_SLOW, EV_FAST and EV_BOTH. Any other type
                // becomes an EV_SLOW row with fixed text instead of its real count.
                when(type){
                    "완속" -> {
                        val group = ParkingEVChargeTotalStatusData(EV_SLOW,type,evTotalInfo,"")
                        totalList.add(group)
                    }
                    "급속" -> {
                        val group = ParkingEVChargeTotalStatusData(EV_FAST,type,evTotalInfo,"")
                        totalList.add(group)
                    }
                    "급/완속" -> {
                        val group = ParkingEVChargeTotalStatusData(EV_BOTH,type,evTotalInfo,"")
                        totalList.add(group)
                    }
                    else -> {
                        val group = ParkingEVChargeTotalStatusData(EV_SLOW,"기타","0대 이용 가능","")
                        totalList.add(group)
                    }
                }
            }
            val temp = EVTotalItem(floor,totalList)
            totalDataList.add(temp)
        }

        // The adapter's positions are what onItemTotalClick turns back into a floor and a type.
        evTotalAdapter = ParkingEVChargeTotalAdapter(totalDataList)
        evTotalAdapter.itemClickListener = this
        binding.bottomTotal.parkingStatus.adapter = evTotalAdapter
    }

    private fun parseIntentData(){
        val jsonData = intent.getStringExtra("jsonData")

        // Any missing key or a null extra lands in the catch. If it fails before the assignment
        // below, evChargeInfo stays empty for the callers in onCreate.
        try {
            val jsonObject = JSONObject(jsonData)

            // Both arrays are required. If either one is missing, the exception leaves
            // evChargeInfo empty.
            val chargerListArray = jsonObject.getJSONArray("chargerlist")
            val dataListArray = jsonObject.getJSONArray("datalist")

            val chargerList = mutableListOf<Charger>()
            for (i in 0 until chargerListArray.length()) {
                val item = chargerListArray.getJSONObject(i)
                val complexcd = item.getString("complexcd")
                val chargerfloor = item.getString("chargerfloor")
                val chargecnt = item.getInt("chargecnt")
                val chargetype = item.getString("chargetype")
                chargerList.add(Charger(complexcd, chargerfloor, chargecnt, chargetype))
            }

            val dataList = mutableListOf<DataItem>()
            for (i in 0 until dataListArray.length()) {
                val item = dataListArray.getJSONObject(i)
                val chargerfloor = item.getString("chargerfloor")
                val chargerid = item.getString("chargerid")
                val chargerlocation = item.getString("chargerlocation")
                val charger_type = item.getString("chargertype")
                val starttime = item.getString("starttime")
                val finishtime = item.getString("finishtime")
                val chargetime = item.getString("chargetime")
                val stationlocation = item.getString("stationlocation")
                val remaintime = item.getString("remaintime")
                val chargerblock = item.getString("chargerblock")
                val chargetype = item.getString("chargetype")
                val chargestate = item.getString("chargestate")
                val stationid = item.getString("stationid")

                // Every field is read with getString, so one missing key in any item drops the
                // whole data list.
                dataList.add(DataItem(chargerfloor, chargerid, chargerlocation, charger_type, starttime, finishtime, chargetime, stationlocation, remaintime, chargerblock, chargetype, chargestate, stationid))
            }

            evChargeInfo = EVChargeInfo(chargerList, dataList)

            // An empty chargerlist throws here after evChargeInfo is already set. The lists then
            // render, but parkingCode and selectedFloor keep their defaults.
            parkingCode = evChargeInfo.chargerlist[0].complexcd

            selectedFloor = evChargeInfo.chargerlist[0].chargerfloor

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the key from the app's manifest meta-data. It returns null only when the package
     * lookup throws NameNotFoundException.
     */
    private fun readApiKey(context: Context): String? {
        try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val metaData = appInfo.metaData
            return metaData.getString("com.hiot.key")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Runs once the map style has loaded. It places the legend at the top start and the floor
     * picker at the bottom end, then opens the selected floor with the first data row's block, or
     * "" when there are no rows.
     */
    private fun setupParkingMap(){

        mapView.setUserMapParking(true)
        mapView.setPositionParkingLegend(Gravity.TOP or Gravity.START, 20,150,0,0)
        mapView.setPositionParkingFloor(Gravity.BOTTOM or Gravity.END, 0,0,40,150)

        val parkingData = ParkingLotInfo.Builder()
            .name_code(parkingCode)
            .select_floor(selectedFloor)
            .parking_zone(evChargeInfo.datalist.firstOrNull()?.chargerblock ?: "")

        // The first status fetch, and so the whole refresh chain, starts only when this move
        // succeeds.
        binding.mapView.setMoveParkingDetailFloor(parkingData.build()) { success ->
            if(success){
                fetchParkingStatus()
            }
        }
    }

    /**
     * Moves the map to the given floor and block. On success it redraws the free spaces for
     * selectedFloor, not for the floor argument, and when signal is true it pins the block.
     */
    private fun showParkingFloor(floor : String,block : String,zone: String,signal : Boolean){

        mapView.setUserMapParking(true)
        val parkingData = ParkingLotInfo.Builder()
            .name_code(parkingCode)
            .select_floor(floor)
            .parking_zone(block)

        binding.mapView.setMoveParkingDetailFloor(parkingData.build()) { success ->
            if(success){
                // 화면의 층이 바뀌었을때 파라미터 추가
                processParkingStatusData(selectedFloor)

                if(signal == true){
                    val drawable1: Drawable? = ContextCompat.getDrawable(this@ParkingEVActivity, R.drawable.icon_location)
                    // A fixed 90 by 90 pixel icon. Its layer id is the same one that
                    // showChargerDetail removes.
                    val pin: Bitmap = drawable1!!.toBitmap(90, 90)

                    val marker = ParkingMarkerData.Builder()
                        .layerId(PARKIGN_SYMBOL_S_ID)
                        .image(pin)
                        .floor(floor)
                        .parking_zone(block)
                        .iconAllowOverlap(true)
                    mapView.drawParkingMarker(marker.build())
                }
            }
        }
    }

    /**
     * Back steps one panel toward the totals. Only on the totals panel, or on an unknown state,
     * does the activity's default back handling run.
     */
    override fun onBackPressed() {
        when(pageState){
            EV_LIST -> super.onBackPressed()
            EV_FLOOR_LIST -> {
                pageState = EV_LIST
                showPage(pageState)
            }
            EV_DETAIL -> {
                pageState = EV_FLOOR_LIST
                showPage(pageState)
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * Sends an analytics page view, parses the intent, prepares the handler and map, and fills the
     * totals panel. The status fetch is not started here; it waits for the map style and floor
     * move callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityParkingEvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bLogin = if( LoginUser.getInstance().info!=null){
            true
        }else
            false
        HLogManager.d(TAG, "LoginUser.getInstance().getInfo()=${LoginUser.getInstance().info}")
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentTimeTextToServer = sdf.format(Date())

        val dConfig = HashMap<String, String>()

        // These fields go into the analytics payload. The user-specific ones are added only for a
        // logged-in user, inside the getInfo callback.
        dConfig.put("cd1", GoogleAnalytics.user_pseudo_id[0])
        dConfig.put("cd2", HPreference.getGaID(this))
        dConfig.put("cd7", "HIOT")
        dConfig.put("cd9", currentTimeTextToServer)
        dConfig.put("cd10", "pageview")

        if( bLogin) {
            LoginUser.getInstance().getInfo { info: SignInResponseDTO.Login ->
                HLogManager.d(TAG, "info=${Utils.convertObjToJSon(info)}")
                dConfig.put("cd3", info.useridenc)
                dConfig.put("cd4", "")
                dConfig.put("cd5",info.gendercd)
                dConfig.put("cd6",info.age)
                dConfig.put("cd8",info.complexnm)
                dConfig.put("uid",info.useridenc)
            }

        }

        dConfig.put("v", "1")
        dConfig.put("dt", "전기차 충전")
        dConfig.put("dl", "전기차 충전")
        dConfig.put("t", "pageview")

        // The analytics call runs on its own thread, so the UI thread does not wait for it.
        Thread(GoogleAnalytics.gaThread(dConfig, this)).start()

        // intent data 파싱
        parseIntentData()

        // Created before the map style loads, because the first fetch, and the scheduling that
        // uses this handler, comes from the style-load callback.
        handler = Handler(Looper.getMainLooper())

        // 파킹맵 초기화
        mapView = binding.mapView
        // setupParkingMap is called from this callback so that floor data is applied only after
        // the style exists.
        mapView.loadStyle("https://tile.jaldavia.com/v1/sdk/style/basic") {
            // 스타일이 로드된 후 호출
            setupParkingMap()
        }

        // Sets the starting camera to a fixed point at zoom 18 until the floor move repositions
        // it.
        val mapboxMap = mapView.mapboxMap
        val cameraOptions = CameraOptions.Builder()
            .center(Point.fromLngLat(127.059749, 37.509343))
            .zoom(18.0)
            .build()

        mapboxMap.setCamera(cameraOptions)

        binding.title.titleName.text = "전기차 충전"

        // Registers this activity so that onParkingUpdated hears floor changes made on the map.
        binding.mapView.onParkingInfoListener(this)

        // Because pageState is forced to EV_LIST first, tapping the main title always takes the
        // default back path.
        binding.title.titleName.setOnClickListener {
            pageState = EV_LIST
            onBackPressed()
        }
        // 리사이클러뷰 초기 설정
        binding.bottomTotal.parkingStatus.layoutManager = LinearLayoutManager(this)
        binding.bottomFloor.parkingStatus.layoutManager = LinearLayoutManager(this)
        binding.bottomDetail.parkingStatus.layoutManager = LinearLayoutManager(this)

        // Called after the layout managers are set, so the totals RecyclerView can lay out its
        // rows.
        setupTotalList()
    }

    /**
     * Only the tracked periodic runnable is removed. The guard covers the case where onCreate did
     * not reach the handler assignment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::handler.isInitialized && runnable != null) {
            handler.removeCallbacks(runnable!!)
        }
    }

    /**
     * The parsed intent payload: per-floor charger counts in chargerlist and per-charger rows in
     * datalist.
     */
    data class EVChargeInfo(val chargerlist: List<Charger>, val datalist: List<DataItem>)
    /**
     * One entry gives the count of chargers of one type on one floor of the complex.
     */
    data class Charger(val complexcd: String, val chargerfloor: String, val chargecnt: Int, val chargetype: String)
    /**
     * One row per charger. Every field is kept as the raw string from the JSON.
     */
    data class DataItem(
        val chargerfloor: String,
        val chargerid: String,
        val chargerlocation: String,
        val chargertype: String,
        val starttime: String,
        val finishtime: String,
        val chargetime: String,
        val stationlocation: String,
        val remaintime: String,
        val chargerblock: String,
        val chargetype: String,
        val chargestate: String,
        val stationid: String
    )

    /**
     * Ignores null and an unchanged floor. Otherwise it redraws free spaces for the floor the map
     * now shows and remembers it as selectedFloor.
     */
    override fun onParkingUpdated(parkingLogin : ParkingLotInfo?) {
        if(parkingLogin!=null) {
            if(selectedFloor != parkingLogin.select_floor) {
                processParkingStatusData(parkingLogin.select_floor)
                selectedFloor = parkingLogin.select_floor
            }
        }
    }

    /**
     * Collects the index of every space on selectFloor whose status is not "used", across all
     * parkings, and hands the list to the map layer. For example, spaces with statuses "used",
     * "empty" and "empty" give two indexes. It is synchronized on the activity because the network
     * callback, the map callbacks and onParkingUpdated all call it.
     */
    @Synchronized
    fun processParkingStatusData(selectFloor : String) {
        parkingStatus?.let {
            val parkingSpaceList = mutableListOf<ParkingSpace>()
            for (parking in it.parkings) {
                val totalParkingList = mutableListOf<ParkingSpace>()
                val totalParking= parking.results.filter {
                    it.floor == selectFloor
                }
                // map is used only for its side effect of adding each result's free spaces to the
                // list.
                totalParking.map { totalParkingList.addAll(it.parking_space_list.filter { it.status != "used" }) }
                parkingSpaceList.addAll(totalParkingList)
            }
            val parkingIndexList = mutableListOf<String>()
            parkingSpaceList.forEach {
                parkingIndexList.add(it.index)
            }

            // An empty list is still sent, for example when the floor has no results.
            binding.mapView.updateParkingStatusLayer(parkingIndexList)

        } ?: run {
            Log.d(TAG, "Parking status data is null.")
        }
    }

    /**
     * Intentionally does nothing when the map reports that all parking views are closed.
     */
    override fun onParkingAllClosed() {
        // Empty
    }

    /**
     * Intentionally does nothing when the map reports that the parking detail is closed.
     */
    override fun onParkingDetailClosed() {
        // Empty
    }

    /**
     * Switches to the detail panel before filling it with the tapped charger.
     */
    override fun onItemFloorClick(clickedItem: ParkingEVChargeFloorStatusData) {
        pageState = EV_DETAIL
        showPage(pageState)
        showChargerDetail(clickedItem)
    }

    /**
     * The panel switch happens before the floor list is built, so the floor panel shows even when
     * showFloorChargers returns early with no matches.
     */
    override fun onItemTotalClick(position: Int) {
        pageState = EV_FLOOR_LIST
        showPage(pageState)
        val floor = evTotalAdapter.getFloorFromPosition(position)
        val evType = evTotalAdapter.getEVTypeAtPosition(position)
        showFloorChargers(floor,evType)
    }
}
