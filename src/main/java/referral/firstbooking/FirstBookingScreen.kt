/*
 * Renders the referral history: a header with the number of referrals, then one scrolling row per
 * ReferralUser showing its formatted creation date, name and status, each row followed by a faint
 * divider. The whole list comes from the caller, so the screen keeps no state of its own and
 * redraws whenever a new list is passed in.
 */
package referral.firstbooking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.common.DateUtils
import app.referral.ui2.HeaderListReferralHistory
import app.referral.ui2.ItemListFirstBooking
import sg.bravetor.domain.models.account.ReferralUser

@Composable
internal fun FirstBookingScreen(
    referralList: List<ReferralUser>,
    modifier: Modifier = Modifier
) {
    Surface {
        // The caller's modifier applies only to this outer column; the header and the rows get
        // fresh modifiers.
        Column(
            modifier = modifier.fillMaxSize()
        ) {
            // The header count is the list size, so an empty list shows zero and no rows.
            HeaderListReferralHistory(
                modifier = Modifier.fillMaxWidth(),
                referralCount = referralList.size
            )
            // The header sits outside the LazyColumn, so it stays fixed while only the rows
            // scroll.
            LazyColumn {
                // No key is given, so rows are identified by their position; createDate is
                // reformatted by DateUtils into day, short month, year and 24-hour time.
                items(referralList) { item ->
                    ItemListFirstBooking(
                        date = DateUtils.getTimeFromServerDate(item.createDate, "dd MMM yyyy, HH:mm"),
                        name = item.fullName,
                        status = item.status,
                        modifier = Modifier.padding(16.dp)
                    )
                    // Alpha 0.1 over outlineVariant makes the line barely visible, and the
                    // horizontal padding insets it by 20dp on each side.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .alpha(0.1f),
                        thickness = 1.dp,
                        color = MaterialTheme.colorScheme.outlineVariant
                    )
                }
            }

        }
    }
}
