/*
 * Groups the elevation, colours and text style for a share text box. A composable factory fills
 * any value the caller omits from the current MaterialTheme's colour scheme and typography.
 */
package referral.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class TextBoxReferralAttribute(
    @get:Composable val tonalElevation: Dp,
    @get:Composable val shareTextColor: Color,
    @get:Composable val btnShareBgColor: Color,
    @get:Composable val shareTextStyle: TextStyle
) {
    companion object {
        /**
         * Defaults are evaluated at call time, so they follow whichever theme is in scope. The
         * button background stays Color.Unspecified unless given.
         */
        @Composable
        fun createDefault(
            shareTextColor: Color = MaterialTheme.colorScheme.w(),
            btnShareBgColor: Color = Color.Unspecified,
            shareTextStyle: TextStyle = MaterialTheme.typography.b(),
            tonalElevation: Dp = 0.dp
        ): TextBoxReferralAttribute {
            return TextBoxReferralAttribute(
                tonalElevation = tonalElevation,
                shareTextColor = shareTextColor,
                btnShareBgColor = btnShareBgColor,
                shareTextStyle = shareTextStyle
            )
        }
    }
}
