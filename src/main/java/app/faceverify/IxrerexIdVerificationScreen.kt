package app.faceverify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import verification.R

/**
 * The driving-licence start screen: the licence's issuing country (tap to change it), the button
 * that starts the scan, and — for a user still registering ([showMyInfoOption]: the profile is
 * not active yet) — the Singpass MyInfo way instead.
 */
@Composable
fun ixrerexIdVerificationScreen(
    countryNames: String,
    showMyInfoOption: Boolean,
    onClickVerifyNow: () -> Unit,
    onEditCountry: () -> Unit,
    onNext: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.identity_licence_country), style = MaterialTheme.typography.titleMedium)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = countryNames, style = MaterialTheme.typography.bodyLarge)
            TextButton(onClick = onEditCountry) { Text(text = stringResource(R.string.identity_change_country)) }
        }
        Button(onClick = onClickVerifyNow, modifier = Modifier.fillMaxWidth(), content = ComposableSingletons.buttonContentLambda)
        if (showMyInfoOption) {
            TextButton(onClick = onNext, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.identity_use_myinfo))
            }
        }
    }
}
