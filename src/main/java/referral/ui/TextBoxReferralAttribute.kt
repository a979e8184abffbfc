/*
 * Bundles optional visual settings for TextBoxReferral, and only the composable create function
 * can build instances because the constructor is private.
 */
package referral.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

class TextBoxReferralAttribute private constructor(
    val btnShareBgColor: Color,
    val shareTextColor: Color,
    val shareTextStyle: TextStyle?,
    val tonalElevation: Dp,
) {
    companion object {
        /**
         * The defaults are unspecified markers rather than real values: TextBoxReferral turns an
         * unspecified elevation into 0.dp and a null text style into bodyMedium.
         */
        @Composable
        fun create(
            btnShareBgColor: Color = Color.Unspecified,
            shareTextColor: Color = Color.Unspecified,
            shareTextStyle: TextStyle? = null,
            tonalElevation: Dp = Dp.Unspecified
        ) = TextBoxReferralAttribute(
            btnShareBgColor = btnShareBgColor,
            shareTextColor = shareTextColor,
            shareTextStyle = shareTextStyle,
            tonalElevation = tonalElevation
        )
    }
}
