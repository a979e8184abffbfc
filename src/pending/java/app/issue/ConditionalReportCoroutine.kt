/*
 * Reports the given type only when position equals RecyclerView.NO_POSITION; any real adapter
 * position does nothing.
 */
package app.issue

import androidx.recyclerview.widget.RecyclerView

suspend fun conditionalReport(fragment: SelectDamageExteriorFragment, position: Int, type: String) {
    if (position == RecyclerView.NO_POSITION) {
        fragment.reportWithType(type)
    }
}
