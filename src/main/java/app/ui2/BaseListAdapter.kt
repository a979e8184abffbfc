/*
 * Base RecyclerView adapter that keeps its own list of items. It replaces the list through
 * submitList and binds each position by storing that item in a BaseViewHolder.
 */
package app.ui2

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: MutableList<Any> = mutableListOf()

    /**
     * Returns the live list, so changes made through it are not reported to the RecyclerView
     * unless the caller notifies it.
     */
    protected fun getItems(): MutableList<Any> {
        return items
    }

    init {
        items = mutableListOf()
    }

    @CallSuper
    open fun bindItem(holder: BaseViewHolder, position: Int) {
        holder.setItem(items[position])
    }


    /**
     * call when the data set has changed.
     * @param list A new [List] of items, or null for an empty list.
     */
    fun submitList(list: List<Any>?) {
        val oldList = items
        items = (list ?: emptyList<Any>()).toMutableList()
        // When the old list is empty there is nothing to diff, so the whole view is refreshed; for
        // example, old [] and new [a, b] gives a full rebind. Otherwise DiffUtil runs on this
        // thread and dispatches only the changed positions.
        if (oldList.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        val diffCallback = BaseDiffCallback(oldItems = oldList, newItems = items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)

    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Subclasses must create BaseViewHolder instances, or this cast throws.
        bindItem(holder as BaseViewHolder, position)
    }
}
