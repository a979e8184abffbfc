package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

// デフォルトのBackgroundTheme
private val defaultBackground = BackgroundTheme(color = FdsThemeDefaults.lightColorScheme.background)

/**
 * デザインシステム：FdsTheme
 *
 * @param darkTheme ダークテーマ適用可否
 * @param content コンテンツ
 */
@Composable
fun FdsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // darkTheme defaults to the system setting; passing it explicitly overrides the device mode
    // for this subtree.
    val colorScheme = if (!darkTheme) FdsThemeDefaults.lightColorScheme else FdsThemeDefaults.darkColorScheme

    // 追加でCustom Colors（ライトテーマではダーク用のカラーセットを使用する）
    val SuccessColors = if (!darkTheme) FdsThemeDefaults.darkSuccessColors else FdsThemeDefaults.lightSuccessColors
    val PendingColors = if (!darkTheme) FdsThemeDefaults.darkPendingColors else FdsThemeDefaults.lightPendingColors

    // The locals are provided around MaterialTheme, so content reads them alongside the Material
    // color scheme and uses the values for the chosen mode.
    CompositionLocalProvider(
        BackgroundLocals.LocalBackgroundTheme provides BackgroundTheme(color = colorScheme.background), // Background Theme
        FdsThemeDefaults.localSuccessColors provides SuccessColors, // Custom Success Colors
        FdsThemeDefaults.localPendingColors provides PendingColors, // Custom Pending Colors
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = AppTextStyles.styles,
            shapes = AppSpacing.shapes,
            content = content,
        )
    }
}

/**
 * 追加したカラーをコール
 *
 * @property pending Pendingのメインカラー
 * @property onPending Pendingのメインカラーに対応するテキストカラー
 * @property pendingContainer Pendingのコンテナカラー
 * @property onPendingContainer Pendingのコンテナカラーに対応するテキストカラー
 */
val MaterialTheme.customPendingColorsPalette: PendingColorFamily
    /**
     * Reads the nearest provider; outside FdsTheme this yields a PendingColorFamily whose colors
     * are all Unspecified.
     */
    @Composable
    get() = FdsThemeDefaults.localPendingColors.current

/**
 * 追加したカラーをコール
 *
 * @property success Successのメインカラー
 * @property onSuccess Successのメインカラーに対応するテキストカラー
 * @property successContainer Successのコンテナカラー
 * @property onSuccessContainer Successのコンテナカラーに対応するテキストカラー
 */
val MaterialTheme.customSuccessColorsPalette: SuccessColorFamily
    /**
     * Reads the nearest provider; outside FdsTheme this yields a SuccessColorFamily whose colors
     * are all Unspecified.
     */
    @Composable
    get() = FdsThemeDefaults.localSuccessColors.current
