package com.jaldavia.mapsdk

import android.util.Log
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.extension.ParkingDetailLegendGeoJsonLoad
import com.jaldavia.mapsdk.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

    /**
     * 顯示或關閉停車場詳細圖層
     *
     * @param show 是否顯示
     * @param info 停車場資訊
     * @param onComplete 繪製失敗時以 false 回調
     */
    internal fun drawParkingDetailLayer( show: Boolean, info: ParkingLotInfo?, onComplete: ((Boolean) -> Unit)? = null) {
        if (!show) {
            // ✅ 如果之前顯示過，現在叫關閉 → 清掉
            if (parkingFlag) {
                // Restore the polygon list before tearing down the detail layer, and only when a
                // detail layer was shown earlier, so closing twice does nothing.
                setParkingPolygonListShow(true)
                parkingDetailClose()
            }
            return
        }

        // ✅ 以後你任何地方叫打開，都會自動把 3D 硬關掉
        getMapboxMap().getStyle { style ->
            if (style.getLayer("milk_polygon_extrusion") != null) style.getLayer("milk_polygon_extrusion")?.visibility(Visibility.NONE)
            if (style.getLayer("mapbox-building-extrusion") != null) style.getLayer("mapbox-building-extrusion")?.visibility(Visibility.NONE)
        }

        val code = info?.name_code
        // An id in info wins; otherwise the name code is looked up in the mapping table.
        val parkingId = info?.parking_lot_id ?: parkingIdMappingTable[code]
        val parkingCircle = info?.parking_circle ?: false
        val floor = info?.select_floor
        // A zero id draws nothing and never calls onComplete.
        if(parkingId != 0) {
            removeTerrain()
            // A null floor keeps the previous current floor, but the URL below is then null.
            if(floor != null) currentParkingFloor = floor
            Log.d(TAG, "drawParkingDetailLayer: parkingId: $parkingId, code: $code, getFloor: $floor ")

            val url = floor?.let { getParkingLotDataUrl(parkingId.toString(), it) }
            LogUtil.d(TAG, "[drawParkingDetailLayer url:($url)")
            visibleParkingStatus(false)
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    //reset
                    savedParkingDetailGeoJSON = null
                    val parkingGeoJsonData = fetchDetailParkingGeoJsonWithRetry(url, 2, 1000L)
                    if (parkingGeoJsonData != null) {
                        savedParkingDetailGeoJSON = parkingGeoJsonData
                        Log.d(TAG, "drawParkingDetailLayer 0 --- file size:${parkingGeoJsonData.size()}")
                        val legendData = ParkingDetailLegendGeoJsonLoad.parse(parkingGeoJsonData)
                        setUniqueSlotTypes(legendData)
                        withContext(Dispatchers.Main) {
                            drawParkingDetailLayerOnMain(
                                this@JaldaviaMap,onComplete,
                                parkingGeoJsonData, info, parkingCircle)
                        }
                    } else {
                        Log.e(TAG, "Failed to drawParkingDetailLayer after retrieve GeoJSON url:($url)")
                        // Failure callbacks run on the IO thread, while the success path runs on
                        // Main.
                        onComplete?.invoke(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onComplete?.invoke(false)
                }
            }

        }

    }
