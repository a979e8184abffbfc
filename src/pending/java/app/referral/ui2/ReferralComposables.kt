/*
 * Groups composable lambdas for a referral history screen. The app bar and body lambdas compose
 * nothing. referralHistoryFutureList stacks three entries with literal dates and masked names,
 * separated by faint dividers. thirdActivityHistory places that list inside a full-size Surface.
 */
package app.referral.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

object ReferralComposables {

    /**
     * Empty lambda: composing it draws nothing.
     */
    val fourthActivityAppBar : @Composable () -> Unit = {
    }

    /**
     * Also empty. Because it is passed as statusContent below, the first row's status slot shows
     * nothing.
     */
    val fourthActivityBody : @Composable () -> Unit = {
    }

    /**
     * spacedBy(16.dp) puts 16dp between every child, dividers included, so each row sits 16dp
     * above and below its neighbouring divider.
     */
    val referralHistoryFutureList : @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // These labels feed the status of the itemListFirstBooking rows. The coreItemList row
            // takes a composable slot instead of a string.
            val complete_status : String = "Done"
            val pending_status : String = "Pending"

            coreItemList(
                dateTransaction = "30/7/24, 6:09 PM",
                details = "DOE1 J******",
                modifier = Modifier.fillMaxWidth(),
                statusContent = fourthActivityBody
            )
            // Spans the full width less 20dp on each side and is 1dp thick. alpha(0.1f) draws the
            // outlineVariant colour at 10% opacity.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .alpha(0.1f),
                color = MaterialTheme.colorScheme.outlineVariant,
                thickness = 1.dp
            )

            itemListFirstBooking(
                dateTransaction = "30/1/23, 1:09 PM",
                details = "DOE J******",
                status = pending_status
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .alpha(0.1f),
                color = MaterialTheme.colorScheme.outlineVariant,
                thickness = 1.dp
            )
            itemListFirstBooking(
                dateTransaction = "30/2/23, 4:09 PM",
                details = "DOE2 J******",
                status = complete_status
            )
        }
    }

    /**
     * Surface takes a composable lambda as content, so referralHistoryFutureList is passed
     * directly and fills all available space.
     */
    private val thirdActivityHistory : @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = referralHistoryFutureList
        )
    }

}
