/*
 * checkBinding accepts an ActivePromoBinding, but its body is empty, so calls have no effect.
 */
package promo.active

import databinding.ActivePromoBinding

fun checkBinding(binding: ActivePromoBinding) {
}
