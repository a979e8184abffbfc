/*
 * Renders a scrollable list of country names, where tapping a row hands that CountryResult back to
 * the caller. CountryListScreen runs a LazyColumn over the given list, draws each row with the
 * private CountryNameText and puts dividers between rows.
 */
package app.faceverify

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import sg.bravetor.domain.models.country.CountryResult

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CountryListScreen(
    countryList: MutableList<CountryResult>,
    onActionClicked: (CountryResult) -> Unit,
    modifier: Modifier = Modifier,
) {
  // Test tags are exposed as resource ids for UI automation
  LazyColumn(
      modifier = modifier.fillMaxSize().semantics(mergeDescendants = false) { testTagsAsResourceId = true }) {
    // Rows are keyed by id, with 0 used for a null id; LazyColumn needs every key to be unique, so
    // ids must not repeat and at most one may be null. A null contentType puts every row in one
    // type.
    itemsIndexed(
        items = countryList,
        key = { index: Int, countryResult: CountryResult -> countryResult.id ?: 0 },
        contentType = { index: Int, countryResult: CountryResult -> null }) { index: Int, item: CountryResult
      ->
      CountryNameText(
          text = item.name ?: "",
          onClick = { onActionClicked(item) },
          modifier = Modifier.fillMaxWidth().testTag("country_picker.lbl_country_option"))
      // Dividers go only between rows: with 3 countries, indexes 0 and 1 get one and the last row
      // gets none.
      if (index < countryList.size - 1) {
        Divider(modifier = Modifier.padding(horizontal = 20.dp))
      }
    }
  }
}

@Composable
private fun CountryNameText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
  // Background and clickable come before padding, so the tint and the tap area both cover the 20dp
  // and 16dp insets.
  Text(
      text = text,
      modifier =
          modifier
              .fillMaxWidth()
              .background(MaterialTheme.colorScheme.surface)
              .clickable(onClick = onClick)
              .padding(horizontal = 20.dp, vertical = 16.dp),
      style = MaterialTheme.typography.bodyLarge)
}
