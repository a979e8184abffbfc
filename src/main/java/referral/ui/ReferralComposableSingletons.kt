/*
 * Holds two composable lambdas as object fields, so each is created once and can be reused in any
 * composable slot.
 */
package referral.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.imagepager.R

/**
 * Shared composable lambdas: the copy icon of the referral text box and a sample referral box.
 */
object ReferralComposableSingletons {
    /**
     * Uses the same drawable as the copy button in TextBoxReferral, and the null content
     * description leaves the icon without a spoken label.
     */
    val copyIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_referral_copy),
            contentDescription = null
        )
    }

    /**
     * Renders TextBoxReferral inside a Column with a fixed code, callbacks that do nothing and
     * zero tonal elevation.
     */
    val sampleReferralBox: @Composable (() -> Unit) = {
        Column {
            TextBoxReferral(
                referralCode = "123456",
                onCopyClick = { },
                onShareClick = { },
                modifier = Modifier.padding(16.dp),
                attribute = TextBoxReferralAttribute.create(tonalElevation = 0.dp)
            )
        }
    }
}
