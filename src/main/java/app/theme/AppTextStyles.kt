/*
 * Builds the app's Compose typography: two font resources are joined into one family, and a
 * Material 3 Typography is filled from fifteen text styles that all use that family. Typography
 * takes its styles by position, from displayLarge down to labelSmall, so the first style here
 * becomes displayLarge and the last labelSmall. The screens read these styles through
 * AppTextStyles.styles.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.resources.fonts.FontIds

/**
 * As a Kotlin object it has one instance, and the fonts, family and styles are built once, on
 * first access.
 */
object AppTextStyles {

  // Two fonts: FontIds.regular with no weight argument, and FontIds.weighted in bold.
  private val regularFont = Font(FontIds.regular)
  /**
   * Font without a weight argument defaults to FontWeight.Normal. So in the family below, styles
   * asking for Bold resolve to this file, and styles asking for Normal resolve to regularFont. A
   * style asking for any other weight would make Compose pick the nearest of these two.
   */
  private val weightedFont = Font(FontIds.weighted, FontWeight.Bold)
  /**
   * Every style sets this family, so its fontWeight alone chooses the file. For example, the 16 sp
   * Bold entry (titleSmall) draws with FontIds.weighted, while the 16 sp Normal entry (bodyLarge)
   * draws with FontIds.regular.
   */
  private val appFontFamily = FontFamily(regularFont, weightedFont)

  // Entries are positional, so reordering them changes which style each index returns. The
  // entries differ only in size, weight, letter spacing and line height. The line height always
  // exceeds the size, for example 120 and 144 in the first entry and 10 and 12 in the last.
  val styles = Typography(
      TextStyle(
        fontSize = 120.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        letterSpacing = 0.sp,
        lineHeight = 144.sp,
      ),
      TextStyle(
        fontSize = 34.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 44.sp,
      ),
      TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 41.sp,
      ),
      TextStyle(
        fontSize = 26.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 32.sp,
      ),
      TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 29.sp,
      ),
      TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 23.sp,
      ),
      TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        letterSpacing = 0.sp,
        lineHeight = 25.sp,
      ),
      TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        letterSpacing = 0.sp,
        lineHeight = 23.sp,
      ),
      TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        letterSpacing = 0.sp,
        lineHeight = 21.sp,
      ),
      TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 0.sp,
        lineHeight = 21.sp,
      ),
      TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 0.15.sp,
        lineHeight = 19.sp,
      ),
      TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 0.15.sp,
        lineHeight = 15.sp,
      ),
      TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        letterSpacing = 0.1.sp,
        lineHeight = 25.sp,
      ),
      TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 0.1.sp,
        lineHeight = 21.sp,
      ),
      TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 0.5.sp,
        lineHeight = 12.sp,
      )
  )
}
