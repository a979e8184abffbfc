/*
 * Receives the inflated promo detail binding and changes nothing on it.
 */
package promo.details

import databinding.FragmentPromoDetailBinding

internal fun bind(binding: FragmentPromoDetailBinding) {
}
