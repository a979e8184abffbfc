package designsystem.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 공통 Button 구성 (56dp 크기, 테마 shape, 색, contentPadding). Primary / Secondary variant 가
 * 색만 바꿔 사용. private 으로 두고 외부에는 variant 함수만 export.
 */
@Composable
private fun coreButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    contentPadding: PaddingValues = FdButtonDefaults.contentPaddingHorizontal(),
    content: @Composable RowScope.() -> Unit,
) {
    // MaterialTheme.shapes.medium and height(56.dp) are shared by both filled variants. The
    // outline and text variants repeat them, so change all together.
    Button(
        onClick = onClick,
        modifier =
            modifier.height(56.dp),
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor),
        contentPadding = contentPadding,
        content = content,
    )
}

/**
 * Primary variant — 채움 배경 버튼.
 *
 * @param contentPadding 기본 [FdButtonDefaults.contentPaddingHorizontal].
 */
@Composable
fun fdButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = FdButtonDefaults.contentPaddingHorizontal(),
    content: @Composable RowScope.() -> Unit,
) {
    // Both colours are overridden, so coreButton's colorScheme.surface/onSurface defaults never
    // reach this variant.
    coreButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        contentPadding = contentPadding,
        content = content,
    )
}

/**
 * Outline variant — 테두리 버튼. 비활성 상태에서는 테두리 색을 반투명(alpha 0.12)으로 표시.
 */
@Composable
fun fdOutlineButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = FdButtonDefaults.contentPaddingHorizontal(),
    content: @Composable RowScope.() -> Unit,
) {
    // Only contentColor is overridden. Container and disabled colours keep the
    // outlinedButtonColors defaults.
    OutlinedButton(
        onClick = onClick,
        modifier =
            modifier.height(56.dp),
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors =
            ButtonDefaults.outlinedButtonColors(
                contentColor = MaterialTheme.colorScheme.primary,
            ),
        border =
            BorderStroke(
                width = 1.dp,
                color =
                    if (enabled) {
                        MaterialTheme.colorScheme.outline
                    } else {
                        // Disabled border reuses colorScheme.onSurface, the same role coreButton
                        // defaults its content colour to, at 12% opacity so the outline fades with
                        // the disabled button.
                        MaterialTheme.colorScheme.onSurface
                            .copy(alpha = 0.12f)
                    },
            ),
        contentPadding = contentPadding,
        content = content,
    )
}

/**
 * Secondary variant — 채움 색과 글자 색을 호출측에서 바꿀 수 있는 버튼.
 */
@Composable
fun fdSecondaryButton(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.secondaryContainer,
    contentColor: Color = MaterialTheme.colorScheme.onSecondaryContainer,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: @Composable RowScope.() -> Unit,
) {
    // No contentPadding is passed, so this variant always uses coreButton's default
    // contentPaddingHorizontal() and callers cannot change it. onClick defaults to a no-op, so the
    // button stays enabled but does nothing unless one is supplied.
    coreButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        containerColor = containerColor,
        contentColor = contentColor,
        content = content,
    )
}

/**
 * Text variant — 텍스트 버튼.
 */
@Composable
fun fdTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // No contentPadding is passed, so TextButton's own Material default applies rather than
    // contentPaddingHorizontal(). Container colour is set explicitly from colorScheme.background.
    TextButton(
        onClick = onClick,
        modifier =
            modifier.height(56.dp),
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors =
            ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
            ),
        content = content,
    )
}
