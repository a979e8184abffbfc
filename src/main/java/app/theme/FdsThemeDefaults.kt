/*
 * Builds the fixed color data of the design system: Material3 light and dark color schemes
 * assembled from AppColors functions, success and pending palettes for each mode, and the static
 * CompositionLocals that carry those palettes. FdsTheme picks one scheme and one palette of each
 * kind by its darkTheme flag and provides them to its content.
 */
package app.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Each val is computed once, on first access to the object, and shared by every composition. In
 * lightColorScheme, roles not passed here, such as the inverse colors, surfaceDim and
 * surfaceContainerLow, keep Material3's own light defaults, and surfaceTint follows primary.
 */
object FdsThemeDefaults {
    // App色…
    val lightColorScheme = lightColorScheme(
        primary = AppColors.primaryLight(),
        onPrimary = AppColors.onPrimaryLight(),
        primaryContainer = AppColors.primaryContainerLight(),
        onPrimaryContainer = AppColors.onPrimaryContainerLight(),
        secondary = AppColors.secondaryLight(),
        onSecondary = AppColors.onSecondaryLight(),
        secondaryContainer = AppColors.secondaryContainerLight(),
        onSecondaryContainer = AppColors.onSecondaryContainerLight(),
        tertiary = AppColors.tertiaryLight(),
        onTertiary = AppColors.onTertiaryLight(),
        tertiaryContainer = AppColors.tertiaryContainerLight(),
        onTertiaryContainer = AppColors.onTertiaryContainerLight(),
        background = AppColors.backgroundLight(),
        onBackground = AppColors.onBackgroundLight(),
        surface = AppColors.surfaceLight(),
        onSurface = AppColors.onSurfaceLight(),
        surfaceVariant = AppColors.surfaceVariantLight(),
        onSurfaceVariant = AppColors.onSurfaceVariantLight(),
        error = AppColors.errorLight(),
        onError = AppColors.onErrorLight(),
        errorContainer = AppColors.errorContainerLight(),
        onErrorContainer = AppColors.onErrorContainerLight(),
        outline = AppColors.outlineLight(),
        outlineVariant = AppColors.outlineVariantLight(),
        scrim = AppColors.scrimLight(),
        surfaceContainer = AppColors.surfaceContainerLight(),
        surfaceContainerHigh = AppColors.surfaceContainerHighLight(),
    )
    /**
     * Mirrors lightColorScheme role by role with the Dark variants. darkColorScheme fills the
     * unlisted roles with Material3's dark defaults, so a role added to only one list leaves the
     * two modes inconsistent.
     */
    val darkColorScheme = darkColorScheme(
        primary = AppColors.primaryDark(),
        onPrimary = AppColors.onPrimaryDark(),
        primaryContainer = AppColors.primaryContainerDark(),
        onPrimaryContainer = AppColors.onPrimaryContainerDark(),
        secondary = AppColors.secondaryDark(),
        onSecondary = AppColors.onSecondaryDark(),
        secondaryContainer = AppColors.secondaryContainerDark(),
        onSecondaryContainer = AppColors.onSecondaryContainerDark(),
        tertiary = AppColors.tertiaryDark(),
        onTertiary = AppColors.onTertiaryDark(),
        tertiaryContainer = AppColors.tertiaryContainerDark(),
        onTertiaryContainer = AppColors.onTertiaryContainerDark(),
        background = AppColors.backgroundDark(),
        onBackground = AppColors.onBackgroundDark(),
        surface = AppColors.surfaceDark(),
        onSurface = AppColors.onSurfaceDark(),
        surfaceVariant = AppColors.surfaceVariantDark(),
        onSurfaceVariant = AppColors.onSurfaceVariantDark(),
        error = AppColors.errorDark(),
        onError = AppColors.onErrorDark(),
        errorContainer = AppColors.errorContainerDark(),
        onErrorContainer = AppColors.onErrorContainerDark(),
        outline = AppColors.outlineDark(),
        outlineVariant = AppColors.outlineVariantDark(),
        scrim = AppColors.scrimDark(),
        surfaceContainer = AppColors.surfaceContainerDark(),
        surfaceContainerHigh = AppColors.surfaceContainerHighDark(),
    )

    // 追加したカラーは staticCompositionLocalOf で取得する (例: SuccessColor や PendingColor)
    val localSuccessColors = staticCompositionLocalOf { SuccessColorFamily() }
    /**
     * Both locals default to a family of Color.Unspecified values, so a composable that reads them
     * outside FdsTheme gets unspecified colors instead of an error. Because they are static, a
     * change in the provided family recomposes the whole provided subtree, not only the readers.
     */
    val localPendingColors = staticCompositionLocalOf { PendingColorFamily() }

    // ライトテーマとダークテーマ用のカラーセット
    val lightSuccessColors = SuccessColorFamily(
        success = AppColors.successLight(),
        onSuccess = AppColors.onSuccessLight(),
        successContainer = AppColors.successContainerLight(),
        onSuccessContainer = AppColors.onSuccessContainerLight()
    )
    /**
     * FdsTheme provides darkSuccessColors when darkTheme is false and lightSuccessColors when it
     * is true, as its own comment states, so swapping or renaming these sets changes which mode
     * shows them.
     */
    val darkSuccessColors = SuccessColorFamily(
        success = AppColors.successDark(),
        onSuccess = AppColors.onSuccessDark(),
        successContainer = AppColors.successContainerDark(),
        onSuccessContainer = AppColors.onSuccessContainerDark()
    )
    /**
     * Each palette has four roles: a main color and a container color, each paired with the text
     * color drawn over it.
     */
    val lightPendingColors = PendingColorFamily(
        pending = AppColors.pendingLight(),
        onPending = AppColors.onPendingLight(),
        pendingContainer = AppColors.pendingContainerLight(),
        onPendingContainer = AppColors.onPendingContainerLight(),
    )
    /**
     * Like the success sets, FdsTheme gives this set to the light theme and lightPendingColors to
     * the dark theme.
     */
    val darkPendingColors = PendingColorFamily(
        pending = AppColors.pendingDark(),
        onPending = AppColors.onPendingDark(),
        pendingContainer = AppColors.pendingContainerDark(),
        onPendingContainer = AppColors.onPendingContainerDark(),
    )

}
