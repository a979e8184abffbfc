/*
 * Composable lambdas, each created once, which render a label from
 * StringIds.communicationsButtonText, the header section, and the button section called with false
 * and an empty callback.
 */
package settings.communications

import androidx.compose.runtime.Composable
import app.resources.ids.StringIds
import h0.D_2
import j1.h_2
import x0.P0_2
import x0.X_2

object CommunicationsSingletons {
    val lambda1: @Composable D_2.() -> Unit = {
        P0_2.b(h_2.a(StringIds.communicationsButtonText), style = X_2.a.c(X_2.b).o())
    }
    val lambda2: @Composable () -> Unit = {
        showHeaderSection()
    }
    val lambda3: @Composable () -> Unit = {
        showButtonSection(false, {})
    }
}
