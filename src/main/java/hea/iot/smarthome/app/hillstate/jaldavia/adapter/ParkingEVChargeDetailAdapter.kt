/*
 * Shows one EV charger's details as a list. Row 0 is a header built from evDetailItem.headerItem,
 * and each later row shows one entry of evDetailItem.items. getItemViewType marks only position 0
 * as the header, onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills
 * the holder after checking its class. Positions are shifted by one, so items[i] appears at
 * adapter position i + 1. The EVDetailItem is fixed at construction, and no method replaces it.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hea.iot.smarthome.app.hillstate.R

class ParkingEVChargeDetailAdapter(
    private val evDetailItem: EVDetailItem,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }

    override fun getItemCount(): Int {
        // The extra row is the header. With an empty items list the count is 1, so only the header
        // is shown.
        return evDetailItem.items.size + 1
    }

    /**
     * Looks up the header's TextViews once per inflated view, so rebinding a recycled row does not
     * repeat findViewById.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textEVType: TextView = itemView.findViewById(R.id.textTypeDetail)
        val textChargerLocation: TextView = itemView.findViewById(R.id.textTitleDetail)
        val textStatus: TextView = itemView.findViewById(R.id.textSubtitleDetail)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textTitle: TextView = itemView.findViewById(R.id.title)
        val textInformation: TextView = itemView.findViewById(R.id.information)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Bind header data
            holder.textEVType.text = evDetailItem.headerItem.evTypeTitle
            holder.textChargerLocation.text = evDetailItem.headerItem.chargerlocation

            // evType picks the badge style, while evTypeTitle is the text shown in that badge. The
            // two fields are read separately.
            val evType = evDetailItem.headerItem.evType

            // Mapping màu
            if (evType == "완속") {
                // Buồng Màu Trắng
                holder.textEVType.setBackgroundResource(R.drawable.bg_parking_charging_slow)
                holder.textEVType.setTextColor(Color.parseColor("#FFFFFF"))
            } else if (evType == "급속") {
                // Buồng Màu Cam
                holder.textEVType.setBackgroundResource(R.drawable.bg_parking_charging_fast)
                holder.textEVType.setTextColor(Color.parseColor("#DAB475"))
            } else {
                // Buồng Màu Trắng và Cam
                holder.textEVType.setBackgroundResource(R.drawable.bg_parking_charging_both)
                holder.textEVType.setTextColor(Color.parseColor("#FFFFFF"))
            }

        } else if (holder is ItemViewHolder) {
            // Bind item data
            val dataIndex = position - 1 // Trừ đi 1 vì đã có header
            // Example: position 3 maps to items[2]. A position outside items binds nothing, so the
            // holder keeps whatever text it last showed.
            if (dataIndex >= 0 && dataIndex < evDetailItem.items.size) {
                val items: ParkingEVChargeDetailData = evDetailItem.items[dataIndex]
                holder.textTitle.text = items.title
                holder.textInformation.text = items.information
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType. VIEW_TYPE_HEADER gets the header holder, and any
        // other value gets an item holder. The layout inflated here must contain textTypeDetail,
        // textTitleDetail and textSubtitleDetail, or the non-null fields in HeaderViewHolder fail
        // as soon as the holder is built.
        return if (viewType == VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_parking_ev_charging_detail_item_list,
                    parent,
                    false
                )
            HeaderViewHolder(view)
        } else {
            // Item rows need a layout that has the title and information ids that ItemViewHolder
            // looks up.
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_parking_ev_charging_detail_list,
                    parent,
                    false
                )
            ItemViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header, so an empty items list still yields one header row.
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    /**
     * The body is empty, so any click routed to this listener has no effect.
     */
    override fun onClick(p0: View?) {}

}
