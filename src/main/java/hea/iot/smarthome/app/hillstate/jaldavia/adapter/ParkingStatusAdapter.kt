/*
 * Lists parking occupancy per floor, one row per ParkingSpaceInfoByFloor, showing the floor name
 * and the available/total counts. Each row view's tag holds its floor string. A row click hands
 * that string to the context when the context implements OnItemClickListener. updateData rewrites
 * the same list object that was passed to the constructor, and then redraws every row.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hea.iot.smarthome.app.hillstate.R

import java.util.ArrayList

class ParkingStatusAdapter(
    private val items: ArrayList<ParkingSpaceInfoByFloor>,
) : RecyclerView.Adapter<ParkingStatusAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textFloor: TextView = itemView.findViewById(R.id.textViewTitle)
        val textStatusCount: TextView = itemView.findViewById(R.id.textViewSubtitle)

        init {
            itemView.setOnClickListener {
                val data = itemView.tag
                // The tag is set in onBindViewHolder. The type check turns a click on an unbound
                // row into a no-op, and the safe cast drops the click when the context is not a
                // listener.
                if (data is String) {
                    ((itemView.context) as? OnItemClickListener)?.onItemFloorClick(data)
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemFloorClick(floor: String)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newData: ArrayList<ParkingSpaceInfoByFloor>) {
        // This mutates the caller's list in place. If newData is that same list, clear() empties
        // it first, nothing is added back, and the adapter shows no rows.
        items.clear()
        items.addAll(newData)
        // All rows are redrawn because no per-row change is computed. The lint warning about this
        // is suppressed above.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textFloor.text = item.floor
        // Example: 12 available out of 40 total shows as "12/40".
        holder.textStatusCount.text = "${item.availableSpaceCount}/${item.totalSpaceCount}"
        holder.itemView.tag = item.floor

        // The colour alternates by row position, not by occupancy: even positions are green and
        // odd positions are yellow, whatever the counts.
        if (position % 2 == 0) {
            // Màu Xanh
            holder.textStatusCount.setBackgroundResource(R.drawable.bg_parking_status_itemlist_count_green)
            holder.textStatusCount.setTextColor(Color.parseColor("#5AC93F"))
        } else {
            // Màu Vàng
            holder.textStatusCount.setBackgroundResource(R.drawable.bg_parking_status_itemlist_count_yellow)
            holder.textStatusCount.setTextColor(Color.parseColor("#FFB800"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_parking_current_status_list, parent, false)
        return ViewHolder(view)
    }
}
