/*
 * Draws a referral code in a rounded surface as a single row. A copy icon button sits on the left,
 * the code is centred in the remaining width, and a fixed-width share area sits on the right. Both
 * actions call back with the same referralCode string, so the caller decides what copying and
 * sharing do. Styling comes from TextBoxReferralAttribute, and the unspecified defaults are
 * resolved here.
 */
package referral.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.takeOrElse
import app.imagepager.R

@Composable
fun TextBoxReferral(
    referralCode: String,
    onCopyClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    attribute: TextBoxReferralAttribute = TextBoxReferralAttribute.create()
) {
    // An unspecified tonalElevation, which is the attribute default, falls back to 0.dp through
    // takeOrElse.
    Surface(
        modifier = modifier.semantics {
            // Marks the surface as a traversal group, so accessibility services visit the copy
            // button, the code and the share label together before moving on.
            isTraversalGroup = true
        },
        shape = MaterialTheme.shapes.medium,
        tonalElevation = attribute.tonalElevation.takeOrElse { 0.dp },
        content = {
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    modifier = Modifier.testTag("account_view.btn_referral_copy"),
                    onClick = { onCopyClick(referralCode) }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_referral_copy),
                        contentDescription = null
                    )
                }
                // weight(1f) gives the code all the width left after the icon button and the 90.dp
                // share area, and the centred text keeps it in the middle of that space.
                Text(
                    text = referralCode,
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .weight(1f)
                        .testTag("tv_referral_code"),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )

                // fillMaxHeight works because the Row is sized with IntrinsicSize.Max, so the
                // share area stretches to the row's intrinsic height rather than the whole
                // available height.
                Box(
                    modifier = Modifier
                        .clickable {
                            onShareClick(referralCode)
                        }
                        .testTag("account_view.btn_referral_share")
                        .fillMaxHeight()
                        .width(90.dp)
                        .background(attribute.btnShareBgColor)
                        .clickable {
                            onShareClick(referralCode)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // A null shareTextStyle falls back to bodyMedium, and an unspecified
                    // shareTextColor lets Text take its colour from the style or the surrounding
                    // content colour.
                    Text(
                        text = stringResource(R.string.btnShare),
                        textAlign = TextAlign.Center,
                        style = attribute.shareTextStyle ?: MaterialTheme.typography.bodyMedium,
                        color = attribute.shareTextColor
                    )
                }
            }
        }
    )
}
