/*
 * Shows one saved location as a list row. bind sets the capitalised address and the category text,
 * then picks the icon background from the category: "home" and "work" are matched
 * case-insensitively, and any other value gets the default background. bind also stores the item
 * through super.setItem. A click on the row reads that stored item back and passes it to
 * onActionClicked, so a row must be bound before its clicks can deliver an item.
 */
package app.savedlocations

import android.view.View
import androidx.core.content.ContextCompat
import app.common2.TextFormatter
import favouritebindings.ItemMySavedLocationsBinding as SavedLocationItemBinding
import app.resources.Drawables
import app.ui2.BaseViewHolder
import sg.bravetor.domain.models.account.SavedLocations
import java.util.Locale

class SavedLocationViewHolder(
    private val binding: SavedLocationItemBinding,
    private val onActionClicked: (SavedLocations) -> Unit,
) : BaseViewHolder(binding) {

    init {
        binding.root.setOnClickListener(::onItemClick)
    }

    private fun onItemClick(view: View) {
        onActionClicked(getItem() as SavedLocations)
    }

    override fun setItem(item: Any?) {
        bind(item as SavedLocations)
    }

    fun bind(item: SavedLocations) {
        super.setItem(item)

        binding.addressText.text =
            TextFormatter.capitalizeWords(item.address.toString())
        binding.categoryText.text = item.category.toString()

        checkBinding(binding)

        // The !! here throws on a null category, after the text fields have already been set.
        if (item.category!!.lowercase(Locale.ROOT) == "home") {

            binding.categoryIcon.background =
                ContextCompat.getDrawable(binding.root.context, Drawables.homeBackground)

        } else if (item.category!!.lowercase(Locale.ROOT) == "work") {

            binding.categoryIcon.background =
                ContextCompat.getDrawable(binding.root.context, Drawables.workBackground)

        } else {

            binding.categoryIcon.background =
                ContextCompat.getDrawable(binding.root.context, Drawables.defaultBackground)

        }

    }
}
