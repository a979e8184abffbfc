/*
 * Draws one row of a referral history list, with the date above the name on the left and an
 * optional status chip on the right. ItemListFirstBooking hands a chip-building lambda to
 * CoreItemList, which lays out the text and then runs that lambda at the end of the row.
 * ChipReferralStatus draws the chip as a rounded Surface holding an uppercased label.
 */
package app.referral.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ItemListFirstBooking(
  date: String,
  name: String,
  status: String?,
  modifier: Modifier = Modifier,
) {
  CoreItemList(date, name, modifier) {
    // No chip is shown without a status
    if (status == null) return@CoreItemList
    // Matching ignores case, so "pending" gets the primary container colours, while any other
    // non-null status, such as "completed", gets the secondary colours and the 124.dp tonal
    // elevation.
    if (status.uppercase() == "PENDING") {
      ChipReferralStatus(status, MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.onPrimaryContainer, modifier = Modifier.padding(8.dp))
    } else {
      ChipReferralStatus(status, MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.colorScheme.onSecondaryContainer, modifier = Modifier.padding(8.dp), tonalElevation = 124.dp)
    }
  }
}

@Composable
private fun ChipReferralStatus(
  text: String,
  backgroundColor: Color,
  textColor: Color,
  modifier: Modifier = Modifier,
  shape: Shape = RoundedCornerShape(4.dp),
  tonalElevation: Dp = 0.dp,
) {
  Surface(
    modifier,
    shape = shape,
    color = backgroundColor,
    tonalElevation = tonalElevation,
  ) {
    // The label is uppercased here, so the chip shows the same text whatever case the caller
    // passes.
    Text(
      text.uppercase(),
      modifier = Modifier.padding(8.dp),
      color = textColor,
      style = MaterialTheme.typography.labelSmall,
      fontWeight = FontWeight.Medium,
    )
  }
}

@Composable
private fun CoreItemList(
  date: String,
  name: String,
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit = {},
) {
  Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = modifier,
  ) {
    // The weight makes the column take the width the chip leaves over, which pushes the chip to
    // the row's end.
    Column(Modifier.weight(1f)) {
      Text(
        date,
        modifier = Modifier.alpha(0.7f),
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        style = MaterialTheme.typography.bodySmall,
        fontWeight = FontWeight.Medium,
      )
      // Padding on every side of an empty Spacer gives an 8.dp vertical gap, from 4.dp above plus
      // 4.dp below.
      Spacer(Modifier.padding(4.dp))
      Text(name, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Medium)
    }
    // Content is composed after the weighted column, so the chip sits at the right and is centred
    // vertically.
    content()
  }
}
