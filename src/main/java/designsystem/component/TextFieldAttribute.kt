/*
 * Bundles the seven settings of a text field (error and enabled flags, single-line mode, keyboard
 * options, placeholder and text styles, interaction source) into one immutable value. Callers
 * build it through the composable create factory. The factory fills any unset argument from the
 * current MaterialTheme and from a remembered MutableInteractionSource, so it must run inside
 * composition. Equality and hashing cover every stored field, so the object can serve as a key or
 * be compared between recompositions.
 */
package designsystem.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.MaterialTheme

class TextFieldAttribute(private val isError: Boolean, private val isEnable: Boolean, private val singleLine: Boolean, private val keyboardOptions: KeyboardOptions, private val placeholderTextStyle: TextStyle, private val textStyle: TextStyle, private val interactionSource: MutableInteractionSource) {
    @Composable
    fun getInteractionSource(): MutableInteractionSource {
        return interactionSource
    }

    @Composable
    fun getKeyboardOptions(): KeyboardOptions {
        return keyboardOptions
    }

    @Composable
    fun getPlaceholderTextStyle(): TextStyle {
        return placeholderTextStyle
    }

    @Composable
    fun getSingleLine(): Boolean {
        return singleLine
    }

    @Composable
    fun getTextStyle(): TextStyle {
        return textStyle
    }

    /**
     * All seven fields are compared, matching the set hashCode mixes in, so equal attributes
     * always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this type check accepts only TextFieldAttribute itself.
        if (other !is TextFieldAttribute) return false
        val attribute = other
        if (isError != attribute.isError) return false
        if (isEnable != attribute.isEnable) return false
        if (singleLine != attribute.singleLine) return false
        if (keyboardOptions != attribute.keyboardOptions) return false
        if (placeholderTextStyle != attribute.placeholderTextStyle) return false
        if (textStyle != attribute.textStyle) return false
        if (interactionSource != attribute.interactionSource) return false
        return true
    }

    @Composable
    fun getIsEnable(): Boolean {
        return isEnable
    }

    @Composable
    fun getIsError(): Boolean {
        return isError
    }

    override fun hashCode(): Int {
        // Booleans hash as 1 or 0
        var result = if (isError) 1 else 0
        // Each step multiplies by 31 and adds the next field; for isError=true, isEnable=true,
        // singleLine=false the sum goes 1, then 32, then 992.
        result = 31 * result + (if (isEnable) 1 else 0)
        result = 31 * result + (if (singleLine) 1 else 0)
        result = 31 * result + keyboardOptions.hashCode()
        result = 31 * result + placeholderTextStyle.hashCode()
        result = 31 * result + textStyle.hashCode()
        result = 31 * result + interactionSource.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextFieldAttribute(isError=$isError, isEnable=$isEnable, singleLine=$singleLine, keyboardOptions=$keyboardOptions, placeholderTextStyle=$placeholderTextStyle, textStyle=$textStyle, interactionSource=$interactionSource)"
    }

    companion object Companion {
        /**
         * Defaults are read from MaterialTheme at the call, so they follow the theme in effect
         * where create is invoked.
         */
        @Composable
        fun create(
            isError: Boolean = false,
            isEnable: Boolean = true,
            singleLine: Boolean = true,
            keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
            placeholderTextStyle: TextStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)),
            textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
            interactionSource: MutableInteractionSource = remember {
                MutableInteractionSource()
            }
        ): TextFieldAttribute {
            return TextFieldAttribute(isError, isEnable, singleLine, keyboardOptions, placeholderTextStyle, textStyle, interactionSource)
        }
    }
}
