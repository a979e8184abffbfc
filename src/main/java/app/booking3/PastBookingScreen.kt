/*
 * Shows a paged list of past bookings with pull-to-refresh, built with Jetpack Compose and Paging.
 * PastBookingScreen collects the view model's paging data and pushes the full-reload loading flag
 * into the view model. It then reads that flag back as state to decide whether to retry. If the
 * full reload fails, it hands the error to the caller and draws nothing. Otherwise PastBookingBody
 * shows an empty-state message or BookingList under a pull-refresh indicator. Each row is a
 * BookingHistoryItem (image plus BookingContent with a BookingStatusTag), and tapping a row passes
 * its BookingInfo to onItemClick.
 */
package app.booking3

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import designsystem.component.FdBookingDate
import sg.bravetor.domain.models.booking.BookingStatus
import app.theme.screenBackgroundColor as ScreenBackground
import tripmanagement.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PastBookingScreen(
    viewModel: PastBookingListViewModel,
    onFetchError: (LoadState.Error) -> Unit,
    onItemClick: (BookingInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    val pagingItems = viewModel.pagingData.collectAsLazyPagingItems()
    // Runs on every recomposition, so the view model is told whether the full reload is in
    // progress each time the paging load state changes; isFetchingPage below comes from the view
    // model's loading flow, not from loadState directly.
    viewModel.setLoading(pagingItems.loadState.refresh is LoadState.Loading)
    val isFetchingPage by viewModel.loading.collectAsState()

    // Each recomposition in which the view model reports a fetch in progress asks paging to retry
    // its failed loads, unless the full reload itself has failed.
    if (isFetchingPage && pagingItems.loadState.refresh !is LoadState.Error) {
        pagingItems.retry()
    }

    // An Error refresh is reported and the function returns before any pull-refresh state or list
    // is composed; onFetchError is called again on every recomposition while refresh stays in
    // Error.
    when (val state = pagingItems.loadState.refresh) {
        is LoadState.Error -> {
            onFetchError(state)
            return
        }

        else -> Unit
    }

    // refreshing is only ever assigned false here; a pull calls pagingItems.refresh(), and the
    // resulting Loading state reaches setLoading above instead of this flag.
    var refreshing by remember { mutableStateOf(false) }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            refreshing = false
            pagingItems.refresh()
        }
    )
    PastBookingBody(
        pagingItems,
        pullRefreshState,
        refreshing,
        onItemClick,
        modifier
    )
}

/**
 * Hosts the pull-refresh gesture on a full-screen Box; isTraversalGroup keeps accessibility focus
 * moving through the box's children as one group before leaving it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PastBookingBody(
    pagingItems: LazyPagingItems<BookingInfo>,
    pullRefreshState: PullRefreshState,
    refreshing: Boolean,
    onItemClick: (BookingInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        Box(
            modifier = modifier
                .background(ScreenBackground)
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
                .semantics { isTraversalGroup = true }
        ) {
            // itemCount is 0 both when the list is really empty and before the first page arrives,
            // so the empty message can show briefly during the initial load.
            if (pagingItems.itemCount == 0) {
                // verticalScroll makes the empty state scrollable, because pullRefresh reacts to
                // nested scroll events and a non-scrolling child would never let the user pull to
                // refresh.
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(
                        stringResource(R.string.label_no_past_booking),
                        modifier = Modifier.fillMaxWidth().pullRefresh(pullRefreshState).testTag("past_booking_view.lbl_empty"),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                BookingList(pagingItems, onItemClick)
            }

            // Declared after the content so it draws on top of the list or the empty message.
            PullRefreshIndicator(
                refreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Renders the loaded items lazily; reading pagingItems[index] also tells Paging which position is
 * in view, which lets it fetch further pages as the user scrolls.
 */
