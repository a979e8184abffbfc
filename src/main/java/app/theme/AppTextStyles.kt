package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.resources.fonts.FontIds

/**
 * Fifteen text styles, built once at class initialisation and shared by every caller.
 */
object AppTextStyles {

  // Two fonts: FontIds.regular with no weight argument, and FontIds.weighted in bold.
  private val baseStyle: FontFamily = FontFamily(Font(FontIds.regular), Font(FontIds.weighted, FontWeight.Bold))

  private fun style(size: Int, weight: FontWeight, letterSpacing: TextUnit, lineHeight: Int) =
    TextStyle(fontSize = size.sp, fontWeight = weight, fontFamily = baseStyle, letterSpacing = letterSpacing,
      lineHeight = lineHeight.sp)

  // Entries are positional (display, headline, title, body, label; large to small), so reordering
  // them changes which style each role returns.
  val styles: Typography = Typography(
    style(120, FontWeight.Bold, 0.sp, 144),
    style(34, FontWeight.Bold, TextUnit.Unspecified, 44),
    style(32, FontWeight.Bold, TextUnit.Unspecified, 41),
    style(26, FontWeight.Bold, TextUnit.Unspecified, 32),
    style(24, FontWeight.Bold, TextUnit.Unspecified, 29),
    style(18, FontWeight.Bold, TextUnit.Unspecified, 23),
    style(20, FontWeight.Bold, 0.sp, 25),
    style(18, FontWeight.Bold, 0.sp, 23),
    style(16, FontWeight.Bold, 0.sp, 21),
    style(16, FontWeight.Normal, 0.sp, 21),
    style(14, FontWeight.Normal, 0.15.sp, 19),
    style(12, FontWeight.Normal, 0.15.sp, 15),
    style(20, FontWeight.Bold, 0.1.sp, 25),
    style(16, FontWeight.Normal, 0.1.sp, 21),
    style(10, FontWeight.Normal, 0.5.sp, 12))
}
