package app.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Every value here is built once, when the object is first accessed, and shared by all
 * compositions rather than rebuilt per recomposition.
 */
object FdsThemeDefaults {
    // App色…
    val lightColorScheme = lightColorScheme(
        primary = color(AppColors.getColor1()),
        onPrimary = color(AppColors.getColor2()),
        primaryContainer = color(AppColors.getColor3()),
        onPrimaryContainer = color(AppColors.getColor4()),
        secondary = color(AppColors.getColor5()),
        onSecondary = color(AppColors.getColor6()),
        secondaryContainer = color(AppColors.getColor7()),
        onSecondaryContainer = color(AppColors.getColor8()),
        tertiary = color(AppColors.getColor9()),
        onTertiary = color(AppColors.getColor10()),
        tertiaryContainer = color(AppColors.getColor11()),
        onTertiaryContainer = color(AppColors.getColor12()),
        background = color(AppColors.getColor13()),
        onBackground = color(AppColors.getColor14()),
        surface = color(AppColors.getColor15()),
        onSurface = color(AppColors.getColor16()),
        surfaceVariant = color(AppColors.getColor17()),
        onSurfaceVariant = color(AppColors.getColor18()),
        error = color(AppColors.getColor19()),
        onError = color(AppColors.getColor20()),
        errorContainer = color(AppColors.getColor21()),
        onErrorContainer = color(AppColors.getColor22()),
        outline = color(AppColors.getColor23()),
        outlineVariant = color(AppColors.getColor24()),
        scrim = color(AppColors.getColor25()),
        surfaceContainer = color(AppColors.getColor26()),
        surfaceContainerHigh = color(AppColors.getColor27()),
    )
    /**
     * Lists the same roles as lightColorScheme; any role left out in either scheme falls back to
     * the Material baseline, so a new role belongs in both.
     */
    val darkColorScheme = darkColorScheme(
        primary = color(AppColors.getColor28()),
        onPrimary = color(AppColors.getColor29()),
        primaryContainer = color(AppColors.getColor30()),
        onPrimaryContainer = color(AppColors.getColor31()),
        secondary = color(AppColors.getColor32()),
        onSecondary = color(AppColors.getColor33()),
        secondaryContainer = color(AppColors.getColor34()),
        onSecondaryContainer = color(AppColors.getColor35()),
        tertiary = color(AppColors.getColor36()),
        onTertiary = color(AppColors.getColor37()),
        tertiaryContainer = color(AppColors.getColor38()),
        onTertiaryContainer = color(AppColors.getColor39()),
        background = color(AppColors.getColor40()),
        onBackground = color(AppColors.getColor41()),
        surface = color(AppColors.getColor42()),
        onSurface = color(AppColors.getColor43()),
        surfaceVariant = color(AppColors.getColor44()),
        onSurfaceVariant = color(AppColors.getColor45()),
        error = color(AppColors.getColor46()),
        onError = color(AppColors.getColor47()),
        errorContainer = color(AppColors.getColor48()),
        onErrorContainer = color(AppColors.getColor49()),
        outline = color(AppColors.getColor50()),
        outlineVariant = color(AppColors.getColor51()),
        scrim = color(AppColors.getColor52()),
        surfaceContainer = color(AppColors.getColor53()),
        surfaceContainerHigh = color(AppColors.getColor54()),
    )

    // 追加したカラーは staticCompositionLocalOf で取得する (例: SuccessColor や PendingColor)
    val localSuccessColors = staticCompositionLocalOf { SuccessColorFamily() }
    /**
     * Static locals make every composable under a provider recompose when the value changes
     * instead of tracking individual readers, which suits values that change only with the theme.
     */
    val localPendingColors = staticCompositionLocalOf { PendingColorFamily() }

    // ライトテーマとダークテーマ用のカラーセット
    val lightSuccessColors = SuccessColorFamily(
        success = color(AppColors.getColor55()),
        onSuccess = color(AppColors.getColor56()),
        successContainer = color(AppColors.getColor57()),
        onSuccessContainer = color(AppColors.getColor58())
    )
    /**
     * A field left out keeps Color.Unspecified, so each set names all four roles of its family.
     */
    val darkSuccessColors = SuccessColorFamily(
        success = color(AppColors.getColor59()),
        onSuccess = color(AppColors.getColor60()),
        successContainer = color(AppColors.getColor61()),
        onSuccessContainer = color(AppColors.getColor62())
    )
    /**
     * Same four roles as the success sets, drawn from the pending entries of AppColors.
     */
    val lightPendingColors = PendingColorFamily(
        pending = color(AppColors.getColor63()),
        onPending = color(AppColors.getColor64()),
        pendingContainer = color(AppColors.getColor65()),
        onPendingContainer = color(AppColors.getColor66()),
    )
    /**
     * Keep this role-for-role in step with lightPendingColors so both theme modes fill every
     * field.
     */
    val darkPendingColors = PendingColorFamily(
        pending = color(AppColors.getColor67()),
        onPending = color(AppColors.getColor68()),
        pendingContainer = color(AppColors.getColor69()),
        onPendingContainer = color(AppColors.getColor70()),
    )

    // AppColors holds each colour in its packed form.
    private fun color(packed: Long): Color = Color(packed.toULong())
}
