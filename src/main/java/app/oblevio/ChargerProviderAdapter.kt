/*
 * Shows charging operators in a RecyclerView, each row with a name, an icon, an optional badge and
 * a divider. Assigning items replaces the contents and redraws every row. Each holder stores its
 * position and item through setItemAt, so a tap can read the item back with getItem and pass it to
 * callback.
 */
package app.oblevio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding2.LayoutSelectChargerItemBinding as ItemChargerProviderBinding
import app.common2.loadImageUrl
import app.ui2.BaseListAdapter
import app.ui2.BaseViewHolder
import sg.bravetor.domain.models.booking.CpoProvider

class ChargerProviderAdapter : BaseListAdapter() {

    /**
     * The setter copies into the existing list, so later changes to the caller's list are not
     * seen. (JVM getter renamed: BaseListAdapter's getItems() has the same signature.)
     */
    @get:JvmName("getProviderItems")
    var items: MutableList<CpoProvider> = mutableListOf()
        set(value) {
            // Copying first matters: if the caller passes this same list, clearing it would empty
            // the source before addAll runs.
            val copy = value.toList()
            field.clear()
            field.addAll(copy)
            notifyDataSetChanged()
        }
    /**
     * Must be assigned before any row is tapped, because reading an unset lateinit property
     * throws.
     */
    lateinit var callback: ((CpoProvider) -> Unit)

    override fun getItemCount(): Int = items.size

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        (holder as ProviderViewHolder).bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProviderViewHolder(
            ItemChargerProviderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        )

    inner class ProviderViewHolder(private val binding: ItemChargerProviderBinding) :
        BaseViewHolder(binding) {

        fun bind(position: Int, item: CpoProvider) = with(binding) {
            super.setItemAt(position, item)
            root.setOnClickListener(::onItemClick)
            tvName.text = item.name
            loadImageUrl(ivIconDialog, item.imgUrl)
            // A null flag hides the badge.
            binding.ivNew.isVisible = item.isNew ?: false
            // Only the last row hides its divider, so with three items position 2 has none.
            binding.divider.isVisible = position != items.size - 1
        }

        private fun onItemClick(view: View) {
            callback.invoke(getItem() as CpoProvider)
        }
    }
}
