package settings.communications

import androidx.compose.runtime.Composable
import app.theme.FdsTheme

internal object ComposableSingletons {
  val headerContent: @Composable () -> Unit = { CommunicationsHeaderInterface() }

  /**
   * This applies FdsTheme around the header from headerContent.
   */
  val themedHeader: @Composable () -> Unit = { FdsTheme(content = headerContent) }
}
