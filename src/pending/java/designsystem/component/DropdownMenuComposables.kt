/*
 * Holds two composable lambdas. One draws the dropdown icon tinted from the theme, and one shows
 * FdDropdownMenu over three fixed items inside a full-width, padded column.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import designsystem.R

object DropdownMenuComposables {

    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_dropdown),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.v()
        )
    }

    val lambda2: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.I())
                .padding(16.dp)
        ) {
            val items = listOf("Item 1", "Item 2", "Item 3")
            // The three trailing arguments are empty lambdas, so nothing happens when the menu
            // calls them.
            FdDropdownMenu(
                true,
                "Select an item",
                items,
                {},
                {},
                {}
            )
        }
    }
}
