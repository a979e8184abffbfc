/*
 * Tells the paging adapter that two entries are the same row when their ids match, and that the
 * row needs rebinding when the objects are not equal.
 */
package app.savedlocations

import androidx.recyclerview.widget.DiffUtil
import sg.bravetor.domain.models.account.SavedLocations

object SavedLocationsDiffCallback : DiffUtil.ItemCallback<SavedLocations>() {
    override fun areItemsTheSame(oldItem: SavedLocations, newItem: SavedLocations) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SavedLocations, newItem: SavedLocations) =
        oldItem == newItem
}
