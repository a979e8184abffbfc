/*
 * Bundles a text field's text, test tags, error state and callbacks. By default, validateInput
 * accepts any string and inputValueChanged does nothing.
 */
package designsystem.component

import androidx.compose.ui.text.AnnotatedString

data class TextFieldModel(
    val header: AnnotatedString,
    val headerTestTag: String,
    val textFieldTestTag: String,
    val textFieldValue: String,
    val placeholder: String,
    val showErrorMessage: Boolean,
    val errorMsg: String,
    val errorMsgTestTag: String,
    val validateInput: (String) -> Boolean = { true },
    val inputValueChanged: (String) -> Unit = {},

    )
