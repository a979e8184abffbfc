/*
 * Renders a paged list of payment transactions with pull-to-refresh, a back button, an empty state
 * and a support email footer. transactionListScreen collects the view model's paged flow into
 * LazyPagingItems, copies the refresh load state into viewModel.isLoading, and sends a refresh
 * Error to onFetchError instead of drawing the scaffold. Otherwise it builds a Scaffold and passes
 * the paging items and pull-refresh state to renderHistoryBody, which shows either the empty view
 * or renderHistoryList. Each row goes through renderListItem, which adds a date header when the
 * date differs from the row before, and then renderPaymentInfo and renderPaymentAmount pick text
 * and colour from the status and category strings.
 */
package transactionlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import designsystem.component.fdButton
import payment.TransactionCategory
import resources.DrawableRes
import resources.StringRes
import sg.bravetor.domain.models.account.payment.PaymentTransaction
import app.theme.customSuccessColorsPalette

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun transactionListScreen(
    viewModel: TransactionListViewModel,
    onFetchError: (LoadState.Error) -> Unit,
    onItemClick: (PaymentTransaction) -> Unit,
    onBackPressed: () -> Unit,
    onBookCarClick: () -> Unit,
    onEmailClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsLazyPagingItems ties the paging flow to this composition. Every loadState read
    // below comes from this same object, so any change in load state recomposes this scope.
    val transactionHistoryPageItems: LazyPagingItems<PaymentTransaction> =
        viewModel.pagedTransactions.collectAsLazyPagingItems()

    // Sets isLoading on every recomposition from the current refresh state. It is true only while
    // refresh is LoadState.Loading, and the next line reads it back as Compose state.
    viewModel.isLoading.value = transactionHistoryPageItems.loadState.refresh is LoadState.Loading
    val isLoading by viewModel.isLoading.collectAsState()

    // Calls retry() on the paging items while isLoading reads true and the refresh state is not an
    // Error. An Error refresh never reaches this call and is handled by the when below.
    if (isLoading && transactionHistoryPageItems.loadState.refresh !is LoadState.Error) {
        transactionHistoryPageItems.retry()
    }

    // The branch depends only on the refresh state. Error goes to onFetchError and draws nothing
    // here. NotLoading and Loading both draw the scaffold, and append or prepend states are not
    // checked.
    when (val refreshState = transactionHistoryPageItems.loadState.refresh) {
        is LoadState.Error -> {
            // This call sits in the composition body, so it can run again on every recomposition
            // while refresh stays Error.
            onFetchError(refreshState)
        }

        else -> {
            // isRefreshing starts false and is remembered across recompositions; the pull-refresh
            // state and the indicator both read it. On a pull, onRefresh sets it to false and
            // calls refresh() on the paging items, which starts a fresh load and moves
            // loadState.refresh to Loading.
            val isRefreshing = remember { mutableStateOf(false) }
            val pullRefreshState = rememberPullRefreshState(
                refreshing = isRefreshing.value,
                onRefresh = {
                    isRefreshing.value = false
                    transactionHistoryPageItems.refresh()
                }
            )
            // The status and navigation bar paddings go on the Scaffold itself.
            // testTagsAsResourceId exposes the testTag strings below as resource ids for UI
            // automation.
            Scaffold(
                modifier = Modifier
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .semantics {
                        testTagsAsResourceId = true
                    },
                topBar = {
                    TopAppBar(
                        title = {},
                        navigationIcon = {
                            IconButton(
                                onClick = { onBackPressed.invoke() },
                                modifier = Modifier.testTag("transaction_history.btn_back")
                            ) {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                                    contentDescription = null
                                )
                            }
                        })

                },
                bottomBar = {
                    if (transactionHistoryPageItems.itemCount == 0) {
                        // The book button is shown only while the paging items hold zero rows.
                        // This is the same count that makes renderHistoryBody show its empty view,
                        // so the button and the empty view appear together.
                        fdButton(
                            onBookCarClick,
                            Modifier.fillMaxWidth().padding(16.dp).testTag("transaction_history.btn_book_car")
                        ) {
                            Text(text = stringResource(StringRes.bookCar))
                        }
                    }
                }
            ) { innerPadding ->
                renderHistoryBody(
                    modifier = modifier
                        .padding(innerPadding),
                    email = viewModel.supportEmail,
                    transactionHistoryPageItems = transactionHistoryPageItems,
                    state = pullRefreshState,
                    refreshing = isRefreshing.value,
                    onItemClick = onItemClick,
                    onEmailClick = onEmailClick,
                )
            }
        }
    }
}

