/*
 * Shows a pull-to-refresh list of active bookings drawn from the paging flow in
 * BookingDetailViewModel. ActiveBookingScreen collects the paged items and copies whether a full
 * reload is running into the view model's loading flag, which it then reads back. If a full reload
 * fails, the error goes to the caller and nothing is drawn; otherwise ActiveBookingBody shows
 * either an empty message or BookingList. Each row is an ActiveBookingItem: VehicleInfo with its
 * status tag, then start and end dates and a DurationInfo box side by side.
 */
package app.booking3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import designsystem.component.FdBookingDate as BookingDateText
import app.resources.R
import app.theme.appColors
import app.theme.screenBackgroundColor
import coil.compose.AsyncImage
import sg.bravetor.domain.models.booking.BookingStatus

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActiveBookingScreen(
    viewModel: BookingDetailViewModel,
    onFetchError: (error: LoadState.Error) -> Unit,
    onItemClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The paging items are collected again on every composition; their loadState drives both the
    // loading flag and the error branch below.
    val lazyItems = viewModel.bookingFlow.collectAsLazyPagingItems()
    // This runs on each composition and writes true only while loadState.refresh is Loading, so
    // the flag read on the next line follows the full reload and not appends.
    viewModel.setLoading(lazyItems.loadState.refresh is LoadState.Loading)
    val isFetchingPage by viewModel.loading.collectAsState()
    // Retry is called during composition, so it runs again on every recomposition for as long as
    // the flag stays true, unless the full reload itself has failed.
    if (isFetchingPage && lazyItems.loadState.refresh !is LoadState.Error) {
        lazyItems.retry()
    }
    // On a refresh error the callback gets the error and the function returns early, before the
    // pull-refresh state is remembered, so the list and indicator are not drawn in that
    // composition.
    if(lazyItems.loadState.refresh is LoadState.Error){
        onFetchError(lazyItems.loadState.refresh as LoadState.Error)
        return
    }
    var refreshing by remember { mutableStateOf(false) }
    // A pull calls lazyItems.refresh(), which reloads paging from the start; the refreshing flag
    // is reset inside onRefresh before that call.
    val state = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            refreshing = false
            lazyItems.refresh()
        },
    )
    ActiveBookingBody(
        modifier = modifier,
        lazyPagingItems = lazyItems,
        onItemClick = onItemClick,
        refreshing = refreshing,
        pullRefreshState = state
    )
}

/**
 * Hosts the pull-refresh box, chooses between the empty message and the list, and draws the
 * indicator over both.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun ActiveBookingBody(
    lazyPagingItems: LazyPagingItems<ActiveBookingModel>,
    pullRefreshState: PullRefreshState,
    refreshing: Boolean,
    onItemClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(color = MaterialTheme.colorScheme.surfaceVariant) {
        Box(
            modifier = modifier
                .background(screenBackgroundColor)
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
                // Exposes test tags as resource ids for UI tests
                .semantics { testTagsAsResourceId = true }
        ) {
            // A count of zero covers both a result with no bookings and the time before the first
            // page arrives, so the empty message can show briefly during the first load.
            if (lazyPagingItems.itemCount == 0) {
                // The empty message sits in a vertically scrollable column so the pull gesture
                // still has scrollable content to act on when there are no rows.
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.active_booking_empty),
                        modifier = Modifier
                            .fillMaxWidth()
                            .pullRefresh(pullRefreshState)
                            .testTag("active_booking_view.lbl_empty"),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            } else {
                BookingList(
                    lazyPagingItems = lazyPagingItems,
                    onItemClick = onItemClick
                )
            }
            // Declared last in the Box, so it draws above the list or empty message, centred at
            // the top.
            PullRefreshIndicator(
                refreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * One clickable booking row; a tap passes the booking's bookingId to onItemClick.
 */
@Composable
fun ActiveBookingItem(
    booking: ActiveBookingModel,
    onItemClick: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clickable { onItemClick(booking.bookingId) }
            .testTag("booking_view.item"),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        VehicleInfo(
            booking = booking,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Both date labels use weight 1f, so after DurationInfo and the two 4dp spacers are
            // measured, the remaining width is split evenly between the two dates.
            BookingDateText(
                booking.startDate,
                stringResource(R.string.booking_start_date),
                Modifier.weight(1f),
                "booking_view.lbl_item_start_date"
            )
            Spacer(modifier = Modifier.width(4.dp))
            BookingDateText(
                booking.endDate,
                stringResource(R.string.booking_end_date),
                Modifier.weight(1f),
                "booking_view.lbl_item_end_date"
            )
            Spacer(modifier = Modifier.width(4.dp))
            DurationInfo(
                title = booking.durationTitle,
                durations = booking.durationList,
                showBorder = booking.showDurationBorder
            )
        }
    }
}

/**
 * Lays out one row per paged index, with dividers only between rows.
 */
