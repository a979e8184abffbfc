/*
 * Draws one dashed horizontal line along the top edge of the canvas, as wide as the modifier makes
 * it.
 */
package designsystem.component

import androidx.compose.foundation.Canvas
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp

@Composable
fun DashedDivider(
    thickness: Dp, modifier: Modifier = Modifier, color: Color = Color.Unspecified
) {
    // Color.Unspecified means no color was given, so the line takes the ambient content color.
    val resolvedColor = if (color != Color.Unspecified) { color }
    else { LocalContentColor.current }

    Canvas(modifier = modifier) {
        drawLine(
            color = resolvedColor,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = thickness.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 4f), 0f)
        )
    }
}
