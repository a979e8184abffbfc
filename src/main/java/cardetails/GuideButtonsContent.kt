/*
 * Builds the guide menu column. A find-EV-chargers row appears only while isElectricState holds
 * true, and a learn-more row follows it unconditionally. Each row is a MenuRow built from a
 * MenuRowAttribute with title, subtitle, icon and test tags. Each row also gets a click action
 * bound to this fragment and 20dp of top padding.
 */
package cardetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.component.MenuRow
import app.menu.MenuRowAttribute
import sg.bravetor.book.R

@Composable
fun CarDetailsFragment.GuideButtonsContent() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // collectAsState keeps the flag subscribed while this composable is in composition, and
        // the read inside isEnabled makes the column recompose when the flag changes, adding or
        // removing the chargers row.
        val state = this@GuideButtonsContent.viewModel.isElectricState.collectAsState()

        if (isEnabled(state)) {
            val title    = stringResource(R.string.find_ev_chargers_title)
            val subtitle = stringResource(R.string.find_ev_chargers_subtitle)
            val iconRes  = R.drawable.ic_ev_charger

            val findChargersClick = FindChargersClick(this@GuideButtonsContent)
            // Arguments are positional: title, subtitle, icon, then four test tags in left-icon,
            // subtitle, title, right-icon order, the same order the learn-more row uses.
            val findChargersRow   = MenuRowAttribute(
                title,
                subtitle,
                iconRes,
                "preview_booking.icon_left_menu_find_ev_chargers",
                "preview_booking.label_subtitle_find_ev_chargers",
                "preview_booking.label_title_find_ev_chargers",
                "preview_booking.icon_right_menu_find_ev_chargers"
            )

            MenuRow(findChargersRow, findChargersClick, Modifier.padding(top = 20.dp))
        }

        // This row sits outside the if, so it renders whatever the electric flag is and becomes
        // the first row when the chargers row is absent.
        val title = stringResource(R.string.learn_more_title)
        val subtitle = stringResource(R.string.learn_more_subtitle)
        val iconRes = R.drawable.ic_learn_more

        val learnMoreClickAction = LearnMoreClickAction(this@GuideButtonsContent)

        MenuRow(
            MenuRowAttribute(
                title,
                subtitle,
                iconRes,
                "preview_booking.icon_left_learn_more",
                "preview_booking.label_subtitle_learn_more",
                "preview_booking.label_title_learn_more",
                "preview_booking.icon_right_learn_more"
            ),
            learnMoreClickAction,
            Modifier.padding(top = 20.dp)
        )
    }
}

/**
 * Returns the state's current value; because it runs during composition, the read registers a
 * recomposition dependency.
 */
private fun isEnabled(state : State<Boolean>) : Boolean {
    return (
        state.value
    )
}
