/*
 * Pairs a snackbar message with its success flag, and factory returns one shared default instance
 * on every access.
 */
package promo.active

data class SnackBarAttribute(
    val message: String,
    val isPromoCodeAddedSuccessfully: Boolean
) {
    companion object {
        private val empty = SnackBarAttribute(
            message = "",
            isPromoCodeAddedSuccessfully = false
        )

        @JvmStatic
        val factory: SnackBarAttribute
            get() = empty
    }
}
