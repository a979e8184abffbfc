/*
 * Helps a RecyclerView diff match car park rows by id and rebind a row only when its data changed.
 */
package app.carpark

import androidx.recyclerview.widget.DiffUtil
import sg.bravetor.domain.models.rent.CarParkLocation

object CarParkDiffCallback : DiffUtil.ItemCallback<CarParkLocation>() {
    override fun areItemsTheSame(oldItem: CarParkLocation, newItem: CarParkLocation): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Relies on CarParkLocation's equals.
     */
    override fun areContentsTheSame(oldItem: CarParkLocation, newItem: CarParkLocation): Boolean {
        return oldItem == newItem
    }
}
