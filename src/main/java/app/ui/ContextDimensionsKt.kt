/*
 * Converts dp to pixels and truncates the result: 10dp at 480 dpi gives 30.
 */
package app.ui

import android.content.Context
import android.util.DisplayMetrics

fun Context.dpToPx(dp: Float): Int = (dp * (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
