/*
 * Lists the EV chargers on one floor under a title row. Position 0 shows evFloorItem.headerTitle,
 * and each later position shows one entry of evFloorItem.items, with a badge styled by its evType.
 * onBindViewHolder stores the bound item in the row view's tag. The ItemViewHolder click handler
 * reads that tag back and passes it to onItemFloorClick when the view's context implements
 * OnItemClickListener. Rows must therefore be bound before a click can deliver data.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hea.iot.smarthome.app.hillstate.R

class ParkingEVChargeFloorAdapter(
    private val evFloorItem: EVFloorItem,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }

    /**
     * The host implements this to learn which charger row was tapped. The row click handler calls
     * it only when the row view's context is an instance of this interface.
     */
    interface OnItemClickListener {
        fun onItemFloorClick(data: ParkingEVChargeFloorStatusData)
    }

    var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        // The extra position is the header row. With no items, only the title is shown.
        return evFloorItem.items.size + 1
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textType: TextView = itemView.findViewById(R.id.textTypeDetail)
        val textChargerLocation: TextView = itemView.findViewById(R.id.textTitleDetail)
        val textChargeStatus: TextView = itemView.findViewById(R.id.textSubtitleDetail)

        init {
            itemView.setOnClickListener {
                // This needs onBindViewHolder to have stored a ParkingEVChargeFloorStatusData in
                // the tag. If the tag is missing or holds another type, the cast throws instead of
                // skipping the click.
                val itemData = itemView.tag as ParkingEVChargeFloorStatusData
                val context = itemView.context
                // If the context does not implement OnItemClickListener, the click is dropped
                // silently.
                if (context is OnItemClickListener) {
                    context.onItemFloorClick(itemData)
                }
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerTitle: TextView = itemView.findViewById(R.id.headerText)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Bind header data
            holder.headerTitle.text = evFloorItem.headerTitle

        } else if (holder is ItemViewHolder) {
            // Bind item data
            val dataIndex = position - 1 // Trừ đi 1 vì đã có header
            // Example: position 1 maps to items[0]. An out-of-range position binds nothing,
            // including the tag the click handler depends on.
            if (dataIndex >= 0 && dataIndex < evFloorItem.items.size) {
                val items = evFloorItem.items[dataIndex]
                holder.textType.text = items.evTypeTitle
                holder.textChargerLocation.text = items.chargerlocation

                // evType only sets the badge's background and text colour. "완속" and "급속" each get
                // their own drawable, and any other value gets the combined one.
                val evType = items.evType

                // Mapping màu
                if (evType == "완속") {
                    // Buồng Màu Trắng
                    holder.textType.setBackgroundResource(R.drawable.bg_parking_charging_slow)
                    holder.textType.setTextColor(Color.parseColor("#FFFFFF"))

                } else if (evType == "급속") {
                    // Buồng Màu Cam
                    holder.textType.setBackgroundResource(R.drawable.bg_parking_charging_fast)
                    holder.textType.setTextColor(Color.parseColor("#DAB475"))

                } else {
                    // Buồng Màu Trắng và Cam
                    holder.textType.setBackgroundResource(R.drawable.bg_parking_charging_both)
                    holder.textType.setTextColor(Color.parseColor("#FFFFFF"))

                }

                // The tag is set on every bind. A recycled row therefore reports the item it
                // currently shows, not one it showed earlier.
                holder.itemView.tag = items
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header inflates its own header layout. Charger rows reuse
        // item_parking_ev_charging_detail_item_list, the same layout that
        // ParkingEVChargeDetailAdapter inflates for its header.
        return if (viewType == VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_parking_ev_charging_header_list,
                    parent,
                    false
                )
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_parking_ev_charging_detail_item_list,
                    parent,
                    false
                )
            ItemViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header. Every other position is a charger row.
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

}
