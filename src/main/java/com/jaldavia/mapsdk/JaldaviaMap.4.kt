package com.jaldavia.mapsdk

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.Style
import com.mapbox.maps.extension.localization.localizeLabels
import com.mapbox.maps.extension.style.expressions.dsl.generated.all
import com.mapbox.maps.extension.style.expressions.dsl.generated.lt
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.skyLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.jaldavia.mapsdk.dataclass.ParkingLegendPatternInfo
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingPatternInfo
import com.jaldavia.mapsdk.dataclass.ParkingStyleInfo
import com.jaldavia.mapsdk.dataclass.SnapshotMarkerOption
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import java.util.Locale

open class JaldaviaMap : MapView {

    companion object {
        val TAG: String = JaldaviaMap::class.java.simpleName
        /**
         * Companion state is shared by every JaldaviaMap instance, so slot types and pattern info set
         * through one map are seen by all. HashSet gives no insertion order, so legend chip order
         * can change between runs.
         */
        private var uniqueSlotTypes: MutableSet<String> = HashSet<String>()

        private var parkingLegendStylePatternInfo: ParkingLegendPatternInfo? = null
        private var parkingStylePatternInfo: MutableList<ParkingPatternInfo> = mutableListOf()
    }

    /**
     * A getTheme() result equal to this value picks the Basic colours. Any other value picks the
     * Black colours.
     */
    private var BASIC: Int = 1

    private var parkingFlag: Boolean = false
    private var parkingLegendShowFlag: Boolean = false
    private var parkingLegend_margin_right = 0
    private var parkingLegend_margin_left = 0
    private var parkingLegend_margin_top = 0
    private var parkingLegend_margin_bottom = 0
    private var parkingLegend_position: Int = 0

    private var show2_5D: Boolean = false
    private var previousTilt = 0.0

    internal lateinit var PARKING_DETAIL_LAYER_CIRCLE: Array<String>
    private lateinit var parkingLegendLinearLayout: RelativeLayout

