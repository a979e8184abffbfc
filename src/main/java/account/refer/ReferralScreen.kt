/*
 * Builds the shell of the referral screen: a Material 3 Scaffold with a top bar that shows the
 * shared title and a back button from ReferralSingletons. The caller supplies both the body and
 * the up-navigation action. Test tags on the scaffold and toolbar are exposed as resource IDs.
 */
package account.refer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * The opt-in covers TopAppBar, which is an experimental Material 3 API, and testTagsAsResourceId,
 * which is an experimental Compose UI semantics flag.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun ReferralScreen(
    onNavigateUp: () -> Unit,
    referralContent: @Composable (PaddingValues) -> Unit,
    modifier: Modifier = Modifier
) {
    // systemBarsPadding is applied before Scaffold, so the whole screen sits inside the system
    // bars. Scaffold hands the space taken by the top bar to referralContent as PaddingValues.
    Scaffold(
        modifier = modifier
            .semantics { testTagsAsResourceId = true }
            .systemBarsPadding(),
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("refer_view.toolbar"),
                title = ReferralSingletons.title,
                navigationIcon = {
                    IconButton(
                        onClick = onNavigateUp,
                        content = ReferralSingletons.backIcon
                    )
                },
            )
        },
        content = referralContent
    )
}
