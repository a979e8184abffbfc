/*
 * Base list adapter for filter choices: each item is shown as a CheckedTextView whose text and
 * checked mark come from the label and selected functions. Updates go through ListAdapter's
 * diffing, which delegates to the items' own areItemsTheSame and areContentsTheSame. A tap does
 * not toggle the view itself; the checked mark changes only when a list with the item's new
 * selected state is bound.
 */
package vehicle.adapter

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import sg.bravetor.domain.models.DomainModel

/** A grid of checkable labels, one per item; a tap hands the item to [onClick]. */
abstract class SelectableAdapter<T : DomainModel<T>>(
    private val label: (T) -> String,
    private val selected: (T) -> Boolean,
    private val onClick: (T) -> Unit,
) : ListAdapter<T, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<T>() {
    /**
     * Identity and content comparisons are left to the DomainModel items themselves.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.areItemsTheSame(newItem)
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem.areContentsTheSame(newItem)
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(CheckedTextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder.itemView as CheckedTextView).apply {
            text = label(item)
            isChecked = selected(item)
            // The listener captures the item bound at this position, so a rebind replaces it with
            // the current item.
            setOnClickListener { onClick(item) }
        }
    }
}