@Composable
private fun BookingList(
    lazyPagingItems: LazyPagingItems<ActiveBookingModel>,
    onItemClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier.testTag("active_booking_view.tbl_active_booking")) {
        // Reading lazyPagingItems[index] also signals the pager which position is being shown,
        // which is what triggers loading of further pages.
        items(count = lazyPagingItems.itemCount) { index ->
            val item = lazyPagingItems[index]?:return@items
            ActiveBookingItem(
                booking = item,
                onItemClick = onItemClick
            )
            // A divider goes only between rows: with 3 items, indexes 0 and 1 get one (2 > 0, 2 >
            // 1) and index 2 does not.
            if(lazyPagingItems.itemCount - 1 > index){
                Divider(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp)
                )
            }
        }
    }
}

/**
 * Colours a status label by comparing the raw status string with each BookingStatus constant's
 * toString().
 */
@Composable
private fun BookingStatusTag(
    status: String,
    modifier: Modifier = Modifier
) {
    val background: Color
    val textColor: Color
    // The match is exact and case-sensitive; any string that does not equal the ONGOING or
    // COMPLETED text falls to the else branch with its fixed blue background.
    when (status) {
        BookingStatus.ONGOING.toString() -> {
            background = MaterialTheme.appColors.accent
            textColor = MaterialTheme.appColors.onAccent
        }

        BookingStatus.COMPLETED.toString() -> {
            background = MaterialTheme.colorScheme.surfaceVariant
            textColor = MaterialTheme.colorScheme.onSurface
        }

        else -> {
            background = Color(0xFF1975FC)
            textColor = MaterialTheme.colorScheme.onSurface
        }
    }
    Text(
        text = status.uppercase(),
        color = textColor,
        modifier = modifier
            .clip(RoundedCornerShape(2.dp))
            .background(color = background)
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .wrapContentSize()
            .testTag("booking_view.lbl_item_status"),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * Draws a titled box of duration values, either outlined or filled depending on showBorder.
 */
@Composable
private fun DurationInfo(
    title: String,
    durations: List<Duration>,
    modifier: Modifier = Modifier,
    showBorder: Boolean = false
) {
    var containerColor = screenBackgroundColor
    var textColor = MaterialTheme.colorScheme.onSurface
    var durModifier = modifier
    // With showBorder the box keeps the screen background and onSurface text and gains a 1dp
    // outline; without it the box is filled with the accent colour and uses onAccent text.
    if (showBorder) {
        // The border is added to durModifier, which is applied to the inner Column, while the
        // Surface gets the plain modifier with only the clip.
        durModifier = durModifier.border(1.dp, MaterialTheme.colorScheme.onSurface, MaterialTheme.shapes.small)
    } else {
        containerColor = MaterialTheme.appColors.accent
        textColor = MaterialTheme.appColors.onAccent
    }
    Surface(
        modifier = modifier.clip(MaterialTheme.shapes.small),
        color = containerColor
    ) {
        Column(
            modifier = durModifier.padding(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = title,
                color = textColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Each entry is a value stacked over its unit; the unit is kept to one line and
                // ellipsized if it does not fit.
                durations.forEachIndexed { idx, duration ->
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = duration.duration,
                            color = textColor,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = duration.unit,
                            color = textColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    // A colon goes only between entries: for three durations it follows indexes 0
                    // and 1, giving value : value : value.
                    if (idx < durations.size - 1) {
                        Text(
                            text = ":",
                            color = textColor,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the vehicle image with the status tag over it, beside the vehicle name and plate number.
 */
@Composable
private fun VehicleInfo(
    booking: ActiveBookingModel,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.clip(MaterialTheme.shapes.small)
    ) {
        // Main content row with vehicle image and details
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Vehicle image with the booking status tag on top
            Box(
                modifier = Modifier
                    .width(144.dp)
                    .height(89.dp)
            ) {
                // Padding comes after clip and background, so the grey background fills the whole
                // clipped area while the image is inset 12dp from its start edge.
                AsyncImage(
                    model = booking.vehicleImageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .width(144.dp)
                        .height(74.dp)
                        .clip(MaterialTheme.shapes.small)
                        .background(MaterialTheme.colorScheme.outlineVariant)
                        .aspectRatio(1.33f)
                        .padding(start = 12.dp)
                        .align(Alignment.BottomEnd),
                    contentScale = ContentScale.Crop
                )
                // Drawn after the image and placed at the Box's default top-start position, so the
                // tag overlaps the image's top-left corner and sits partly in the 15dp gap above
                // it.
                BookingStatusTag(status = booking.status)
            }

            // Vehicle details
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center
            ) {
                // Name and plate are centred in the remaining width and ellipsized when they
                // overflow.
                Text(
                    text = booking.vehicleDisplayName,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = booking.vehiclePlateNumber,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
