/*
 * Collects the view model's profile as Compose state and turns it into pairs of a label resource
 * and a value, in a fixed order. Each pair is drawn as a small label above its value.
 */
package app.hilt.fragment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import sg.bravetor.booking.R

/** The profile's fields the form does not edit (from MyInfo), shown read-only under the form. */
@Composable
fun ProfileScreen(viewModel: ProfileViewModel) {
    val profile by viewModel.profileData.collectAsState()
    // While profileData is still null, every value is null and shows as an empty string, so all
    // labels appear before the profile loads. The two dates go through formatDate, which turns
    // null or blank into "".
    val rows = listOf(
        R.string.full_name to profile?.fullName,
        R.string.lbl_mobile_no to profile?.phoneNumber,
        R.string.date_of_birth to viewModel.formatDate(profile?.dateOfBirth),
        R.string.address to profile?.address,
        R.string.postal_code to profile?.postalCode,
        R.string.driving_licence_no to profile?.drivingLicenceNumber,
        R.string.driving_licence_expiry to viewModel.formatDate(profile?.drivingLicenceExpiry),
    )
    Column(Modifier.padding(16.dp)) {
        rows.forEach { (label, value) ->
            Text(stringResource(label), style = MaterialTheme.typography.labelMedium)
            Text(value.orEmpty(), Modifier.padding(bottom = 8.dp), style = MaterialTheme.typography.bodyLarge)
        }
    }
}
