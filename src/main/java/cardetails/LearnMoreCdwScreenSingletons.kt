/*
 * Holds composable lambdas for the CDW screen as object fields, so each use gets the same
 * instance.
 */
package cardetails

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import resources.R

/* Compose Singleton Lambdas: Safe to share statically. */
internal object LearnMoreCdwScreenSingletons {

    val emptyTitle: @Composable () -> Unit = { }

    /**
     * Because contentDescription is null, accessibility services skip this icon.
     */
    val cdwIcon: @Composable () -> Unit = {
                Icon(painterResource(R.drawable.learn_more_cdw_icon), contentDescription = null)
            }
}
