/*
 * Holds ready-made composable lambdas for a referral screen: a content block that renders
 * ReferralScreen with fixed literal arguments and empty callbacks, and a top bar titled with the
 * register text. The toolbar lambda reads the title and semantics lambdas only when it runs, so it
 * sees them fully initialized even though they are declared below it.
 */
package referral

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

internal object ReferralComposables {

    val contentLambda = @Composable {
        ReferralScreen(
            "ACC1234",
            "2",
            "1",
            { _ -> },
            { _ -> },
            {},
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    val toolbarLambda = @Composable {
        TopAppBar(
            title = registerTextLambda,
            modifier = Modifier
                .semantics(
                    mergeDescendants = false,
                    properties = toolbarSemanticsLambda
                )
                .testTag("refer_view.toolbar")
        )
    }
    val registerTextLambda = @Composable {
        Text(
            text = stringResource(registerTextKey),
            modifier = Modifier.testTag("tv_register"),
            style = MaterialTheme.typography.j()
        )
    }

    // Sets a boolean semantics property of the toolbar to true.
    val toolbarSemanticsLambda: SemanticsPropertyReceiver.() -> Unit = { k1.u_2.a(this, true) }

}
