/*
 * Shows a paged onboarding flow. OnboardingScreen owns the pager state, the button label and the
 * button's test tag, and hands them to OnboardingBody. OnboardingBody lays out the pager, a row of
 * page dots and one action button, and OnboardingSlide draws each page. Pressing the button on any
 * page but the last animates to the next page, and on the last page it calls onFinish. A
 * snapshotFlow on the current page reports each page change to onPageChanged and swaps the label,
 * so the label follows swipes as well as button presses.
 */
package onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.imagepager.R
import app.onboarding.ui.OnboardingInfo
import designsystem.component.fdButton
import kotlinx.coroutines.launch

@Composable
fun OnboardingScreen(
    onboardingInfoList: List<OnboardingInfo>,
    modifier: Modifier = Modifier,
    onFinish: () -> Unit = {},
    onPageChanged: (Int) -> Unit = {},
) {
    // The page count is read from the list size through the lambda, so an empty list gives a pager
    // with no pages.
    val pagerState = rememberPagerState(initialPage = 0) { onboardingInfoList.size }
    val scope = rememberCoroutineScope()
    // The tag changes only inside the click handler and reflects the page at the moment of the
    // click, not the page the pager then scrolls to.
    var testTag by remember { mutableStateOf("onboarding_view.btn_next") }
    val nextButtonText = stringResource(R.string.onboarding_next)
    val letsGoButtonText = stringResource(R.string.onboarding_lets_go)
    // The label starts as the "next" text and is replaced by the collector below once the first
    // page value arrives. With a one-page list, that first emission of page 0 switches it to the
    // finishing text.
    var buttonText by remember { mutableStateOf(nextButtonText) }

    // The last index is size - 1. With 3 pages, a click on page 2 finishes, while a click on page
    // 0 or 1 scrolls to page 1 or 2.
    val onButtonClick: () -> Unit = {
        if (pagerState.currentPage == onboardingInfoList.size - 1) {
            testTag = "onboarding_view.btn_lets_go"
            onFinish()
        } else {
            testTag = "onboarding_view.btn_next"
            // animateScrollToPage suspends, so it runs in the composition-bound scope, which is
            // cancelled when the screen leaves composition.
            scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
        }
    }

    // Keyed on pagerState, so the collector starts once and restarts only if the state object
    // changes. snapshotFlow first emits the current page and then each distinct change, whether
    // from a swipe or the button.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onPageChanged(page)
            // The last page shows the finishing label, every other page the "next" label
            buttonText = if (page == onboardingInfoList.size - 1) letsGoButtonText else nextButtonText
        }
    }

    OnboardingBody(
        onboardingInfoList = onboardingInfoList,
        pagerState = pagerState,
        onButtonClick = onButtonClick,
        buttonText = buttonText,
        testTag = testTag,
        modifier = modifier,
    )
}

@Composable
private fun OnboardingBody(
    onboardingInfoList: List<OnboardingInfo>,
    pagerState: PagerState,
    onButtonClick: () -> Unit,
    buttonText: String,
    testTag: String,
    modifier: Modifier = Modifier,
) {
    // isTraversalGroup makes accessibility services visit the column's children as one group.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = 32.dp)
            .semantics { isTraversalGroup = true },
    ) {
        // The 0.8 weight gives the pager the space left after the dots and button take their
        // natural height. Each page index selects the matching list entry.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(0.8f),
        ) { page ->
            OnboardingSlide(onboardingInfoList[page])
        }

        Row(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 32.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // One 8dp circle is drawn per page, and the circle whose index equals currentPage is
            // dark gray. Because currentPage is read here, the dots recompose on every page
            // change.
            repeat(onboardingInfoList.size) { index ->
                val color =
                    if (pagerState.currentPage == index) {
                        Color.DarkGray
                    } else {
                        Color.LightGray
                    }
                Spacer(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(8.dp),
                )
            }
        }
        fdButton(
            onClick = onButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(testTag),
        ) {
            Text(
                text = buttonText,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

@Composable
fun OnboardingSlide(onboardingInfo: OnboardingInfo, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth().fillMaxHeight(),
    ) {
        // The same header drawable is shown at the top of every slide, cropped to fit.
        Image(
            painter = painterResource(R.drawable.onboarding_header),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
        ) {
            // The slide image takes half of the remaining height and fills that height, centered
            // with the texts below it.
            Image(
                painter = painterResource(onboardingInfo.image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight(0.5f)
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .testTag("onboard_view.img_view"),
                contentScale = ContentScale.FillHeight,
            )
            Text(
                text = onboardingInfo.header,
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .testTag("onboard_view.lbl_title"),
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                text = onboardingInfo.subHeader,
                modifier = Modifier.testTag("onboard_view.lbl_subtitle"),
                color = MaterialTheme.colorScheme.secondary,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
