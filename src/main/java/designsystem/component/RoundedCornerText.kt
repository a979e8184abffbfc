/*
 * Shows one Text inside a Column that takes the caller's modifier, while the Text itself gets only
 * the test tag.
 */
package designsystem.component

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RoundedCornerText(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.labelSmall,
    fontWeight: FontWeight = FontWeight.Normal,
    testTag: String = "",
    textColor: Color = MaterialTheme.colorScheme.onSurface
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = text,
            modifier = Modifier.testTag(testTag),
            color = textColor,
            fontWeight = fontWeight,
            style = textStyle
        )
    }
}
