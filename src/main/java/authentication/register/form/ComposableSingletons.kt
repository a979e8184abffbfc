/*
 * Holds two fixed composable lambdas for the sign-up screen: an icon from a drawable resource and
 * a button label in the theme's labelLarge text style.
 */
package authentication.register.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import resources.R

object ComposableSingletons {

  val iconComposable: @Composable () -> Unit =
    {
        Icon(painterResource(R.drawable.ic_signup), null)
    }

  /**
   * The RowScope receiver lets this lambda fill a row-based content slot, such as a button's.
   */
  val buttonTextComposable: @Composable RowScope.() -> Unit =
    {
        Text(
          stringResource(R.string.signup_button),
          style = MaterialTheme.typography.labelLarge,
        )
    }
}
