/*
 * Shows the account screen from state collected off the view model: a referral card with the
 * user's code and copy and share actions, a dashed separator, a referral history summary, then
 * grouped rows of account actions. AccountScreen only collects state and passes it to the
 * stateless AccountBody. AccountBody splits the work between ReferralBody and AccountActions. None
 * of these composables keeps state of its own, and every user action leaves through the callbacks
 * the caller supplies.
 */
package account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.ReferralCardBackground
import designsystem.component.DashedDivider
import designsystem.component.GgListItemRow
import designsystem.component.FilledReferralHistory
import referral.ui.TextBoxReferral

@Composable
fun AccountScreen(
    viewModel: AccountViewModel,
    onCopyClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    onItemClick: (AccountActionItem) -> Unit,
    onReferralHistoryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // collectAsState on the view model's flow starts from its current value, so the first frame
    // already has data. Each later emission recomposes AccountBody with the new state.
    val uiState: AccountUiState by viewModel.accountUiState.collectAsState()

    AccountBody(
        state = uiState,
        onCopyClick = onCopyClick,
        onShareClick = onShareClick,
        onItemClick = onItemClick,
        onReferralHistoryClick = onReferralHistoryClick,
        modifier = modifier
    )
}

@Composable
private fun AccountBody(
    state: AccountUiState,
    onCopyClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    onItemClick: (AccountActionItem) -> Unit,
    onReferralHistoryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Applying TestTagSemantics here exposes every test tag below this column as a resource id.
    // That includes the per-row tags and the referral history container tag.
    Column(
        modifier = modifier.semantics(properties = TestTagSemantics),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ReferralBody(
            referralCodeUsedCount = state.referralCodeUsedCount,
            firstBookingCount = state.firstBookingCount,
            referralCode = state.referralCode,
            onCopyClick = onCopyClick,
            onShareClick = onShareClick,
            onReferralHistoryClick = onReferralHistoryClick
        )

        // The action groups are placed after the referral block, so they always sit below it in
        // the column.
        AccountActions(state.accountActionItems, onItemClick)
    }
}

@Composable
private fun AccountActions(
    accountActionItems: List<List<AccountActionItem>>,
    onItemClick: (AccountActionItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The outer list holds groups and each inner list holds rows. For example, [[A, B], [C]]
        // gives A, a thin inset divider, B, an 8dp divider, then C. Each row's test tag is its
        // resolved title string, so the tag follows the current locale. An empty group draws no
        // rows, but if it is not the last group it still adds its 8dp divider.
        accountActionItems.forEachIndexed { index, items ->
            items.forEachIndexed { i, item ->
                GgListItemRow(
                    item.titleRes,
                    item.iconRes,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(stringResource(item.titleRes)),
                    onClick = { onItemClick(item) },
                )

                // The inset divider goes only between rows of the same group, so there is none
                // after a group's last row.
                if (i < items.size - 1) {
                    Divider(
                        modifier = Modifier.padding(start = 24.dp, end = 24.dp)
                    )
                }
            }

            // The thick divider separates groups and is skipped after the last one, so the list
            // ends on a row.
            if (index < accountActionItems.size - 1) Divider(thickness = 8.dp)
        }
    }
}

@Composable
private fun ReferralBody(
    referralCodeUsedCount: String,
    firstBookingCount: String,
    referralCode: String,
    onCopyClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    onReferralHistoryClick: () -> Unit
) {
    // The 24dp padding surrounds the card, the dashed divider and the history summary alike.
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The referral code is shown as the label, and both callbacks are passed on unchanged.
        ReferralSection(
            label = referralCode,
            onCopyClick = onCopyClick,
            onShareClick = onShareClick
        )

        // The 4dp side inset keeps the dashed line slightly narrower than the card above it.
        DashedDivider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outlineVariant,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, end = 4.dp)
        )

        // The counts arrive already formatted as strings from the state and are passed through as
        // they are. The fixed tag lets tests find this container.
        FilledReferralHistory(
            referralCodeUsedCount = referralCodeUsedCount,
            firstBookingCount = firstBookingCount,
            onReferralHistoryClick = onReferralHistoryClick,
            modifier = Modifier.testTag("account_view.referral_history_container")
        )
    }
}

@Composable
private fun ReferralSection(
    label: String,
    onCopyClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.primaryContainer),
        shape = MaterialTheme.shapes.medium
    ) {
        // Modifiers apply in order: the solid background is drawn first, then the drawable is
        // painted over it, cropped to fill the box. The caller's modifier is applied to this Box,
        // not to the Card.
        Box(
            modifier = modifier
                .background(ReferralCardBackground)
                .paint(painterResource(R.drawable.bg_referral), contentScale = ContentScale.Crop)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // spacedBy(8dp) puts equal gaps between the three texts and the referral text box,
            // with no gap at the ends.
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = stringResource(R.string.referral_helper),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
                Text(
                    text = stringResource(R.string.referral_tooltip),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
                Text(
                    text = stringResource(R.string.referral_tooltip2),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )

                TextBoxReferral(label, onCopyClick, onShareClick)
            }
        }
    }
}
