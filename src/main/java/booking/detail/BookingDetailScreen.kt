/*
 * Renders the booking detail body by collecting the view model's observable flags, menu-row
 * attributes and condo name into one BookingDetailUiModel. That model then drives two column
 * sections separated by a thick divider. The charging section, title included, appears only for
 * electric cars. Within each section some rows are gated by their own flags while others always
 * show. Every row click is forwarded to a matching BookingDetailListener method, so this code
 * holds no state of its own. Because of collectAsState, a new flow value recomposes the body and
 * rebuilds the model.
 */
package booking.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import designsystem.component.MenuRow

/**
 * Opt-in is needed because testTagsAsResourceId, used on the root column, is an experimental
 * Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun BookingDetailBody(
    viewModel: BookingDetailViewModel,
    modifier: Modifier = Modifier,
    listener: BookingDetailListener,
) {
    // Rebuilt on every recomposition; each collectAsState call subscribes to its flow and returns
    // the latest value, while the section attributes are read from the view model as they are.
    val uiModel = BookingDetailUiModel(
        shouldShowEvChargingStatus = viewModel.showUnplug.collectAsState().isEvChargingStatusShown(),
        shouldShowConnectToCharger = viewModel.showPlugIn.collectAsState().isConnectToChargerShown(),
        shouldShowLearnHowToCharge = viewModel.isElectric.collectAsState().isLearnHowToChargeShown(),
        trackAndStopEvChargingSection = viewModel.trackAndStopEvCharging,
        findEvChargingSection = viewModel.findEvChargers,
        connectToEvChargerSection = viewModel.connectToEvCharger,
        learnHowToChargeSection = viewModel.learnHowToCharge,
        learnMoreSection = viewModel.learnAboutCar,
        readCommunityRulesSection = viewModel.communityRules,
        condoName = viewModel.deepLinkFlow.collectAsState().getCondoName(),
    )
    // Setting testTagsAsResourceId here lets UI automation tools see the testTag strings below as
    // resource ids across this column's subtree.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics { testTagsAsResourceId = true },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The isElectric flag gates both this whole section and the learn-how-to-charge row in the
        // guides section, so a non-electric car shows only the divider and the guides.
        if (uiModel.shouldShowLearnHowToCharge) {
            // Charge this car section
            Text(
                text = stringResource(id = R.string.label_title_charge_this_car),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .testTag("booking_detail.label_title_charge_this_car"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            ChargeCarContent(
                uiModel = uiModel,
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
                onTrackEvChargingClick = listener::onTrackEvChargingClick,
                onFindEvChargersClick = listener::onFindEvChargersClick,
                onConnectToEvChargerClick = listener::onConnectToEvChargerClick,
            )
        }
        // Separator
        Divider(
            modifier = Modifier.padding(vertical = 20.dp),
            thickness = 6.dp,
        )
        // Useful guides section
        Text(
            text = stringResource(R.string.label_title_useful_guides),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .testTag("booking_detail.label_title_useful_guides"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        // Unlike the charging section, this title and its rows are always shown.
        UsefulGuidesContent(
            uiModel = uiModel,
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
            onLearnHowToChargeClick = listener::onLearnHowToChargeClick,
            onLearnMoreClick = listener::onLearnMoreClick,
            onReadCommunityRulesClick = listener::onReadCommunityRulesClick,
        )
    }
}

/**
 * Each of these helpers only reads State.value, which during composition registers the read so
 * that a change to the flow recomposes the caller.
 */
private fun State<Boolean>.isEvChargingStatusShown(): Boolean {
    return value
}

private fun State<Boolean>.isConnectToChargerShown(): Boolean {
    return value
}

private fun State<Boolean>.isLearnHowToChargeShown(): Boolean {
    return value
}

private fun State<String>.getCondoName(): String {
    return value
}

@Composable
fun ChargeCarContent(
    uiModel: BookingDetailUiModel,
    modifier: Modifier = Modifier,
    onTrackEvChargingClick: () -> Unit,
    onFindEvChargersClick: () -> Unit,
    onConnectToEvChargerClick: () -> Unit,
) {
    // spacedBy adds 40dp only between rows actually emitted, so a hidden row leaves no empty gap;
    // with both optional rows hidden only the find row remains.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(40.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Fed from the view model's showUnplug flow.
        if (uiModel.shouldShowEvChargingStatus) {
            // Track & Stop EV charging section
            MenuRow(
                menuRowAttribute = uiModel.trackAndStopEvChargingSection,
                onClick = onTrackEvChargingClick,
            )
        }
        // Find EV charging section
        MenuRow(
            menuRowAttribute = uiModel.findEvChargingSection,
            onClick = onFindEvChargersClick,
        )
        // Fed from showPlugIn; shown after the always-visible find row.
        if (uiModel.shouldShowConnectToCharger) {
            // Connect to EV charger section
            MenuRow(
                menuRowAttribute = uiModel.connectToEvChargerSection,
                onClick = onConnectToEvChargerClick,
            )
        }
    }
}

@Composable
fun UsefulGuidesContent(
    uiModel: BookingDetailUiModel,
    modifier: Modifier = Modifier,
    onLearnHowToChargeClick: () -> Unit,
    onLearnMoreClick: () -> Unit,
    onReadCommunityRulesClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(40.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Same isElectric-derived flag as the charging section; the learn-more and community-rules
        // rows always show.
        if (uiModel.shouldShowLearnHowToCharge) {
            // Learn how to charge your car section
            MenuRow(
                menuRowAttribute = uiModel.learnHowToChargeSection,
                onClick = onLearnHowToChargeClick,
            )
        }
        // Learn more about your car section
        MenuRow(
            menuRowAttribute = uiModel.learnMoreSection,
            onClick = onLearnMoreClick,
        )
        // Read community rules section
        MenuRow(
            menuRowAttribute = uiModel.readCommunityRulesSection,
            onClick = onReadCommunityRulesClick,
        )
    }
}
