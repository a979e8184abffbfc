/*
 * Renders a referral-history summary card in two styles that share one body. FilledReferralHistory
 * and OutlineReferralHistory each build a clickable Card and place CoreReferralHistory inside it
 * with 24dp padding. The body shows a header row with the title and an icon, then two
 * ReferralActivity columns side by side. The counts arrive as ready-made strings and are shown
 * exactly as passed. Any tap on the card calls onReferralHistoryClick.
 */
package designsystem.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.imagepager.R
import app.theme.AppColors

/**
 * Filled variant. containerColor sets the Card colour, but the Box paints
 * AppColors.backgroundBrush() over it wherever the Box's content reaches.
 */
@Composable
fun FilledReferralHistory(
    referralCodeUsedCount: String,
    firstBookingCount: String,
    onReferralHistoryClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.primaryContainer
) {
    Card(
        modifier = modifier.clickable { onReferralHistoryClick() },
        colors = CardDefaults.cardColors(containerColor = containerColor),
        shape = MaterialTheme.shapes.medium
    ) {
        // The 24dp padding sits inside this Box rather than on the Card, so the brush also fills
        // the padded margin around the content.
        Box(
            modifier = Modifier.background(brush = AppColors.backgroundBrush())
        ) {
            CoreReferralHistory(
                referralCodeUsedCount = referralCodeUsedCount,
                firstBookingCount = firstBookingCount,
                Modifier.padding(24.dp)
            )
        }
    }
}

/**
 * Outlined variant. It has no colour parameter: the fill is always colorScheme.surface, edged by a
 * 1dp outlineVariant border, and there is no brush layer.
 */
@Composable
fun OutlineReferralHistory(
    referralCodeUsedCount: String,
    firstBookingCount: String,
    onReferralHistoryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.clickable { onReferralHistoryClick() },
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(
            width = 1.dp,
            color = MaterialTheme.colorScheme.outlineVariant
        )
    ) {
        CoreReferralHistory(
            referralCodeUsedCount = referralCodeUsedCount,
            firstBookingCount = firstBookingCount,
            Modifier.padding(24.dp)
        )
    }
}

/**
 * Shared body for both card variants. The 16dp spacedBy sets the gap between the header row and
 * the stats row.
 */
@Composable
private fun CoreReferralHistory(
    referralCodeUsedCount: String,
    firstBookingCount: String,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.referral_history_title),
                style = MaterialTheme.typography.titleMedium
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_referral_history),
                contentDescription = null
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Equal weight of 1f gives both stats the same width, whatever the length of each
            // string.
            ReferralActivity(
                iconRes = R.drawable.ic_referral_code_used,
                title = referralCodeUsedCount,
                textRes = R.string.referral_code_used,
                modifier = Modifier.weight(1f)
            )

            ReferralActivity(
                iconRes = R.drawable.ic_first_booking,
                title = firstBookingCount,
                textRes = R.string.first_booking,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * One stat: an icon and a large title on one line, with a small label below. The title is printed
 * as given, so an empty string shows only the icon.
 */
@Composable
private fun ReferralActivity(
    @DrawableRes iconRes: Int,
    title: String,
    @StringRes textRes: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null
            )

            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge
            )
        }

        Text(
            text = stringResource(id = textRes),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
