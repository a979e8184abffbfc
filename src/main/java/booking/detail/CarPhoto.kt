/*
 * Wraps a single image URL as a list item whose identity and content checks both use data-class
 * equality, meaning the URL.
 */
package booking.detail

import sg.bravetor.domain.models.DomainModel

data class CarPhoto(
    val imageUrl: String
) : DomainModel<CarPhoto> {
    override fun areItemsTheSame(item: CarPhoto): Boolean {
        return this == item
    }

    override fun areContentsTheSame(item: CarPhoto): Boolean {
        return this == item
    }
}
