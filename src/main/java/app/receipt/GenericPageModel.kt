/*
 * Carries title, message, button text, drawable id and click callback for a page.
 */
package app.receipt

data class GenericPageModel(
    val title: String,
    val message: String,
    val textButton: String,
    val drawableResource: Int,
    val onActionClick: () -> Unit,
)