/**
 * Wraps the content in a Box carrying the pullRefresh modifier, so a drag anywhere inside can
 * trigger onRefresh. The indicator is always drawn over the content at the top centre.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
 fun renderHistoryBody(
    email: String,
    transactionHistoryPageItems: LazyPagingItems<PaymentTransaction>,
    state: PullRefreshState,
    refreshing: Boolean,
    onItemClick: (PaymentTransaction) -> Unit,
    onEmailClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(state)
            .semantics { testTagsAsResourceId = true }
    ) {
        // itemCount is also 0 before the first page has loaded, not just when the history is
        // empty. The empty image and texts can therefore show during the initial load.
        if (transactionHistoryPageItems.itemCount == 0) {
            // verticalScroll makes this column scrollable even when its content fits. A drag on
            // the empty state then still produces the nested scroll events that the Box's
            // pullRefresh reacts to.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(DrawableRes.transactionEmpty),
                    contentDescription = null,
                    modifier = Modifier.testTag("transaction_history.iv_empty")
                )
                Text(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .pullRefresh(state)
                        .testTag("transaction_history.lbl_empty_title"),
                    text = stringResource(StringRes.transactionEmptyTitle),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                Text(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .pullRefresh(state)
                        .testTag("transaction_history.lbl_empty_description"),
                    text = stringResource(StringRes.transactionEmptyDescription),
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // With one or more rows the list replaces the empty view. Scrolling the LazyColumn
            // feeds the same pullRefresh modifier on the Box.
            renderHistoryList(email, transactionHistoryPageItems, onItemClick, onEmailClick)
        }
        // The indicator is declared after the content, so it is drawn above it in the Box.
        PullRefreshIndicator(
            refreshing = refreshing, state = state, modifier = Modifier.align(
                alignment = Alignment.TopCenter
            )
        )
    }
}

/**
 * Lays out one lazy entry per paging index, followed by a single footer entry with the support
 * email.
 */
