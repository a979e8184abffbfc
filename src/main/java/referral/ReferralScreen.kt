/*
 * Builds a scrollable referral screen from three composables. ReferralScreen wraps ReferralContent
 * in a Scaffold that avoids the system bars, and ReferralContent stacks a header image, the fixed
 * step list from ItemListReferral, a divider, the referral code box and the history counts. All
 * data arrives as strings and callbacks, so no state is kept here beyond the scroll position, and
 * copy, share and history taps go straight back to the caller.
 */
package referral

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import components.ItemReferral
import referral.ui.TextBoxReferral
import referral.ui.TextBoxReferralAttribute
import designsystem.component.FilledReferralHistory

/**
 * Shows a title and three fixed steps, all taken from resources, so it takes no data and only lets
 * the caller size and place it.
 */
@Composable
private fun ItemListReferral(
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(id = R.string.referral_steps_title),
            modifier = Modifier.padding(bottom = 24.dp),
            style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onBackground),
        )
        // Arguments are passed by position, so their order must follow ItemReferral's parameter
        // order: icon, text, style, modifier.
        ItemReferral(
            R.drawable.ic_referral_step_1,
            stringResource(id = R.string.referral_step_1),
            MaterialTheme.typography.bodyMedium,
            Modifier.padding(bottom = 24.dp),
        )
        ItemReferral(
            R.drawable.ic_referral_step_2,
            stringResource(id = R.string.referral_step_2),
            MaterialTheme.typography.bodyMedium,
            Modifier.padding(bottom = 24.dp),
        )
        // The last step has 36dp of bottom padding instead of 24dp, which leaves a wider gap
        // before the divider that ReferralContent places after this list.
        ItemReferral(
            R.drawable.ic_referral_step_3,
            stringResource(id = R.string.referral_step_3),
            MaterialTheme.typography.bodyMedium,
            Modifier.padding(bottom = 36.dp),
        )
    }
}

/**
 * Lays out the referral body in one column. The three strings are displayed as given, with no
 * parsing or formatting. The copy and share callbacks go to TextBoxReferral unchanged, and the
 * history callback goes to FilledReferralHistory.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ReferralContent(
    referralCode: String,
    referralCodeUsedCount: String,
    firstBookingCount: String,
    onCopyClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    onReferralHistoryClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // verticalScroll lets the column grow taller than the screen, and rememberScrollState keeps
    // the scroll position across recompositions.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            // Expose test tags as resource ids for UI tests
            .semantics { testTagsAsResourceId = true },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box overlays two images. The background is pinned to the bottom and cropped to the
        // full width, and the referral icon sits centred on top of it.
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(R.drawable.referral_background),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            // offset moves only where the icon is drawn, not the Box's measured size, so the icon
            // appears 20dp lower without pushing down the content below.
            Image(
                painter = painterResource(R.drawable.ic_referral),
                contentDescription = null,
                modifier = Modifier
                    .offset(y = 20.dp)
                    .align(Alignment.Center),
            )
        }
        // An empty Spacer has no size of its own, so the 28dp top padding becomes a 28dp vertical
        // gap.
        Spacer(modifier = Modifier.padding(top = 28.dp))
        ItemListReferral(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp))
        // The modifier makes the divider take a 6dp-tall row across the full width, separating the
        // steps from the code section.
        Divider(modifier = Modifier
            .fillMaxWidth()
            .height(6.dp))
        // Padding is applied before alpha, so the 0.5 alpha dims only the label text.
        Text(
            text = stringResource(id = R.string.referral_code_label),
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp)
                .alpha(0.5f)
                .fillMaxWidth(),
            style = MaterialTheme.typography.labelMedium.copy(
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
            ),
        )
        // The attribute is rebuilt from the current theme colours and typography on each
        // recomposition, so the share button follows theme changes.
        TextBoxReferral(
            referralCode = referralCode,
            onCopyClick = onCopyClick,
            onShareClick = onShareClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp),
            attribute = TextBoxReferralAttribute.create(
                btnShareBgColor = MaterialTheme.colorScheme.primary,
                shareTextColor = MaterialTheme.colorScheme.onPrimary,
                shareTextStyle = MaterialTheme.typography.bodyLarge,
                tonalElevation = 1.dp
            )
        )
        // The "tv_referral_history" tag is visible to UI tests as a resource id because the
        // enclosing column sets testTagsAsResourceId.
        FilledReferralHistory(
            referralCodeUsedCount = referralCodeUsedCount,
            firstBookingCount = firstBookingCount,
            onReferralHistoryClick = onReferralHistoryClicked,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .testTag("tv_referral_history")
        )
    }
}

/**
 * Hosts ReferralContent in a Scaffold with an empty top bar. The Scaffold's inner padding goes to
 * the content so it is not drawn under Scaffold slots. The callbacks are only renamed, not
 * wrapped.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ReferralScreen(
    referralCode: String,
    referralCodeUsedCount: String,
    firstBookingCount: String,
    onCopyClicked: (String) -> Unit,
    onShareClicked: (String) -> Unit,
    onReferralHistoryClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier
            .systemBarsPadding()
            .semantics { testTagsAsResourceId = true },
        topBar = {},
    ) { paddingValues ->

        ReferralContent(
            referralCode = referralCode,
            referralCodeUsedCount = referralCodeUsedCount,
            firstBookingCount = firstBookingCount,
            onCopyClick = onCopyClicked,
            onShareClick = onShareClicked,
            onReferralHistoryClicked = onReferralHistoryClicked,
            modifier = Modifier.padding(paddingValues),
        )
    }
}
