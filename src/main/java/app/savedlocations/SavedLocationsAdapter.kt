/*
 * Feeds paged SavedLocations into RecyclerView rows. SavedLocationsDiffCallback works out which
 * rows changed, and every row gets the same click callback.
 */
package app.savedlocations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import favouritebindings.ItemMySavedLocationsBinding as SavedLocationItemBinding
import sg.bravetor.domain.models.account.SavedLocations

class SavedLocationsAdapter(
    private val onActionClicked: (SavedLocations) -> Unit,
) : PagingDataAdapter<SavedLocations, SavedLocationViewHolder>(SavedLocationsDiffCallback) {

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SavedLocationViewHolder =
        SavedLocationViewHolder(
            binding = SavedLocationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onActionClicked = onActionClicked
        )

    override fun onBindViewHolder(holder: SavedLocationViewHolder, position: Int) {
        val item = getItem(position)
        // getItem gives null for placeholders that are not yet loaded; such a row keeps whatever
        // it last showed.
        if (item != null) {
            holder.bind(item)
        }
    }
}
