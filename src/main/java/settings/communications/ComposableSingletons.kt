package settings.communications

import androidx.compose.runtime.Composable
import app.theme.FdsTheme

internal object ComposableSingletons {
  val lambda1: @Composable () -> Unit = { CommunicationsHeaderInterface() }

  /**
   * This applies FdsTheme around the header from lambda1.
   */
  val lambda2: @Composable () -> Unit = { FdsTheme(content = lambda1) }
}
