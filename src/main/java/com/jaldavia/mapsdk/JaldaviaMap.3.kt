package com.jaldavia.mapsdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.ViewGroup
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.LayerUtils
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.jaldavia.mapsdk.dataclass.ParkingLotInfo
import com.jaldavia.mapsdk.dataclass.ParkingPatternInfo

open class JaldaviaMap(context: Context): MapView(context) {
    private var parkingFloorShowFlag: Boolean = false
    private var parkingFloorPosition: Int = 0
    private var parkingFloorMarginLeft: Int = 0
    private var parkingFloorMarginTop: Int = 0
    private var parkingFloorMarginRight: Int = 0
    private var parkingFloorMarginBottom: Int = 0

    private val parkingFloorLinearLayout: LinearLayout = LinearLayout(context)

    internal var parkingInfoData: ParkingLotInfo? = null

    /** 파킹 레이어 상세 도형 적용 */
    internal fun addParkingDetailPolygonLayer(style: Style) {
        // The cast throws if the style has no layer with this id or that layer is not a fill
        // layer.
        val parkingDetailPolygonlayer = LayerUtils.getLayer(style, "parking_detail_polygon_layer") as FillLayer
        // Below the parking minimum zoom the whole detail layer is hidden, whatever the
        // expressions below evaluate to.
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

        // Each entry adds the same type == "floor" test, and a case expression stops at the first
        // true test, so only the first floor entry met here takes effect.
        for (key in floorKeys) {
            val floorKey = "floor_$key"
            parkingStylePatternInfo[getTheme(style)].style[floorKey]?.forEachIndexed { _, element ->
                val typeExpression = Expression.eq(Expression.get("type"), Expression.literal("floor"))
                fillColorExpressions.add(typeExpression)
                // parseColor throws IllegalArgumentException if fc is not a colour string such as
                // "#RRGGBB".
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
            // Keys listed in the map but holding null are skipped instead of failing.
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
            // This tests for the number 1, while the entries above test strings, so it only
            // matches numeric facility_type values. It is appended once per facility key, after
            // that key's own entries; only the first copy can ever match.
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
        // The plain and "_b" names are registered from the same drawable, so both names render the
        // same bitmap.
        drawableIds.forEach { (resId, fileName) ->
            style.addImage(fileName, BitmapFactory.decodeResource(resources, resId))
        }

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
            // The icon name comes from element.m, so a facility_N entry shows the image registered
            // above under that name.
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
        // With overlap off, icons that collide on screen are hidden instead of drawn on top of
        // each other.
        parkingDetailSymbollayer.iconAllowOverlap(false)
        parkingDetailSymbollayer.iconAnchor(IconAnchor.CENTER)
    }

    @SuppressLint("ClickableViewAccessibility")
    internal fun addParkingFloor() {
        // Nothing is built unless the floor selector is enabled. Stale views are removed first so
        // repeated calls do not stack overlays.
        if (!parkingFloorShowFlag) return
        removeParkingFloor()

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
            // These are raw pixels, not dp.
            setMargins(
                parkingFloorMarginLeft,
                parkingFloorMarginTop,
                parkingFloorMarginRight,
                parkingFloorMarginBottom
            )

            // The value is compared whole. Gravity flags use separate bits, so a sum such as TOP +
            // LEFT equals TOP or LEFT. A value carrying any other flag, such as CENTER, matches no
            // branch and gets RelativeLayout's default top-left placement.
            when (parkingFloorPosition) {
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

        // One layout instance is reused on every call. addView throws if it still has a parent,
        // and each call appends a new list and label to it.
        parkingFloorLinearLayout.layoutParams = layoutParams
        parkingFloorLinearLayout.orientation = LinearLayout.VERTICAL
        relativeLayout.addView(parkingFloorLinearLayout)

        // GradientDrawable
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = 20f
        gradientDrawable.setStroke(1, Color.parseColor("#1f1f1f"))
        gradientDrawable.color = ColorStateList.valueOf(Color.parseColor("#ffffff"))

        // TextView
        val textView = TextView(context)
        // Width and padding are pixels; textSize 17F is in sp.
        textView.layoutParams = FrameLayout.LayoutParams(150, FrameLayout.LayoutParams.WRAP_CONTENT)
        textView.text = parkingInfoData?.select_floor
        textView.textSize = 17F
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.setTextColor(Color.parseColor("#1f1f1f"))
        textView.setPadding(27, 18, 27, 18)
        // The same drawable backs both the label and the list, so a change to it shows on both.
        textView.background = gradientDrawable

        // ListView
        val listView = ListView(context)
        listView.layoutParams = ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT)
        listView.dividerHeight = 0
        listView.isScrollContainer = true
        listView.background = gradientDrawable
        // INVISIBLE rather than GONE keeps the list's space in the vertical layout. The label
        // under it stays put when the list is toggled, and the list still gets laid out and
        // measured while hidden.
        listView.visibility = View.INVISIBLE

        // ListView 높이가 350 을 넘으면 350 으로 제한
        listView.viewTreeObserver.addOnGlobalLayoutListener {
            // This runs after every layout pass and caps the list at 350 px, so longer floor lists
            // scroll inside it.
            if (listView.height > 350) {
                val params = listView.layoutParams
                params.height = 350
                listView.layoutParams = params
            }
        }

        // The cast throws if parkingInfoData or floor_info is null, or if the list is not an
        // ArrayList.
        val listData = parkingInfoData?.floor_info as ArrayList<String>
        listView.adapter = ArrayAdapter(context,R.layout.parking_list_item_activated_1,listData)

        // 상위 뷰와 ListView 스크롤 충돌 해결
        listView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE ->{
                    // This stops the map from taking over drags that start on the list. Returning
                    // false lets the ListView still handle its own scrolling and clicks.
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
            listView.visibility = View.INVISIBLE
            parkingInfoData?.let {info ->
                if (info.select_floor != selectedItem) {
                    info.select_floor = selectedItem
                    changeParkingDetailFloor(info)
                }
            }
        }

        // The list is added first so it opens above the label in the vertical layout.
        parkingFloorLinearLayout.addView(listView)
        parkingFloorLinearLayout.addView(textView)
        textView.setOnClickListener {
            if (listView.visibility == View.INVISIBLE) {
                listView.visibility = View.VISIBLE
            } else {
                listView.visibility = View.INVISIBLE
            }
        }
        // Added as a child of the map view, so it draws on top of the map.
        addView(relativeLayout)
    }

    companion object {
        /**
         * This is shared by every JaldaviaMap instance and indexed by getTheme(style). A theme index
         * beyond its size throws IndexOutOfBoundsException in the layer methods.
         */
        private var parkingStylePatternInfo: MutableList<ParkingPatternInfo> = mutableListOf()
    }
}
