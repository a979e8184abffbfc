package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

object AppSpacing {

  /**
   * Five entries in ascending order, 4, 8, 16, 24, 32: the corner radii from extraSmall to
   * extraLarge.
   */
  val spacings: Shapes = Shapes(
    RoundedCornerShape(4.dp),
    RoundedCornerShape(8.dp),
    RoundedCornerShape(16.dp),
    RoundedCornerShape(24.dp),
    RoundedCornerShape(32.dp))
}
