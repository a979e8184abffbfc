/*
 * Declares the hook ConfirmationDialog runs on its binding; its body is empty.
 */
package app.dialog5

import databinding.ConfirmationDialogBinding

fun setUpConfirmationDialog(binding: ConfirmationDialogBinding) {
}
