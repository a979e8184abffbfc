/*
 * Declares setup hooks for two dialog bindings; both bodies are empty.
 */
package app.dialog5

import app.databinding.CustomDialogBinding
import app.databinding.DialogBinding

fun setUpCustomDialog(binding: CustomDialogBinding) {
}

fun setUpDialog(binding: DialogBinding) {
}
