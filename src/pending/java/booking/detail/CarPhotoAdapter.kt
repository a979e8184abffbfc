package booking.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui2.BaseListAdapter

class CarPhotoAdapter(
    private val onActionClicked: () -> Unit
) : BaseListAdapter<CarPhoto, BookingItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingItemViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val binding = ItemCarPhotoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The callback takes no arguments, so it does not say which photo was tapped.
        return BookingItemViewHolder(binding, onActionClicked)
    }

    override fun onBindViewHolder(holder: BookingItemViewHolder, position: Int) {
        holder.bindItem(items[position])
    }
}
