/*
 * Stacks its two inflated children, a HideContentHolder pinned to the right edge at its measured
 * size and a main view spanning the full width drawn over it.
 */
package sg.bravetor.booking.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SwipeHolder(context: Context, set: AttributeSet) : FrameLayout(context, set) {
    private lateinit var hideContentHolder: HideContentHolder
    private lateinit var mainContent: View
    private val animationDuration = 200
    var animating: Boolean = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child order matters: index 0 must be a HideContentHolder, or this cast throws.
        hideContentHolder = getChildAt(0) as HideContentHolder
        mainContent = getChildAt(1)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Bounds are relative to this view, so right - left is its own width.
        hideContentHolder.layout(
            right - left - hideContentHolder.measuredWidth,
            0,
            right - left,
            hideContentHolder.measuredHeight
        )
        mainContent.layout(0, 0, right - left, mainContent.measuredHeight)
    }
}
