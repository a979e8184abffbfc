/*
 * Compares two item lists for RecyclerView's DiffUtil by asking each old item, as a DomainModel,
 * to compare itself with the new item at the given position.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import sg.bravetor.domain.models.DomainModel

class BaseDiffCallback(private val oldItems: List<Any>, private val newItems: List<Any>) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only the old item is cast, so every old item must be a DomainModel; the new item is
        // passed through uncast.
        return (oldItems[oldItemPosition] as DomainModel<Any>).areItemsTheSame(
            newItems[newItemPosition]
        )
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldItems[oldItemPosition] as DomainModel<Any>).areContentsTheSame(
            newItems[newItemPosition]
        )
    }
}
