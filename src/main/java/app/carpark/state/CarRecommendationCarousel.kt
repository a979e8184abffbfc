/*
 * Shows recommended cars as a horizontal swipeable row of cards, each about nine tenths of the
 * screen wide, and jumps back to the first card whenever a different list arrives. Both card
 * buttons report the tapped item to the caller, and showCondoName is handed to every card.
 */
package app.carpark.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.receipt.FdItemCarRecommendationUIModel
import kotlinx.coroutines.launch

@Composable
fun CarRecommendationCarouselView(
    carRecommendationList: List<FdItemCarRecommendationUIModel>,
    onExploreMoreTimingClicked: (FdItemCarRecommendationUIModel) -> Unit,
    onProceedToBookClicked: (FdItemCarRecommendationUIModel) -> Unit,
    modifier: Modifier = Modifier,
    showCondoName : Boolean = false
) {
    val scrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the list, so the scroll back to the first card runs again only when the list
    // changes by equality, not on every recomposition.
    LaunchedEffect(carRecommendationList) {
        coroutineScope.launch { scrollState.animateScrollToItem(0) }
    }
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Width is in dp, e.g. a 400dp screen gives 360dp cards; with the 8dp row padding the next
    // card's edge stays visible as a hint to swipe.
    val itemWidth = 0.9f * screenWidth
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = scrollState,
        contentPadding = PaddingValues(vertical = 16.dp, horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        items(
            items = carRecommendationList,
        ) { item ->
            FdItemCarRecommendation(
                carRecommendationUIModel = item,
                onExploreMoreTimingClicked = { onExploreMoreTimingClicked(item)},
                onProceedToBookClicked = { onProceedToBookClicked(item) },
                modifier = Modifier.width(itemWidth.dp).padding(horizontal = 8.dp),
                showCondoName = showCondoName
            )
        }
    }
}
