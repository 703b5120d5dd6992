/*
 * Flattens a list of station groups into one RecyclerView list, where each group adds a header row
 * followed by one row per item in its items. Every position lookup (view type, binding, floor
 * title and EV type) walks the groups with the same running counter. Each group's header sits at
 * the group's start index and its items take the next indices. Item rows are cast to
 * ParkingEVChargeTotalStatusData and styled by evType. Taps on item rows report the flat position
 * to itemClickListener.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hea.iot.smarthome.app.hillstate.R

class ParkingEVChargeTotalAdapter(
    private val evTotalItemList: List<EVTotalItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Each ItemViewHolder gets this listener in its constructor, so setting it later does not
     * reach holders that already exist.
     */
    var itemClickListener: ParkingEVChargeTotalAdapter.OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemTotalClick(position: Int)
    }

    /**
     * Returns evTypeTitle for a charger row, and the fixed "완속" string for header rows or
     * positions past the end. With groups of 2 and 3 items, position 5 passes header 0 and items
     * 1–2, so the counter reaches 3. Header 3 then raises the counter to 4, and 5 < 4+3 picks
     * index 1 of the second group.
     */
    fun getEVTypeAtPosition(position: Int): String {
        var currentPosition = 0

        for (stationItem in evTotalItemList) {
            if (position == currentPosition) {
                return "완속"
            }
            currentPosition++

            val chargerCount = stationItem.items.size
            if (position < currentPosition + chargerCount) {
                val chargerIndex = position - currentPosition
                val chargerItem = stationItem.items[chargerIndex] as ParkingEVChargeTotalStatusData
                return chargerItem.evTypeTitle
            }
            currentPosition += chargerCount
        }

        return "완속"
    }

    /**
     * After the header and items are added, the counter is one past the group's last row, so
     * position < counter means the row belongs to this group. With groups of 2 and 3, position 2
     * gives counter 3 and returns the first header. Positions out of range give "".
     */
    fun getFloorFromPosition(position: Int): String {
        var currentPosition = 0

        for (stationItem in evTotalItemList) {
            if (position == currentPosition) {
                return stationItem.headerTitle
            }
            currentPosition++
            currentPosition += stationItem.items.size

            if (position < currentPosition) {
                return stationItem.headerTitle
            }
        }

        return ""
    }

    /**
     * One row per header plus one per item, so groups of 2 and 3 items give 7 rows.
     */
    override fun getItemCount(): Int {
        var count = 0
        for (stationItem in evTotalItemList) {
            count++ // 헤더
            count += stationItem.items.size // 충전기 아이템
        }
        return count
    }

    /**
     * Any position not matched inside the groups, including ones past the end, is treated as an
     * item row.
     */
    override fun getItemViewType(position: Int): Int {
        var currentPosition = 0

        for (stationItem in evTotalItemList) {
            if (position == currentPosition) {
                return VIEW_TYPE_HEADER
            }
            currentPosition++

            val chargerCount = stationItem.items.size
            if (position < currentPosition + chargerCount) {
                return VIEW_TYPE_ITEM
            }
            currentPosition += chargerCount
        }

        return VIEW_TYPE_ITEM
    }

    /**
     * Uses the same walk as getItemViewType, so each cast matches the holder type that
     * onCreateViewHolder made for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var currentPosition = 0

        for (stationItem in evTotalItemList) {
            if (position == currentPosition) {
                val headerHolder = holder as HeaderViewHolder
                headerHolder.headerTitle.text = stationItem.headerTitle
                return
            }
            currentPosition++

            val chargerCount = stationItem.items.size
            if (position < currentPosition + chargerCount) {
                val chargerIndex = position - currentPosition
                val chargerItem = stationItem.items[chargerIndex] as ParkingEVChargeTotalStatusData
                val itemHolder: ParkingEVChargeTotalAdapter.ItemViewHolder =
                    holder as ParkingEVChargeTotalAdapter.ItemViewHolder
                itemHolder.textType.text = chargerItem.evTypeTitle
                itemHolder.textTitle.text = chargerItem.availableCount
                itemHolder.textSubTitle.text = chargerItem.usedCount

                // evType 1 and 2 each get their own background and text color, and any other value
                // uses the combined background.
                when (chargerItem.evType) {
                    1 -> {
                        itemHolder.textType.setBackgroundResource(R.drawable.bg_parking_charging_slow)
                        itemHolder.textType.setTextColor(Color.parseColor("#FFFFFF"))
                    }

                    2 -> {
                        itemHolder.textType.setBackgroundResource(R.drawable.bg_parking_charging_fast)
                        itemHolder.textType.setTextColor(Color.parseColor("#DAB475"))
                    }

                    else -> {
                        itemHolder.textType.setBackgroundResource(R.drawable.bg_parking_charging_both)
                        itemHolder.textType.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                }
                return
            }
            currentPosition += chargerCount
        }
    }

    /**
     * Any viewType other than the header value inflates an item row and passes it the current
     * itemClickListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_parking_ev_charging_header_list, parent, false)
                HeaderViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_parking_ev_charging_total_list, parent, false)
                ParkingEVChargeTotalAdapter.ItemViewHolder(view, itemClickListener)
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerTitle: TextView = itemView.findViewById(R.id.headerText)
    }

    class ItemViewHolder(itemView: View, private val clickListener: ParkingEVChargeTotalAdapter.OnItemClickListener?) :
        RecyclerView.ViewHolder(itemView) {
        val textType: TextView = itemView.findViewById(R.id.textType)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val textSubTitle: TextView = itemView.findViewById(R.id.textSubtitle)

        init {
            itemView.setOnClickListener {
                notifyItemClicked(this, it)
            }
        }

        /**
         * adapterPosition counts header rows too, which matches the flat positions that
         * getFloorFromPosition and getEVTypeAtPosition expect.
         */
        private fun notifyItemClicked(holder: ParkingEVChargeTotalAdapter.ItemViewHolder, view: View) {
            // 콜백 호출
            holder.clickListener?.onItemTotalClick(holder.adapterPosition)
        }
    }
}
