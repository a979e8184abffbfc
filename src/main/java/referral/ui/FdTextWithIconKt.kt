/*
 * Draws a row that holds a drawable icon at its start and styled text beside it, both centred
 * vertically. The caller's modifier applies only to the row.
 */
package referral.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun FdTextWithIcon(
    @DrawableRes iconRes : Int,
    text : String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth comes after the caller's modifier, so any size the caller set earlier in the
    // chain constrains it first.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services treat the icon as decorative and
        // read only the text.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null
        )

        // This uses a fresh Modifier rather than the caller's. The 16 dp start padding is the only
        // gap between the icon and the text.
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp),
            style = textStyle
        )
    }
}