    /**
     * 주차장 방위기준표
     *
     * remove 후 add 진행
     */
    internal fun addParkingLegend() {
        // Nothing is built unless the flag is set. Removing first keeps repeated calls from
        // stacking duplicate legends.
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
        // Only the right and bottom margins go on the container. The left and top margins are used
        // below as the first chip's offset.
        linearLayoutParams.setMargins(0, 0, parkingLegend_margin_right, parkingLegend_margin_bottom)

        // Positions are matched by exact equality, so Gravity.CENTER or a mix with CENTER_VERTICAL
        // matches no branch. The container then gets no rules and sits at the top-left.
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

        // The same container is reused on every call. It must already be detached from the earlier
        // wrapper, or addView throws because the view still has a parent.
        parkingLegendLinearLayout.layoutParams = linearLayoutParams
        mainLayout.addView(parkingLegendLinearLayout)

        // Wrapping is measured against the screen width, not the width of this view.
        val parentWidth = resources.displayMetrics.widthPixels
        var currentX = parkingLegend_margin_left
        var currentY = parkingLegend_margin_top

        for (slotType in uniqueSlotTypes) {
            // slot type 에 따라 호출
            val slot = parkingLegendStylePatternInfo?.style?.get(slotType)
            val textView = TextView(context).apply {
                text =
                    if (JaldaviaAuthentication.getInstance().locale.language == "ko") {
                        slot?.name
                    } else {
                        slot?.name_en
                    }

                // Color.parseColor throws IllegalArgumentException on a malformed colour string.
                val bgColor = if (getTheme() == BASIC) {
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

            textView.measure(
                android.view.View.MeasureSpec.UNSPECIFIED,
                android.view.View.MeasureSpec.UNSPECIFIED
            )
            // The measured size already includes the 8 px padding. The extra 16 adds a gap, so a
            // 100x40 chip moves the cursor 116 px, and a wrapped row moves down 56 px.
            val textWidth = textView.measuredWidth + 16
            val textHeight = textView.measuredHeight + 16

            // Wraps when the chip would pass the screen width minus the right margin. Example:
            // width 1080, right margin 40, x 950, chip 116 gives 1066 > 1040, so a new row starts.
            // Only the current chip's height sets the row step.
            if (currentX + textWidth > parentWidth - parkingLegend_margin_right) {
                currentX = parkingLegend_margin_left
                currentY += textHeight
            }

            val textParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Chips are placed by absolute margins inside a RelativeLayout with no alignment
                // rules.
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
        // The sky layer is added once. Later calls leave its settings unchanged.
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

    internal fun addSnapshotMarkerLayer(style: Style, option: SnapshotMarkerOption) {
        option.image?.let { bitmap ->
            style.addImage("snapshot_icon", bitmap)
        }

        val featureCollectionJson = FeatureCollection.fromFeature(Feature.fromGeometry(option.point)).toJson()

        // The source is created once and its data is replaced on every call, so repeated calls
        // move a single marker.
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

        // The layer is created only once, so the scale and offset from the first call stay in
        // effect.
        if (style.getLayer("snapshot_marker_layer") == null) {
            style.addLayer(
                symbolLayer("snapshot_marker_layer", "snapshot_marker_source") {
                    iconImage("snapshot_icon")
                    iconSize(option.scale.toDouble()) // 아이콘 크기 조정
                    iconAllowOverlap(false)
                    iconIgnorePlacement(false)
                    // A negative y raises the icon by 5% of the bitmap height, so a 200 px bitmap
                    // gives -10.
                    iconOffset(listOf(0.0, -(option.image?.height ?: 0) * 0.05))
                }
            )
        }
    }

    internal fun addSnapshotParkingLayer(
        style: Style,
        info: ParkingLotInfo,
        parkingDetailGeoJSON: JsonObject
    ): Point? {
        // A null parking_circle counts as true.
        val showCircle = info.parking_circle ?: true

        // Both extrusion layers are hidden before the source check, so they stay hidden even when
        // this returns null.
        if (style.getLayer("milk_polygon_extrusion") != null) {
            style.getLayer("milk_polygon_extrusion")
                ?.visibility(Visibility.NONE)
        }

        if (style.getLayer("mapbox-building-extrusion") != null) {
            style.getLayer("mapbox-building-extrusion")
                ?.visibility(Visibility.NONE)
        }

        // Layers are added only if parking_detail_source already exists. Each layer is added on
        // top of the earlier ones, so this order sets the drawing order.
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
                // The lateinit array must be set before this runs, or access throws. map is used
                // only for its side effect.
                PARKING_DETAIL_LAYER_CIRCLE.map {
                    style.getLayer(it)
                        ?.visibility(Visibility.VISIBLE)
                }
                // Without a centre point, labels fall back to the plain style.
                getCenterPointForParkingCircle(parkingDetailGeoJSON, info)?.let {
                    changeParkingLabel(style, it, showCircle)
                } ?: changeParkingLabel(style, null, false)
            }

            // The centre is returned whether or not circles are shown.
            return getCenterPointForParkingCircle(parkingDetailGeoJSON, info)
        }
        return null
    }

    /**
     * This is the bounding-box centre, not the centroid: (0,0),(2,0),(0,4) gives (1,2). An empty
     * list throws NoSuchElementException.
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
            // Only features whose label equals "B1-1" stay visible.
            filter(all {
                eq { get(JaldaviaMapInfo.PARKING_DETAIL_LABEL_KEY); literal("B1-1") }
            })
            if (showCircle) {
                val offsets = listOf(0.0, -1.0)
                // getTheme(style) is used as a list index and must be within the size of
                // parkingStylePatternInfo.
                val info = parkingStylePatternInfo[getTheme(style)].style["facility_8_on"]
                val info2 = parkingStylePatternInfo[getTheme(style)].style["facility_8"]
                info?.apply {
                    // With no size given, 12.0 * 1.2 = 14.4.
                    val boldTextSize = (this.firstOrNull()?.ls ?: 12.0) * 1.2
                    val normalTextColor = this.firstOrNull()?.lc
                    val boldTextColor = this.firstOrNull()?.fc
                    val boldHaloColor = info2?.firstOrNull()?.lc
                    val boldHaloWidth = (info2?.firstOrNull()?.ls ?: 12.0) * 1.2

                    val textColorExpressions = mutableListOf<Expression>()
                    val textSizeExpressions = mutableListOf<Expression>()
                    val textHaloColorExpression = mutableListOf<Expression>()

                    // Features whose label is below the point's longitude take the first branch. A
                    // null point compares with 0.0.
                    val expressionType = lt {
                        get(JaldaviaMapInfo.PARKING_DETAIL_LABEL_KEY)
                        literal(point?.longitude() ?: 0.0)
                    }

                    textColorExpressions.add(expressionType)
                    // Color.parseColor does not accept null, so the style entry needs lc and fc.
                    textColorExpressions.add(Expression.color(Color.parseColor(normalTextColor)))
                    textSizeExpressions.add(expressionType)
                    textSizeExpressions.add(Expression.literal(boldTextSize))
                    textHaloColorExpression.add(expressionType)
                    textHaloColorExpression.add(Expression.color(Color.parseColor(boldTextColor)))

                    // switchCase yields the value after the first true condition, otherwise the
                    // trailing fallback.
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
                    // The fallback colour 0 is fully transparent, so the 10 px halo shows only on
                    // matching features.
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

    private fun toggleParkingFloorList(listView: ListView, view: View) {
        if (listView.visibility == VISIBLE) {
            listView.visibility = INVISIBLE
        } else {
            listView.visibility = VISIBLE
        }
    }

    private fun localizeStyleLabels(jaldaviaMap: JaldaviaMap, locale: Locale, it: Style) {
        // The standard style is never localized. Other styles fall back to English when the locale
        // is not supported.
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
     * The map size is checked against the summed insets, and equal values pass: height 800 with
     * insets 500 + 400 = 900 fails. Before layout, width and height are 0, so any positive inset
     * fails.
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
        // Builds the field name from the language code, such as "name_ko" for Korean.
        val languageTag = "name_${displayLanguage.language}"

        if (!isSupportedLanguage(languageTag)) {
            MapboxLogger.logE(TAG, "Locale: $displayLanguage is not supported.")
            return false
        }
        return true
    }

    private fun checkTiltChange(newTilt: Double) {
        // The 2.5D layers switch only on zero/non-zero tilt transitions. Turning them on is
        // skipped while parkingFlag is set, but turning them off always happens.
        if (previousTilt == 0.0 && newTilt != 0.0 && !parkingFlag) visible2_5DLayer(show2_5D)
        if (previousTilt != 0.0 && newTilt == 0.0) visible2_5DLayer(false)
        previousTilt = newTilt
    }
}
