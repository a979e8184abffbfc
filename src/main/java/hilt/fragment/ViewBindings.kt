package hilt.fragment

import databinding.PromoWalletBinding

abstract class ViewBindings {

    /**
     * bind has an empty body, so calling it leaves the binding unchanged.
     */
    companion object {

        /**
         * Binding hook for the promo wallet screen; it makes no changes to [binding].
         * @param binding The PromoWalletBinding instance for accessing UI components.
         */
        fun bind(binding: PromoWalletBinding) {
        }
    }
}
