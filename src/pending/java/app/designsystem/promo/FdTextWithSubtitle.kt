package app.designsystem.promo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import k1.u_2
import x0.X_2
import x0.b

@Composable
fun FdTextWithSubtitle(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleTestTag: String = "",
    subtitleTestTag: String = ""
) {
    Column(
        modifier = modifier.semantics { u_2.a(this, true) },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // With the default tags both texts carry the same tag, so tests can only tell them apart
        // if both tags are set.
        b(
            modifier = Modifier.testTag(titleTestTag),
            text = title,
            style = X_2.c.o,
        )

        b(
            modifier = Modifier.testTag(subtitleTestTag),
            text = subtitle,
            style = X_2.c.b,
        )
    }
}
