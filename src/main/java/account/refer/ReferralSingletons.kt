/*
 * Holds the composable lambdas that the referral screen reuses: the toolbar title and back icon it
 * draws, plus an empty body and a preview with no-op callbacks.
 */
package account.refer

import account.R
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object ReferralSingletons {
    /**
     * Draws nothing and ignores the padding, so only the toolbar shows.
     */
    internal val emptyContent: @Composable (PaddingValues) -> Unit = { }

    internal val preview: @Composable () -> Unit = {
        ReferralScreen(
            onNavigateUp = { },
            referralContent = emptyContent,
        )
    }

    /**
     * Kept as values so ReferralScreen can pass them straight into the TopAppBar and IconButton
     * slots.
     */
    internal val title: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.testTag("tv_register")
        )
    }

    /**
     * With a null contentDescription, the icon has no spoken label.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(id = R.drawable.refer_icon), contentDescription = null)
    }
}
