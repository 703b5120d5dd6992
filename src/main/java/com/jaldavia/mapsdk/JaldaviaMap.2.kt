package com.jaldavia.mapsdk

import android.annotation.SuppressLint
import android.graphics.Color
import com.google.gson.JsonObject
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.eq
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.turf.TurfTransformation
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingPatternInfo
import com.jaldavia.mapsdk.dataclass.ParkingStyleInfo
import com.jaldavia.mapsdk.extension.JaldaviaMapUtil
import com.jaldavia.mapsdk.utils.LogUtil

open class JaldaviaMap : MapView {

    /**
     * Set after the first centering on the parking circle, to stop later calls from moving the
     * camera again.
     */
    private var parkingCustomCenterFlag = false

    internal fun addParkingDetailCircleLayer(style: Style, parking_geojson: JsonObject, parkingInfo: ParkingLotInfo?) {
        // Without parking info nothing is drawn and the camera stays where it is.
        if (parkingInfo == null) {
            return
        }
        val centerPoint = getCenterPointForParkingCircle(parking_geojson, parkingInfo)
        // With no usable center, the camera fits the lot's coordinate bounds with zero padding and
        // is then centered exactly on the bounds center.
        if (centerPoint == null) {
            val boundingBoxPoints = JaldaviaMapUtil().getBoundingBoxPoints(parkingInfo.coordinates)
            val bounds = CoordinateBounds(boundingBoxPoints.first, boundingBoxPoints.second, true)
            var cameraOptions = getMapboxMap().cameraForCoordinateBounds(bounds, EdgeInsets(0.0, 0.0, 0.0, 0.0))
            cameraOptions = cameraOptions.toBuilder()
                .center(bounds.center()).build()
            getMapboxMap().setCamera(cameraOptions)
        } else {
            // Polygon approximating a circle of PARKING_CIRCLE_RADIUS_METER meters around the
            // center point.
            val geometry = TurfTransformation.circle(
                centerPoint,
                JaldaviaConst.PARKING_CIRCLE_RADIUS_METER.toDouble(),
                "meters"
            )

            if (parkingInfo.parking_circle == true) {
                val sourceParkingCircle =
                    style.getSourceAs<GeoJsonSource>("parking_circle_source")

                // Styling and the label run only when the circle source is absent, so repeat calls
                // on the same style neither add the source again nor restyle the layers.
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
                        // Width falls back to 2.0 when there is no style entry.
                        lineLayer.lineWidth(it.firstOrNull()?.sw ?: 2.0)
                        lineLayer.lineJoin(LineJoin.ROUND)
                        lineLayer.lineCap(LineCap.ROUND)
                    }

                    changeParkingLabel(style, centerPoint, true)
                }
            }
            // Only the first call that resolves a center moves the camera; nothing shown resets
            // the flag, so later calls keep the current view.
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

    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    internal fun addParkingDetailLabelLayer(style: Style) {
        val labelLayer = style.getLayer("parking_detail_label_layer") as SymbolLayer
        labelLayer.minZoom(JaldaviaConst.PARKING_LABEL_MIN_ZOOM_LEVEL.toDouble())
        // The type is compared with the string "8", so a feature whose facility_type is the number
        // 8 does not match.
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
                // Labels draw at 1.2 times the configured size, for example 12.0 becomes 14.4.
                labelLayer.textSize(textSize * 1.2)
                labelLayer.textColor(Color.parseColor(textColor))
                // Moves the text up by one text height above its point.
                labelLayer.textOffset(listOf(0.0, -1.0))
                labelLayer.textIgnorePlacement(false)
                labelLayer.textAllowOverlap(false)
            }
    }


    internal fun addParkingDetailLineStringLayer(style: Style) {
        // Style the existing parking detail line layer for slot and facility lines
        val lineStringLayer =
            style.getLayer("parking_detail_line_layer") as LineLayer
        lineStringLayer.minZoom(JaldaviaConst.PARKING_MIN_ZOOM_LEVEL.toDouble())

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

        // Keys like "slot_3" give 3. A non-numeric suffix is dropped, and "slot_03" gives 3, whose
        // rebuilt key "slot_3" finds no entry, so that type is skipped.
        val slotTypeExpression = parkingStylePatternInfo[getTheme(style)].style.keys
            .filter { it.startsWith("slot_") }
            .map { it.removePrefix("slot_").toIntOrNull() }
            .filterNotNull()

        // 슬롯 데이터 처리
        slotTypeExpression.forEach { typeNumber ->
            val slotKey = "slot_$typeNumber"
            val slotStyles =
                parkingStylePatternInfo[getTheme(style)].style[slotKey]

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

        val widthExpression = Expression.switchCase(
            *lineWidthList.toTypedArray(),
            Expression.literal(0L)
        )

        val opacityExpression = Expression.switchCase(
            *lineOpacityList.toTypedArray(),
            Expression.literal(0.0)
        )

        // Each switchCase takes condition/value pairs and then one fallback. Lines matching no
        // slot or facility type get color 0, width 0 and opacity 0, so they are hidden.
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

    companion object {
        internal val TAG = JaldaviaMap::class.java.simpleName

        /**
         * Shared by every JaldaviaMap instance. It is indexed by the getTheme result, so it must hold
         * an entry at that index before these methods run.
         */
        private var parkingStylePatternInfo: MutableList<ParkingPatternInfo> = mutableListOf()
    }
}