@Composable
 private fun renderHistoryList(
    email: String,
    items: LazyPagingItems<PaymentTransaction>,
    onItemClick: (PaymentTransaction) -> Unit,
    onEmailClick: () -> Unit,
) {
    LazyColumn {
        // Reading items[index] tells paging which position is being shown, and that is what
        // triggers loading further pages. The item can be null for a position that has not loaded
        // yet.
        items(items.itemCount) { index ->
            val item = items[index]
            // Index 0 has no previous item, so the first row always gets a date header. If the
            // entry before is still unloaded, it also reads as null and forces a header.
            val previousItem = if (index > 0) items[index - 1] else null
            // A null entry draws nothing for its index, neither a row nor a divider.
            item?.let {
                renderListItem(item, previousItem, onItemClick)
                // Dividers go between rows, not after the last one. With 3 rows, indices 0 and 1
                // get a divider and index 2 does not; the footer then adds its own divider above
                // its text.
                if (index < items.itemCount - 1) {
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                }
            }
        }
        item {
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            // The text is the info string, a space, then the email underlined with a period
            // appended. clickable is on the whole Text, so a tap anywhere on it calls
            // onEmailClick, not only a tap on the email.
            Text(
                text = buildAnnotatedString {
                    append(stringResource(StringRes.transactionInfo))
                    append(" ")
                    withStyle(
                        style = SpanStyle(
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append("$email.")
                    }
                },
                modifier = Modifier
                    .clickable { onEmailClick() }
                    .padding(16.dp)
                    .testTag("transaction_history.lbl_info"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Draws one transaction row, preceded by a date header when needed, and reports taps on the row
 * through onItemClick with the row's own item.
 */
@Composable
 fun renderListItem(
    item: PaymentTransaction,
    previousItem: PaymentTransaction?,
    onItemClick: (PaymentTransaction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        // A date header is shown only where the date changes from the previous item
        if (previousItem == null || previousItem.transactionDate != item.transactionDate) {
            // The check is exact string equality on transactionDate. For dates D1, D1, D2 in
            // order, headers appear above the first and third rows only.
            renderDateHeader(item.transactionDate)
        }

        // padding comes before clickable, so the 16dp margin sits outside the tap area. Only the
        // inner content area responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .clickable { onItemClick(item) },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(DrawableRes.icCar),
                contentDescription = null,
                modifier = Modifier.testTag("transaction_history.ic_car")
            )
            // A null status becomes an empty string, so neither the "Failed" colour nor the hidden
            // amount applies to it. The amount is converted with toFloat before it is formatted.
            renderPaymentInfo(
                bookingNum = item.bookingNo,
                transactionCategory = item.transactionCategory,
                transactionStatus = item.status ?: "",
                amount = item.amount.toFloat()
            )
        }
    }
}


// Composable to display transaction information
@Composable
 fun renderPaymentInfo(
    bookingNum: String,
    transactionCategory: String,
    transactionStatus: String,
    amount: Float,
    modifier: Modifier = Modifier
) {
    // The first row puts the booking id and the amount side by side; the status text goes on the
    // line beneath.
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // This is the only weighted child in the Row, so it gets all the width left after the
            // amount text is measured. A long booking id is cut to one line with an ellipsis.
            Text(
                text = stringResource(StringRes.transactionBookingId, '\u2022', bookingNum),
                modifier = Modifier
                    .weight(0.8f)
                    .padding(end = 8.dp)
                    .testTag("transaction_history.lbl_booking_id"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall,
            )

            // Amount Text - Changes color and content based on transactionCategory
            renderPaymentAmount(
                amount = amount,
                transactionCategory = transactionCategory,
                transactionStatus = transactionStatus)
        }

        // The status is shown as given. Only the exact, case-sensitive value "Failed" switches it
        // to the error colour; the category checks elsewhere ignore case.
        Text(
            modifier = Modifier
                .padding(end = 8.dp)
                .testTag("transaction_history.lbl_transaction_status"),
            text = transactionStatus,
            color = if (transactionStatus == "Failed") MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
 private fun renderPaymentAmount(
    amount: Float,
    transactionCategory: String,
    transactionStatus: String,
    modifier: Modifier = Modifier
) {
    // The colour and the string resource follow the same three-way split. CHARGE or CANCELLED give
    // onSurfaceVariant, FULLREFUNDED or PARTIALREFUNDED give the success colour, and any other
    // category gives onSurface.
    val transactionCategoryColor: Color

    transactionCategoryColor = if (transactionCategory.equals(TransactionCategory.CHARGE.value, ignoreCase = true) ||
        transactionCategory.equals(TransactionCategory.CANCELLED.value, ignoreCase = true)
    ) {
        MaterialTheme.colorScheme.onSurfaceVariant
    } else if (transactionCategory.equals(TransactionCategory.FULLREFUNDED.value, ignoreCase = true) ||
        transactionCategory.equals(TransactionCategory.PARTIALREFUNDED.value, ignoreCase = true)
    ) {
        MaterialTheme.customSuccessColorsPalette.success
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    // Compared with ignoreCase, so a category that differs from CHARGE.value only in letter case
    // still picks transactionAmountCharge. An unknown category falls through to transactionAmount.
    val transactionCategoryText = if (transactionCategory.equals(TransactionCategory.CHARGE.value, ignoreCase = true) ||
            transactionCategory.equals(TransactionCategory.CANCELLED.value, ignoreCase = true)
        ) {
            StringRes.transactionAmountCharge
        } else if (transactionCategory.equals(TransactionCategory.FULLREFUNDED.value, ignoreCase = true) ||
            transactionCategory.equals(TransactionCategory.PARTIALREFUNDED.value, ignoreCase = true)
        ) {
            StringRes.transactionAmountRefund
        } else {
            StringRes.transactionAmount
        }
    // A "Failed" status draws no amount at all, and the booking id then has the first row to
    // itself.
    if (transactionStatus != "Failed") {
        Text(
            modifier = modifier
                .padding(horizontal = 8.dp, vertical = 2.dp)
                .wrapContentWidth()
                .testTag("transaction_history.lbl_transaction_amount"),
            text = stringResource(transactionCategoryText, amount),
            color = transactionCategoryColor,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Shows the date string as received, without parsing it. background comes before padding, so the
 * shaded band covers the padded area across the full width.
 */
@Composable
 fun renderDateHeader(transactionDate: String, modifier: Modifier = Modifier) {
    Text(
        text = transactionDate,
        modifier = modifier
            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .testTag("transaction_history.lbl_transaction_date"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelLarge
    )
}