@Composable
private fun BookingList(
    pagingItems: LazyPagingItems<BookingInfo>,
    onItemClick: (BookingInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier.testTag("active_booking_view.tbl_past_booking")
    ) {
        items(count = pagingItems.itemCount) { index ->
            val item = pagingItems[index] ?: return@items
            BookingHistoryItem(bookingInfo = item, onItemClick)
            // Draws a divider between rows only, not after the last: with itemCount 3, dividers
            // follow indexes 0 and 1.
            if (index < pagingItems.itemCount - 1) {
                Divider(modifier = Modifier.padding(start = 16.dp, end = 16.dp))
            }
        }
    }
}

/**
 * One tappable row that hands the whole BookingInfo back through onItemClick; the row is public,
 * so other screens can reuse it.
 */
@Composable
fun BookingHistoryItem(bookingInfo: BookingInfo, onItemClick: (BookingInfo) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .wrapContentHeight()
            .clickable { onItemClick.invoke(bookingInfo) }
            .testTag("booking_view.item"),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Null contentDescription marks the car image as decorative for accessibility; Crop fills
        // the rounded box and cuts off any overflow, and the outlineVariant background shows while
        // the image loads or when none is available.
        AsyncImage(
            model = bookingInfo.vehicleImageUrl,
            contentDescription = null,
            modifier = Modifier
                .width(100.dp)
                .height(89.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colorScheme.outlineVariant)
                .aspectRatio(1.33f)
                .testTag("past_booking.img_car"),
            contentScale = ContentScale.Crop
        )
        BookingContent(bookingInfo)
    }
}

/**
 * Lays out the text side of a row: name and status on one line, plate number below, then start and
 * end dates side by side.
 */
@Composable
private fun BookingContent(bookingInfo: BookingInfo, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Vehicle name and booking status
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Weight 0.8 lets the name take most of the line and shrink with an ellipsis, so a
            // long name never pushes the status tag off the row.
            Text(
                text = bookingInfo.vehicleName,
                modifier = Modifier.weight(0.8f).padding(end = 8.dp).testTag("past_booking.lbl_vehicle_name"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )

            BookingStatusTag(bookingInfo.status)
        }

        Text(
            text = bookingInfo.plateNumber,
            modifier = Modifier.padding(end = 8.dp).testTag("past_booking.lbl_plate_number"),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(10.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Both date blocks get weight 1f, so each takes half the row's width.
            FdBookingDate(
                date = bookingInfo.startDate,
                dateIndicator = stringResource(id = R.string.title_booking_start),
                modifier = modifier.weight(1f),
                testTag = "past_booking.lbl_start_date",
            )

            FdBookingDate(
                date = bookingInfo.endDate,
                dateIndicator = stringResource(id = R.string.title_booking_end),
                modifier = modifier.weight(1f),
                testTag = "past_booking.lbl_end_date",
            )
        }
    }
}

@Composable
private fun BookingStatusTag(status: String, modifier: Modifier = Modifier) {
    // The comparison uppercases the incoming status first, so "completed" and "Completed" both
    // match; any other status, including an empty string, gets the primary colours.
    val backgroundColor: Color
    val textColor: Color

    // Completed bookings get their own tag colours
    if (status.uppercase() == BookingStatus.COMPLETED.toString()) {
        textColor = MaterialTheme.colorScheme.onSurface
        backgroundColor = MaterialTheme.colorScheme.surfaceVariant
    } else {
        textColor = MaterialTheme.colorScheme.onPrimary
        backgroundColor = MaterialTheme.colorScheme.primary
    }

    // The status is always shown uppercased; background is applied before padding, so the padded
    // area is coloured and forms the chip around the text.
    Text(
        text = status.uppercase(),
        modifier = modifier
                .clip(RoundedCornerShape(2.dp))
                .background(backgroundColor)
                .padding(horizontal = 8.dp, vertical = 2.dp)
                .wrapContentWidth()
            .testTag("past_booking.tag_booking_status"),
        color = textColor,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelSmall,
    )

}
