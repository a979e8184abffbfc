/*
 * Declares the hook ExtensionPriceDialog runs on its binding; its body is empty.
 */
package app.dialog5

import databinding.ExtensionPriceDialogBinding

fun setUpExtensionPriceDialog(binding: ExtensionPriceDialogBinding) {
}
