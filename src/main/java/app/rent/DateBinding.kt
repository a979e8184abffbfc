/*
 * Takes the picker sheet's binding after view setup and does nothing with it.
 */
package app.rent

import app.ui.binding.DateTimeDialogBinding

fun checkBinding(binding: DateTimeDialogBinding) {}
