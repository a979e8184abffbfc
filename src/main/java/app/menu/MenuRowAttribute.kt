/*
 * Holds the display text, leading drawable resource and test tags for one menu row as an immutable
 * value.
 */
package app.menu

import androidx.annotation.DrawableRes

data class MenuRowAttribute constructor(

    val title: String,
    val subtitle: String,
    @DrawableRes val leadingIcon: Int,
    val leadingIconTestTag: String,
    val subtitleTestTag: String,
    val titleTestTag:String,
    val trailingIconTestTag: String

)
