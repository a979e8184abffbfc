/*
 * Supplies RecyclerView rows for car photos. Each holder inflates item_car_image, binds it through
 * ImageOnlyBindingImpl and receives the shared click callback, while BaseListAdapter's bindItem
 * fills each position.
 */
package booking.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.booking.ui.ImageOnlyBindingImpl
import app.ui2.BaseListAdapter
import triplayout.LayoutIds

class CarPhotoAdapter(
    private val onActionClicked: () -> Unit
) : BaseListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingItemViewHolder {
        val binding = ImageOnlyBindingImpl(
            DataBindingUtil.getDefaultComponent(),
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_car_image, parent, false)
        )
        return BookingItemViewHolder(binding, onActionClicked)
    }

    /**
     * The cast assumes every holder came from onCreateViewHolder above; any other holder type
     * would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BookingItemViewHolder, position)
    }
}
