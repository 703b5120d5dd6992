/*
 * Spinner adapter that shows ParkingSpace entries by parkingName and highlights one selected row
 * with a colored label and a visible check icon. selectedPosition starts at -1, so nothing is
 * highlighted until one of the setSelectedPosition overloads runs. Both overloads redraw through
 * notifyDataSetChanged. getView reuses convertView but sets the text color, icon visibility and
 * background in both branches, so a recycled row keeps no leftover styling.
 */
package hea.iot.smarthome.app.hillstate.jaldavia.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import hea.iot.smarthome.app.hillstate.R

class ParkingSpaceSpinnerAdapter(
    context: Context,
    private val items: List<ParkingSpace>
) : ArrayAdapter<ParkingSpace>(context, 0, items) {

    private var selectedPosition = -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_jaldavia_dropdown_spinner, parent, false)

        val tvName : TextView = view.findViewById(R.id.spinner_item_text)
        val imgChecked : ImageView = view.findViewById(R.id.checkbox_icon)
        val itemContainer : ConstraintLayout = view.findViewById(R.id.itemContainer)

        tvName.text = items[position].parkingName

        if (position == selectedPosition) {
            tvName.setTextColor(Color.parseColor("#736356"))
            imgChecked.visibility = View.VISIBLE
            // Only the final row, at items.size - 1, gets a drawable background; the others get a
            // flat color.
            if(position == items.size -1 ) {
                itemContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_parking_map_spinner_dropdown_bottom_selected)
            }else{
                itemContainer.setBackgroundColor(Color.parseColor("#FAFAFA"))
            }
        }else{
            tvName.setTextColor(Color.parseColor("#000000"))
            imgChecked.visibility = View.GONE

            if(position == items.size -1 ) {
                itemContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_parking_map_spinner_dropdown_bottom)
            }else{
                itemContainer.setBackgroundColor(Color.parseColor("#ffffff"))
            }
        }

        return view
    }

    /**
     * The index is taken as given; values outside the list leave every row unhighlighted.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged() // 현재 Spinner에 적용된 항목 업데이트
    }
    /**
     * Matching uses ParkingSpace equality. The last matching index wins, and with no match the
     * earlier selection stays.
     */
    fun setSelectedPosition(parkingSpace: ParkingSpace) {
        items.forEachIndexed{index, space->
            if(space == parkingSpace) {
                selectedPosition = index
            }
        }

        notifyDataSetChanged() // 현재 Spinner에 적용된 항목 업데이트
    }
}
