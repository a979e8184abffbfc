/*
 * Builds a filled clock icon as a Material ImageVector the first time the extension property is
 * read, then returns that same cached instance on every later read.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Null until AccessTime is first read; after that it holds the built vector.
 */
private var cachedAccessTimeIcon: ImageVector? = null

public val Icons.Filled.AccessTime: ImageVector
    get() {
        if (cachedAccessTimeIcon != null) {
            return cachedAccessTimeIcon!!
        }
        cachedAccessTimeIcon = materialIcon(name = "Filled.AccessTime") {
            // Outer path: a circle of radius 10 about (12, 12), then a second subpath tracing an
            // inner circle of radius 8, which together form the dial rim.
            materialPath {
                moveTo(11.99f, 2.0f)
                curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
                curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
                close()
                moveTo(12.0f, 20.0f)
                curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                close()
            }
            // Clock hands: a vertical bar from y 7 to y 13, then a diagonal stroke toward the
            // lower right that closes back to the start.
            materialPath {
                moveTo(12.5f, 7.0f)
                horizontalLineTo(11.0f)
                verticalLineToRelative(6.0f)
                lineToRelative(5.25f, 3.15f)
                lineToRelative(0.75f, -1.23f)
                lineToRelative(-4.5f, -2.67f)
                close()
            }
        }
        return cachedAccessTimeIcon!!
    }
