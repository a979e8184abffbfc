/*
 * Draws the header row of the referral history list: a referral icon followed by a title line
 * whose text is formatted from referralCount. The row sits on a surface-coloured background.
 */
package app.referral.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import referral.R

@Composable
fun HeaderListReferralHistory(referralCount: Int, modifier: Modifier = Modifier) {
    // The caller's modifier goes on the Surface, so size and placement apply to the whole header.
    // The row inside adds its own fixed padding.
    Surface(
        modifier = modifier,
        color = MaterialTheme.colorScheme.surface,
        content = {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 28.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null contentDescription, accessibility services skip the icon, and the
                // text carries the meaning.
                Image(
                    painterResource(R.drawable.ic_referral_history),
                    contentDescription = null
                )
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = stringResource(R.string.referral_history_count, referralCount),
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    )
}
