/*
 * Backs a RecyclerView of car park vehicles: the adapter keeps its own copy of the rows and gives
 * each inflated detail-layout holder the click callback it was built with.
 */
package app.carpark.state

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailLayoutBinding
import sg.bravetor.domain.models.rent.CarParkListVehicles

class CarParkListAdapter(
    private val onActionClicked: (CarParkListVehicles) -> Unit
) : RecyclerView.Adapter<CarParkViewHolder>() {

    private val items = ArrayList<CarParkListVehicles>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarParkViewHolder {
        val binding = DetailLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CarParkViewHolder(binding, onActionClicked)
    }

    /**
     * Replaces all rows with a copy of the given list and redraws every row, since no diff is
     * computed; an empty list leaves the view blank.
     */
    fun submitList(list: List<CarParkListVehicles>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CarParkViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
