/*
 * Holds two composable lambdas that are created once and shared: a button label and a fixed call
 * of the ID verification screen.
 */
package app.faceverify

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import verification.R

object ComposableSingletons {

  /**
   * The RowScope receiver lets this fill a Row-scoped content slot; it shows only the localized
   * label in labelLarge style.
   */
  val buttonContentLambda: @Composable (RowScope.() -> Unit) = {
    Text(
      text = stringResource( R.string.ixrerex_id_verification_button),
      style = MaterialTheme.typography.labelLarge
    )
  }

  /**
   * Fixed preview state: the MyInfo option is shown and every action callback does nothing.
   */
  val infoContentLambda: @Composable (() -> Unit) = {
    ixrerexIdVerificationScreen(countryNames = "Singapore", showMyInfoOption = true, onClickVerifyNow = { }, {}, {})
  }
}
