/*
 * Draws a bordered dropdown field that shows a caller-supplied label, with a Material 3 menu that
 * lists generic items. FdDropdownMenu holds no state: the caller owns the expanded flag and the
 * selected text, and receives callbacks for opening, dismissal and item choice. Choosing an item
 * does not close the menu by itself, so the caller must reset expanded. The item list reaches the
 * private button as a composable content lambda, which renders each entry through
 * CoreDropdownMenuItem.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each entry's label comes from item.toString(), so T's toString decides what users see.
 * selectedItem is an independent string and is not looked up in the list. An empty list opens a
 * menu with no entries.
 */
@Composable
fun <T> FdDropdownMenu(
    expanded: Boolean,
    selectedItem: String,
    dropDownItems: List<T>,
    onDropdownClicked: () -> Unit,
    onDismissed: () -> Unit,
    onItemClicked: (T) -> Unit,
    modifier: Modifier = Modifier,
) = CoreDropdownButton(
    expanded = expanded,
    text = selectedItem,
    onClick = onDropdownClicked,
    onDismissRequest = onDismissed,
    content = {
        dropDownItems.forEach { item ->
            CoreDropdownMenuItem(
                text = item.toString(),
                onClick = { onItemClicked(item) },
            )
        }
    },
    modifier = modifier,
)

@Composable
private fun CoreDropdownButton(
    expanded: Boolean,
    text: String,
    onClick: () -> Unit,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes before border, so the outline is drawn inside a 16 dp horizontal and 6 dp
    // vertical margin. Clickable comes after border, so a tap anywhere in the outlined area calls
    // onClick.
    Surface(
        modifier = modifier
            .padding(
                horizontal = 16.dp,
                vertical = 6.dp,
            )
            .border(
                // Thicker border while the menu is open
                width = if (expanded) {
                    1.5.dp
                } else {
                    1.dp
                },
                color = MaterialTheme.colorScheme.outline,
                shape = RoundedCornerShape(4.dp),
            )
            .clickable(onClick = onClick),
    ) {
        Row {
            // weight(1f) lets the label take all the leftover width, which pushes the arrow icon
            // to the row's end.
            Text(
                text = text,
                modifier = Modifier
                    .padding(16.dp)
                    .weight(1f),
                style = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface),
            )

            // The arrow reuses onClick, so tapping it does the same as tapping the field. Its null
            // contentDescription keeps it from being announced on its own.
            IconButton(
                onClick = onClick,
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null,
                )
            }
        }

        // The menu sits inside the Surface so it anchors to the field and shows only while
        // expanded is true. Outside taps and back presses reach onDismissRequest, and the caller
        // must then set expanded to false.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
        ) {
            content()
        }
    }
}

/**
 * Wraps DropdownMenuItem so every entry uses the bodyLarge text style.
 */
@Composable
private fun CoreDropdownMenuItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    DropdownMenuItem(
        text = {
            Text(
                text = text,
                style = MaterialTheme.typography.bodyLarge,
            )
        },
        onClick = onClick,
        modifier = modifier,
    )
}
