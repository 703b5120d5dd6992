/*
 * Shows a complex's parking map. It reads the complex code, preferred zones and entrance gates
 * from the launching intent's JSON, then loads the map style and opens the detail view for the
 * default floor. When the map reports that the floor detail is shown, it fetches live occupancy,
 * passes the selected floor's space indices to the map layer and fills the bottom per-floor list.
 * On the first such report it also wires the zone and gate dropdowns and the route button. A route
 * result is stored and only its links on the current floor are drawn. Occupancy is refetched every
 * five minutes on a main-looper handler, and that pending refresh is removed in onDestroy.
 */
package hea.iot.smarthome.app.hillstate.jaldavia

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.jaldavia.mapsdk.JaldaviaMap
import com.jaldavia.mapsdk.dataclass.ParkingLineData
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingMarkerData
import com.jaldavia.parkingroute.ParkingRoute
import com.jaldavia.parkingroute.network.EndPillar
import com.jaldavia.parkingroute.network.ParkingRouteRequestBody
import com.jaldavia.parkingroute.network.ParkingRouteResponseBody
import com.jaldavia.parkingroute.network.StartCoordinates
import com.jaldavia.parkingroute.network.Vertex
import com.jaldavia.parkingstatus.ParkingStatus
import com.jaldavia.parkingstatus.network.ParkingStatusResponseBody
import hea.iot.smarthome.app.hillstate.R
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics
import hea.iot.smarthome.app.hillstate.common.HPreference
import hea.iot.smarthome.app.hillstate.common.LoginUser
import hea.iot.smarthome.app.hillstate.common.Utils
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager
import hea.iot.smarthome.app.hillstate.databinding.ActivityParkingMapBinding
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.Gate
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingGateSpinnerAdapter
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingSpace
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingSpaceInfoByFloor
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingSpaceSpinnerAdapter
import hea.iot.smarthome.app.hillstate.jaldavia.adapter.ParkingStatusAdapter
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** 주차장지도 */
class ParkingMapActivity : AppCompatActivity(), JaldaviaMap.OnParkingDetailListenerCallback,
    ParkingStatusAdapter.OnItemClickListener {
    /**
     * Guards setupViews so the dropdowns, default selections and route button are wired once, on
     * the first time the floor detail UI reports shown, not on every later floor change.
     */
    private var firstLoad = true

    companion object {
        const val TAG = "ParkingMapActivity"
        /**
         * clearRoute removes the markers under this ID and the next one together with the route
         * line.
         */
        private const val PARKIGN_SYMBOL_S_ID = "marker1"
        private const val PARKIGN_SYMBOL_G_ID = "marker2"
        /**
         * Fixed layer ID, so drawPreferredMarker replaces the previous preferred marker and at
         * most one is on the map.
         */
        private const val PARKIGN_SYMBOL_PREFERRED_ID = "marker_Preferred"
    }

    /**
     * True while the top route panel is slid up out of view by a negative top margin.
     */
    private var topPanelShown = false
    /**
     * True while the bottom status panel is slid down by a negative bottom margin.
     */
    private var bottomPanelShown = false

    lateinit var binding: ActivityParkingMapBinding

    private lateinit var mapView: JaldaviaMap
    /**
     * Latest successful occupancy response, null until the first fetch succeeds; both
     * processParkingStatusData and updateParkingStatusList return early while it is null.
     */
    private var parkingStatus: ParkingStatusResponseBody? = null

    private lateinit var preferredAreaButton: TextView
    private lateinit var entranceExitButton: TextView
    /**
     * Toggled by the dropdown button; the popup's dismiss listener sets it back to false, so
     * closing by outside touch also resets it.
     */
    private var preferredAreaExpanded = false
    private var entranceExitExpanded = false
    /**
     * Assigned in setupViews from the last entry whose default_yn is "Y", so parkingSpaces must
     * hold such an entry before this is read.
     */
    lateinit var selectedParkingSpace: ParkingSpace
    /**
     * Chosen the same way from gates; findRoute uses its coordinates and floor as the route start.
     */
    lateinit var selectedGate: Gate
    /**
     * This adapter and the popup below are created the first time the popup opens and reused on
     * later opens.
     */
    private var preferredAreaAdapter: ParkingSpaceSpinnerAdapter? = null
    private var preferredPopupWindow: PopupWindow? = null
    private var entranceExitAdapter: ParkingGateSpinnerAdapter? = null
    private var entranceExitPopupWindow: PopupWindow? = null

    // 하단 주차장 상태 리스트
    private var parkingStatusAdapter: ParkingStatusAdapter? = null

    /**
     * Set when a route search succeeds and cleared by clearRoute; drawRouteForFloor draws only its
     * links that match a floor.
     */
    private var routeResponse: ParkingRouteResponseBody? = null

    private var parkingLotInfo: ParkingLotInfo? = null

    /**
     * Decides whether the route button searches or removes; it flips only on a successful search
     * or on removal, so a failed search leaves it false.
     */
    private var routeActive = false

    /**
     * Main-looper handler, so refreshes run on the UI thread; runnable holds the single pending
     * refresh so it can be cancelled.
     */
    private lateinit var handler: Handler
    private var runnable: Runnable? = null

    /**
     * Read from the intent's "complexcd" and sent with every status request, route request and
     * floor-detail call.
     */
    private var complexCode: String = ""

    /**
     * Filled in JSON order by parseIntentData; the popups index these lists by list position, so
     * adapter rows and list entries must stay aligned.
     */
    var parkingSpaces: MutableList<ParkingSpace> = ArrayList()
    var gates: MutableList<Gate> = ArrayList()

    private var emptyText: String = ""
    private var fallbackText: String = ""

    /**
     * Floor whose occupancy and route are shown; set from the default zone, then overwritten by
     * findRoute, drawRouteForFloor and onParkingUpdated.
     */
    private var currentFloor: String = ""
    /**
     * Delay between scheduleRefresh and the next status fetch, in milliseconds.
     */
    private val refreshInterval: Long = 300000 // 5분

    /**
     * Bridges the network callback in requestRoute to the two lambdas findRoute receives; onError
     * always gets a displayable message.
     */
    interface ParkingRouteCallback {
        fun onSuccess(parkingRouteData: ParkingRouteResponseBody)
        fun onError(message: String)
    }

    /**
     * Called before every route request and when the route button toggles off, so a stale line or
     * its markers never stay over a new search.
     */
    private fun clearRoute() {
        binding.mapView.removeParkingLine()
        routeResponse = null
        binding.mapView.removeParkingMarker(PARKIGN_SYMBOL_S_ID)
        binding.mapView.removeParkingMarker(PARKIGN_SYMBOL_G_ID)
    }

    /**
     * Uses the system display density and truncates toward zero, e.g. -121 dp at density 2.75
     * gives -332.75 and returns -332.
     */
    private fun dpToPx(dp: Int): Int {
        val density = Resources.getSystem().getDisplayMetrics().density
        return (dp * density).toInt()
    }

    /**
     * Sets currentFloor to the destination zone's floor when the search succeeds, so the success
     * path draws the route for that floor. The request starts at the selected gate's coordinates and floor
     * and ends at the selected zone's block and floor.
     */
    private fun findRoute(
        onSuccessCallback: (ParkingRouteResponseBody) -> Unit,
        onErrorCallback: (String) -> Unit
    ) {
        val parkingRouteRequestBody = ParkingRouteRequestBody(
            parkingLot = complexCode,
            startCoord = StartCoordinates(
                x = selectedGate.longitude,
                y = selectedGate.latitude,
                floor = selectedGate.gateFloor
            ),
            endPillar = EndPillar(
                selectedParkingSpace.parkingBlock,
                selectedParkingSpace.parkingFloor
            )
        )

        requestRoute(parkingRouteRequestBody, object : ParkingRouteCallback {
            override fun onSuccess(parkingRouteData: ParkingRouteResponseBody) {
                currentFloor = selectedParkingSpace.parkingFloor
                onSuccessCallback(parkingRouteData)
            }

            override fun onError(message: String) {
                onErrorCallback(message)
            }
        })
    }


    /**
     * Reads the manifest meta-data value under "com.hiot.key"; returns null only when the package
     * lookup throws NameNotFoundException.
     */
    private fun readApiKey(context: Context): String? {
        try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA.toInt()
            )
            return applicationInfo.metaData.getString("com.hiot.key")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Any missing key or malformed value throws into the catch, which only prints the trace;
     * entries added before the failure stay in the lists and later ones are skipped.
     */
    private fun parseIntentData() {
        // Intent 데이터 확인
        val jsonData = intent.getStringExtra("jsonData")
        try {
            val jsonObject = JSONObject(jsonData)

            // complexcd 값 읽기
            complexCode = jsonObject.getString("complexcd")

            // 기본 층 정보 설정
            val parkingSpaceList = jsonObject.getJSONArray("pas_parking_space_list")
            // Half-open range from 0 to length minus 1, so an empty array adds nothing.
            for (i in 0..<parkingSpaceList.length()) {
                val item = parkingSpaceList.getJSONObject(i)

                // The display name gets a fixed label prefix; the block, floor and default_yn
                // strings are kept as given.
                parkingSpaces.add(
                    ParkingSpace(
                        "선호주차구역 - " + item.getString("parking_name"),
                        item.getString("parkingblock"),
                        item.getString("parkingfloor"),
                        item.getString("default_yn")
                    )
                )
            }

            // The loop does not stop at the first match, so with several "Y" entries the last one
            // sets the starting floor.
            for (it in parkingSpaces) {
                if (it.defaultYn == "Y") {
                    currentFloor = it.parkingFloor
                }
            }

            // 주출입구 기본 정보 설정
            val pasGateList = jsonObject.getJSONArray("pas_gate_list")
            // Longitude and latitude are read with getDouble, so a value that is not numeric
            // aborts parsing of the remaining gates.
            for (i in 0 until pasGateList.length()) {
                val item = pasGateList.getJSONObject(i)

                gates.add(
                    Gate(
                        "주출입구 - " + item.getString("gate_nm"),
                        item.getString("gate_floor"),
                        item.getDouble("longitude"),
                        item.getDouble("latitude"),
                        item.getString(
                            "default_yn"
                        )
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // UI 설정 메서드
    private fun setupViews() {
        val btnPathSearch = findViewById<Button>(R.id.btnPathSearch)

        for (it in parkingSpaces) {
            if (it.defaultYn == "Y") {
                selectedParkingSpace = it
                drawPreferredMarker(selectedParkingSpace)
            }
        }
        preferredAreaButton.text = selectedParkingSpace.parkingName
        // Opens the popup only on the transition to expanded; the popup's own dismiss listener
        // handles closing and the arrow icon.
        preferredAreaButton.setOnClickListener {
            preferredAreaExpanded = !preferredAreaExpanded
            if (preferredAreaExpanded) {
                showPreferredAreaPopup()
            }
            updatePreferredAreaUi()
        }

        for (it in gates) {
            if (it.defaultYn == "Y") {
                selectedGate = it
            }
        }
        entranceExitButton.text = selectedGate.gateName
        entranceExitButton.setOnClickListener {
            entranceExitExpanded = !entranceExitExpanded
            if (entranceExitExpanded) {
                showEntranceExitPopup()
            }
            updateEntranceExitUi()
        }

        // 경로 탐색 클릭
        btnPathSearch.text = "경로\n탐색"
        // With no active route, a search runs. On success it stores the response, relabels the
        // button and moves the map to the gate's floor; once that detail is shown it refetches
        // occupancy and draws the route for currentFloor. A failure only shows a toast.
        btnPathSearch.setOnClickListener {
            if (!routeActive) {
                findRoute({ parkingRouteData: ParkingRouteResponseBody ->
                    routeActive = !routeActive
                    btnPathSearch.text = "경로\n제거"

                    routeResponse = parkingRouteData
                    val p = ParkingLotInfo.Builder()
                        .name_code(complexCode)
                        .select_floor(selectedGate.gateFloor)
                        .build()

                    // The map is moved to the start gate's floor, while the line drawn afterwards
                    // uses currentFloor, which findRoute set to the zone floor unless a floor
                    // change has updated it since.
                    binding.mapView.setMoveParkingDetailFloor(p) { isDetailUiShown ->
                        if (isDetailUiShown) {
                            fetchParkingStatus()
                            drawRouteForFloor(currentFloor)
                        }
                    }
                }, { message: String ->
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                })
            } else {
                clearRoute()

                btnPathSearch.text = "경로\n탐색"
                routeActive = !routeActive
            }
        }
    }


    /**
     * Turns on the parking overlay and positions the legend and floor controls, then asks the map
     * for the floor's detail view. isMapInit is passed as true when a zone is picked from the
     * popup, so the preferred marker is redrawn after the map has moved.
     */
    private fun showFloor(floor: String, isMapInit: Boolean = false) {
        mapView.setUserMapParking(true)
        mapView.setPositionParkingLegend(8388659, 20, 150, 0, 0)
        mapView.setPositionParkingFloor(8388693, 0, 0, 40, 150)
        val p = ParkingLotInfo.Builder()
            .name_code(complexCode)
            .select_floor(floor)
            .build()

        binding.mapView.setMoveParkingDetailFloor(p) { isDetailUiShown ->
            if (isDetailUiShown) {
                fetchParkingStatus()
                if (firstLoad) {
                    setupViews()

                    firstLoad = false
                }
                if (isMapInit) {
                    drawPreferredMarker(selectedParkingSpace)
                }
            }
        }
    }

    /**
     * Groups labels by containing "F", "B", " 지하" or "P" and orders each group by the number left
     * after removing that text. F floors are reversed so the highest comes first. For
     * ["B2","1F","B1","2F"] this gives ["2F","1F","B1","B2"]. Labels in no group are dropped, and
     * a label in several groups appears in each. An F label with no number sorts as MAX_VALUE, so
     * after the reversal it comes first.
     */
    private fun sortFloors(floors: List<String>): List<String> {
        // `F`가 포함된 층 필터링 및 정렬
        val fFloors = floors
            .filter { it.contains("F") }
            .sortedBy { it.replace("F", "").toDoubleOrNull() ?: Double.MAX_VALUE }

        // `B`가 포함된 층 필터링 및 정렬
        val bFloors = floors
            .filter { it.contains("B") }
            .sortedBy { it.replace("B", "").toDoubleOrNull() ?: Double.MIN_VALUE }

        // `지하` 포함된 층 필터링 및 정렬
        val jiaFloors = floors
            .filter { it.contains(" 지하") }
            .sortedBy { it.replace(" 지하", "").toDoubleOrNull() ?: Double.MIN_VALUE }

        // `P`가 포함된 층 필터링 및 정렬
        val pFloors = floors
            .filter { it.contains("P") }
            .sortedBy { it.replace("P", "").toDoubleOrNull() ?: Double.MIN_VALUE }

        // 정렬된 층들을 합쳐서 결과 리스트 생성
        val sortedFloors = mutableListOf<String>()
        // F층은 역순으로 추가
        sortedFloors.addAll(fFloors.reversed())
        // B층은 오름차순으로 추가
        sortedFloors.addAll(bFloors)
        // 지하층은 오름차순으로 추가
        sortedFloors.addAll(jiaFloors)
        // P층은 오름차순으로 추가
        sortedFloors.addAll(pFloors)

        return sortedFloors
    }

    /**
     * Clears any drawn route before sending, so the old line disappears even if the new search
     * fails.
     */
    private fun requestRoute(
        body: ParkingRouteRequestBody,
        callback: ParkingRouteCallback? = null
    ) {
        clearRoute()
        ParkingRoute.sendParkingData(
            this,
            body,
            null,
            object : Callback<ParkingRouteResponseBody> {
                override fun onFailure(
                    call: Call<ParkingRouteResponseBody>,
                    t: Throwable
                ) {
                    Log.e("ParkingRoute", "Error: " + t.message)
                    // The throwable's message is passed on, or a fixed fallback text when it has
                    // none.
                    callback?.onError(t.message ?: "알 수 없는 오류 발생")
                }

                override fun onResponse(
                    call: Call<ParkingRouteResponseBody>,
                    response: Response<ParkingRouteResponseBody>
                ) {
                    // A successful response with a null body calls neither callback, so the button
                    // and the route state stay unchanged.
                    if (response.isSuccessful) {
                        response.body()?.let {
                            callback?.onSuccess(it)
                        }
                    } else {
                        callback?.onError("탐색이 실패했습니다: ${response.message()}")
                    }
                }
            })
    }

    /**
     * Cancels the previous runnable before posting a new one, so repeated fetches from floor
     * changes and route searches leave only one refresh pending. Because each successful fetch
     * calls this again, the refresh repeats every five minutes; a network failure retries sooner.
     */
    private fun scheduleRefresh(delay: Long = refreshInterval) {
        if (isDestroyed) return
        runnable?.let { handler.removeCallbacks(it) }
        runnable = Runnable { fetchParkingStatus() }
        handler.postDelayed(runnable!!, delay)
    }

    /**
     * Swaps the trailing arrow icon for the expanded state and resets the label to selectedGate,
     * so a new pick shows once the popup closes.
     */
    private fun updateEntranceExitUi() {
        if (entranceExitExpanded)
            entranceExitButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0/*start*/, 0, R.drawable.dropdown_on/*end*/, 0)
        else
            entranceExitButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0/*start*/, 0, R.drawable.dropdown_off/*end*/, 0)

        entranceExitButton.text = selectedGate.gateName
        entranceExitButton.setCompoundDrawablePadding(19)
    }

    /**
     * Same as updateEntranceExitUi for the preferred-zone button, using selectedParkingSpace.
     */
    private fun updatePreferredAreaUi() {
        if (preferredAreaExpanded)
            preferredAreaButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0/*start*/, 0, R.drawable.dropdown_on/*end*/, 0)
        else
            preferredAreaButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0/*start*/, 0, R.drawable.dropdown_off/*end*/, 0)

        preferredAreaButton.text = selectedParkingSpace.parkingName
        preferredAreaButton.setCompoundDrawablePadding(19)
    }

    /**
     * A new list view is inflated on each call. The PopupWindow is built only on the first call,
     * sized to the button width and closed by outside touches. Its dismiss listener clears the
     * expanded flag and refreshes the button. The initial highlight is set from selectedGate only
     * when the window is first built.
     */
    private fun showEntranceExitPopup() {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.item_parking_map_popup_list, null)

        val listView = popupView.findViewById<ListView>(R.id.popup_list_view)
        if (entranceExitAdapter == null) {
            entranceExitAdapter = ParkingGateSpinnerAdapter(this, gates)
        }
        listView.adapter = entranceExitAdapter

        // Set up the popup window
        if (entranceExitPopupWindow == null) {
            entranceExitPopupWindow =
                PopupWindow(popupView, entranceExitButton.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            entranceExitPopupWindow?.setOutsideTouchable(true)
            entranceExitPopupWindow?.setFocusable(true)
            entranceExitPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener {
                entranceExitExpanded = false
                updateEntranceExitUi()
            })
            entranceExitAdapter!!.setSelectedPosition(selectedGate)
        }

        // Show the popup below the button
        entranceExitPopupWindow?.showAsDropDown(entranceExitButton, 0, -10, 80)


        // Handle item selection
        listView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            selectedGate = gates[position]
            entranceExitAdapter!!.setSelectedPosition(position)
            entranceExitPopupWindow?.dismiss()
        }
    }

    /**
     * Works like showEntranceExitPopup over parkingSpaces. Selecting a zone also moves the map to
     * that zone's floor and redraws the preferred marker there.
     */
    private fun showPreferredAreaPopup() {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.item_parking_map_popup_list, null)

        val listView = popupView.findViewById<ListView>(R.id.popup_list_view)
        if (preferredAreaAdapter == null) {
            preferredAreaAdapter = ParkingSpaceSpinnerAdapter(this, parkingSpaces)
        }
        listView.adapter = preferredAreaAdapter

        // Set up the popup window
        if (preferredPopupWindow == null) {
            preferredPopupWindow =
                PopupWindow(popupView, preferredAreaButton.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            preferredPopupWindow?.setOutsideTouchable(true)
            preferredPopupWindow?.setFocusable(true)
            preferredPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener {
                preferredAreaExpanded = false
                updatePreferredAreaUi()
            })
            preferredAreaAdapter?.setSelectedPosition(selectedParkingSpace)
        }

        // Show the popup below the button
        preferredPopupWindow?.showAsDropDown(preferredAreaButton, 0, -10, 80)

        // Handle item selection
        listView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            selectedParkingSpace = parkingSpaces[position]

            preferredAreaAdapter!!.setSelectedPosition(position)
            preferredPopupWindow?.dismiss()

            showFloor(selectedParkingSpace.parkingFloor, true)
        }
    }

    /**
     * Needs a non-empty parkings list. Floor labels from every result are sorted with sortFloors.
     * For each label, every result on that floor across all parkings becomes a row with available
     * and total counts, e.g. results 1F 3/10 and B1 0/5 give rows (1F,3,10) then (B1,0,5). The
     * adapter is created and attached on the first call and only updated afterwards.
     */
    private fun updateParkingStatusList() {
        if (parkingStatus == null) {
            return
        }
        if (parkingStatus!!.parkings.isNullOrEmpty()) {
            Log.d("ParkingMapActivity", "Parking data is empty or null.")
            return
        }

        val floors = ArrayList<String>()
        for (parking in parkingStatus!!.parkings) {
            for (result in parking.results) {
                floors.add(result.floor)
            }
        }

        val sortedFloors = sortFloors(floors.distinct())

        val parkingList = sortedFloors
            .map { floor ->
                floor to parkingStatus!!.parkings.let { parkings ->
                    parkings
                        .flatMap { parking ->
                            parking.results
                                .filter { it.floor == floor }
                                .map {
                                    ParkingSpaceInfoByFloor(
                                        floor,
                                        it.available_space_count,
                                        it.total_space_count
                                    )
                                }
                        }
                }
            }
            .flatMap { it.second } // floor별 List<ParkingSpaceInfoByFloor> 풀어서 합친다

        val newData = ArrayList<ParkingSpaceInfoByFloor>(parkingList)
        if (parkingStatusAdapter == null) {
            parkingStatusAdapter = ParkingStatusAdapter(newData)
            binding.bottom.parkingStatus.adapter = parkingStatusAdapter
        } else {
            parkingStatusAdapter!!.updateData(newData)
        }
    }

    /**
     * Sets the shared ParkingStatus token to "Basic " plus the manifest key before building the
     * call. The request is enqueued asynchronously. A non-successful HTTP response is only logged
     * and does not reschedule, so the five-minute refresh chain stops there.
     */
    private fun fetchParkingStatus() {
        val token = "Basic " + readApiKey(this)

        ParkingStatus.userToken = token
        val call: Call<ParkingStatusResponseBody> =
            ParkingStatus.apiService.sendParkingCode(complexCode)
        call.enqueue(object : Callback<ParkingStatusResponseBody> {
            override fun onResponse(
                call: Call<ParkingStatusResponseBody>,
                response: Response<ParkingStatusResponseBody>
            ) {
                if (response.isSuccessful) {
                    val parkingData: ParkingStatusResponseBody? = response.body()
                    // A null body keeps the previous parkingStatus; the list update below still
                    // runs on that older data.
                    if (parkingData != null) {
                        parkingStatus = parkingData
                        processParkingStatusData(currentFloor)
                    }

                    // Rescheduled on every successful HTTP response, whether or not the body was
                    // null.
                    scheduleRefresh()
                    updateParkingStatusList()
                } else {
                    // API 호출에 실패한 경우 처리
                    Log.e("ParkingMapActivity", "Error updating parking status: " + response.errorBody())
                }
            }

            override fun onFailure(call: Call<ParkingStatusResponseBody>, t: Throwable) {
                // 네트워크 오류 등의 문제로 API 호출에 실패한 경우
                Log.i("ParkingMapActivity", "updateParkingStatus onFailure: " + t.message)
                // Network failures retry after five seconds through runnable, replacing any pending
                // refresh, and keep retrying on each further failure while the activity lives.
                scheduleRefresh(5000)
            }
        })
    }

    /**
     * Renders the drawable into a 90 by 90 pixel bitmap, removes any marker under the preferred
     * layer ID, then draws one at the zone's block on the zone's floor, anchored at the bitmap's
     * bottom edge.
     */
    private fun drawPreferredMarker(parkingSpace: ParkingSpace) {
        val vectorDrawable = ContextCompat.getDrawable(this, R.drawable.icon_location)
        val bitmap = vectorDrawable!!.toBitmap(90, 90)
        binding.mapView.removeParkingMarker(PARKIGN_SYMBOL_PREFERRED_ID)

        val PMakerData = ParkingMarkerData.Builder()
            .layerId(PARKIGN_SYMBOL_PREFERRED_ID)
            .parking_zone(parkingSpace.parkingBlock)
            .image(bitmap)
            .floor(parkingSpace.parkingFloor)
            .iconAnchor(IconAnchor.BOTTOM)
            .build()
        binding.mapView.drawParkingMarker(PMakerData)
    }

    /**
     * Collects the vertices of every link on the floor, in link order, into one line, using x as
     * longitude and y as latitude. For links B1(3 points), B2(2), B1(2) and floor "B1", the line
     * gets 5 points. The old line is always removed. When nothing matches, no line is drawn and
     * the camera stays put. Otherwise the camera is fitted to the points with 100 padding on each
     * side.
     */
    private fun drawRouteForFloor(floor: String) {
        currentFloor = floor
        val targetVertices = ArrayList<Vertex>()
        if (routeResponse != null) {
            if (routeResponse!!.links != null) {
                for (i in 0..<routeResponse!!.links.size) {
                    if (routeResponse!!.links[i].floor == floor) {
                        targetVertices.addAll(routeResponse!!.links[i].vertex)
                    }
                }
            }
        }

        val route = ArrayList(targetVertices.map { Point.fromLngLat(it.x, it.y) })

        binding.mapView.removeParkingLine()
        if (route.isNotEmpty()) {
            val PlineData = ParkingLineData.Builder()
                .lineList(route)
                .lineColor(Color.RED)
                .lineWidth(6.0)
                .strokeColor(Color.WHITE)
                .strokeWidth(2.0)
                .build()

            binding.mapView.drawParkingLine(PlineData)

            binding.mapView.updateCameraBounds(
                route,
                300,
                EdgeInsets(100.0, 100.0, 100.0, 100.0)
            )
        }
    }

    /**
     * parseIntentData runs before the style loads because the style callback calls showFloor,
     * which needs complexCode and currentFloor. The handler and dropdown buttons are assigned
     * before that callback can reach setupViews. The analytics map is built here and sent on its
     * own thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityParkingMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // GA
        val isLoggedIn = LoginUser.getInstance().info != null
        val info = LoginUser.getInstance().info
        HLogManager.d("ParkingEVActivity", "LoginUser.getInstance().getInfo()=" + info)

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentTime = sdf.format(Date())

        val gaMap = HashMap<String, String>()
        gaMap["cd1"] = GoogleAnalytics.user_pseudo_id[0]
        gaMap["cd2"] = HPreference.getGaID(this)
        gaMap["cd7"] = "HIOT"
        gaMap["cd9"] = currentTime
        gaMap["cd10"] = "pageview"

        if (isLoggedIn)
            // User fields are added to gaMap inside this callback, so they reach the analytics
            // thread only if the callback has run before the thread reads the map.
            LoginUser.getInstance().getInfo { info ->
                HLogManager.d(
                    "ParkingEVActivity", "info=" + Utils.convertObjToJSon
                        (info)
                )

                gaMap["cd3"] = info!!.useridenc
                gaMap["cd4"] = ""
                gaMap["cd5"] = info.gendercd
                gaMap["cd6"] = info.age
                gaMap["cd8"] = info.complexnm
                gaMap["uid"] = info.useridenc
            }
        gaMap["v"] = "1"
        gaMap["dt"] = "주차장 지도"
        gaMap["dl"] = "주차장 지도"
        gaMap["t"] = "pageview"
        val gaThread: Runnable = GoogleAnalytics.gaThread(gaMap, this)
        Thread(gaThread).start()

        // Intent 데이터 확인
        parseIntentData()

        handler = Handler(Looper.getMainLooper())
        preferredAreaButton = binding.btnPreferredArea
        entranceExitButton = binding.btnEntranceExit

        mapView = binding.mapView
        mapView.loadStyle(
            "https://tile.jaldavia.com/v1/sdk/style/basic"
        ) { showFloor(currentFloor) }


        // Sets a fixed starting camera at zoom 18 before any floor detail view moves it.
        mapView.getMapboxMap().setCamera(
            CameraOptions.Builder()
                .center(Point.fromLngLat(127.059749, 37.509343))
                .zoom(18.0)
                .build()
        )

        binding.title.titleName.text = "주차장 지도"
        binding.mapView.onParkingInfoListener(this)
        binding.title.titleName.setOnClickListener {
            onBackPressed()
        }
        // Pulls the route panel up by 121 dp through a negative top margin; isSelected mirrors the
        // state on the toggle view.
        binding.topPopupShowHide.setOnClickListener {
            topPanelShown = !topPanelShown

            binding.topPopupShowHide.isSelected = topPanelShown

            val rl = binding.route
            val lp = rl.getLayoutParams() as ViewGroup.MarginLayoutParams

            if (topPanelShown)
                lp.setMargins(lp.leftMargin, dpToPx(-121), lp.rightMargin, lp.bottomMargin)
            else
                lp.setMargins(lp.leftMargin, dpToPx(0), lp.rightMargin, lp.bottomMargin)

            rl.layoutParams = lp
            rl.requestLayout()
        }

        // Same for the bottom status panel, moved down by 165 dp through its bottom margin.
        binding.bottomPopupShowHide.setOnClickListener {
            bottomPanelShown = !bottomPanelShown

            binding.bottomPopupShowHide.isSelected = bottomPanelShown

            val rl = binding.bottom.root
            val lp = rl.getLayoutParams() as ViewGroup.MarginLayoutParams

            if (bottomPanelShown)
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, dpToPx(-165))
            else
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, dpToPx(0))

            rl.layoutParams = lp
            rl.requestLayout()
        }

        // Only the layout manager is set here; updateParkingStatusList attaches the adapter after
        // the first successful fetch.
        binding.bottom.parkingStatus.layoutManager = LinearLayoutManager(this)
    }

    /**
     * The isInitialized check covers an activity destroyed before onCreate assigned the handler;
     * only the tracked pending refresh or retry is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::handler.isInitialized) {
            runnable?.let { handler.removeCallbacks(it) }
        }
    }

    /**
     * Called from the bottom status list when a floor row is tapped, and opens that floor's detail
     * view.
     */
    override fun onItemFloorClick(floor: String) {
        showFloor(floor)
    }

    /**
     * The map reports the floor now shown. Only when it differs from currentFloor are the
     * occupancy layer and route line rebuilt for it, so repeated reports for the same floor cost
     * nothing.
     */
    override fun onParkingUpdated(info: ParkingLotInfo?) {
        parkingLotInfo = info

        if (info != null) {
            if (currentFloor != info.select_floor) {
                processParkingStatusData(info.select_floor)
                drawRouteForFloor(info.select_floor)
                currentFloor = info.select_floor
            }
        }
    }

    /**
     * Empty because the listener interface requires it; closing the detail view changes no state
     * here.
     */
    override fun onParkingDetailClosed() {
    }

    override fun onParkingAllClosed() {
    }

    /**
     * Synchronized on the activity instance. Collects, from every result on selectFloor, the index
     * of each space whose status is anything other than "used", despite the variable's name. For
     * spaces {4, "used"} and {7, any other status} it passes [7]. A floor with no results passes
     * an empty list.
     */
    @Synchronized
    fun processParkingStatusData(selectFloor: String) {
        if (parkingStatus == null) {
            Log.d("ParkingMapActivity", "Parking status data is null.")
            return
        }

        if (parkingStatus!!.parkings.isNullOrEmpty()) {
            Log.d("ParkingMapActivity", "Parking data is empty or null.")
            return
        }

        // 모든 결과를 한 번에 처리
        val occupiedSpaceIndices = parkingStatus!!.parkings
            .asSequence() // 메모리 사용 최소화 (lazy evaluation)
            .flatMap { it.results.asSequence() } // 각 parking의 results 처리
            .filter { it.floor == selectFloor } // 선택된 층 필터링
            .flatMap { it.parking_space_list.asSequence() } // parking_space_list 처리
            .filter { it.status != "used" } // 상태가 "used"가 아닌 것만 필터링
            .map { it.index } // Index만 매핑
            .toList() // 최종적으로 List로 변환

        binding.mapView.updateParkingStatusLayer(occupiedSpaceIndices)
    }
}
