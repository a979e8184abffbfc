/*
 * Binds a CarPhoto into a list row. Glide loads its imageUrl into iconImage, and a tap on the row
 * calls onActionClicked without saying which photo was tapped.
 */
package booking.detail

import app.ui2.BaseViewHolder
import com.bumptech.glide.Glide
import app.booking.ui.ImageOnlyBinding as ItemBookingBinding

class BookingItemViewHolder(
    private val binding: ItemBookingBinding,
    private val onActionClicked: () -> Unit,
) : BaseViewHolder(binding) {

    override fun setItem(item: Any?) {
        // item must be a CarPhoto; anything else, null included, throws ClassCastException.
        item as CarPhoto
        with(receiver = binding) {
            Glide.with(binding.root.context).load(item.imageUrl).into(iconImage)

            root.setOnClickListener {
                onActionClicked.invoke()
            }
        }
    }
}
