package promo.active.dialog

import databinding.ActivePromoListBinding

/**
 * The body is empty, as with promo.active.checkBinding, so calling this has no effect.
 */
fun setupActivePromoList(binding: ActivePromoListBinding) {
}
