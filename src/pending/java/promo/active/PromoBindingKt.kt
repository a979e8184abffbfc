package promo.active

import databinding.BindingHelper

/**
 * The body is empty, so calling this has no effect.
 */
fun checkBinding(binding: BindingHelper) {
}
