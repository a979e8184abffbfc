/*
 * Draws one car park search result: a full-width clickable row with the location icon, a title and
 * address column that fills the remaining width, and, when the details ask for it, a heart toggle.
 * The row only reads CarParLocationDetails and reports taps through the two callbacks. The heart
 * shows isFavourite, so the caller must supply updated details for the icon to change after a
 * toggle.
 */
package app.carpark

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.carpark.state.R
import app.map.marker.CarParLocationDetails

@Composable
fun CarParLocationItem(
  carParLocationDetails: CarParLocationDetails,
  onFavouriteToggle: (Boolean) -> Unit,
  onItemClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // isTraversalGroup makes accessibility services visit the icon, texts and heart together as one
  // group.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .padding(16.dp)
      .clickable { onItemClick() }
      .semantics { isTraversalGroup = true },
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // A null contentDescription marks the icon as decorative, so screen readers skip it.
    Image(
      painter = painterResource(carParLocationDetails.locationIcon),
      contentDescription = null,
    )
    // The caller's modifier is also applied to the children.
    CarParkAddress(details = carParLocationDetails, modifier = modifier.weight(1F))
    // When showFavouriteIcon is false the toggle is not composed, so onFavouriteToggle can never
    // fire.
    if (carParLocationDetails.showFavouriteIcon) {
      FavouriteSwitch(
        checked = carParLocationDetails.isFavourite,
        onCheckedChange = onFavouriteToggle,
        modifier = modifier.align(Alignment.CenterVertically),
      )
    }
  }
}

@Composable
private fun CarParkAddress(details: CarParLocationDetails, modifier: Modifier = Modifier) {
  // The horizontal padding keeps the text clear of the icon on the left and the heart on the
  // right.
  Column(
    modifier = modifier.padding(horizontal = 12.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
  ) {
    // One line with ellipsis keeps long titles from growing the row; the test tag lets UI tests
    // find this label.
    Text(
      text = details.locationTitle,
      style = MaterialTheme.typography.bodyMedium,
      modifier = Modifier.testTag("placeSearch_view.item_lbl_location"),
      fontWeight = FontWeight.Bold,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )
    Text(
      text = details.locationAddress,
      style = MaterialTheme.typography.bodyMedium,
      modifier = Modifier.testTag("placeSearch_view.item_lbl_location_sub"),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )
  }
}

@Composable
private fun FavouriteSwitch(
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  modifier: Modifier = Modifier,
) {
  // IconToggleButton calls onCheckedChange with the opposite of checked, e.g. true when the heart
  // is currently unselected.
  IconToggleButton(
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier
      .width(24.dp)
      .height(24.dp)
      .testTag("placeSearch_view.item_icon_fav"),
  ) {
    // The drawable follows the checked value passed in, not any state held here.
    if (checked) {
      Image(painter = painterResource(R.drawable.ic_favourite_selected), contentDescription = null)
    } else {
      Image(painter = painterResource(R.drawable.ic_favourite_unselected), contentDescription = null)
    }
  }
}
