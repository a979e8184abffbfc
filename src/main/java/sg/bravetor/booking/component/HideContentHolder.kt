/*
 * Frame layout that draws only a right-aligned strip of its content, whose width showPixel is
 * capped at the view width and redraws on every change.
 */
package sg.bravetor.booking.component

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

class HideContentHolder(context: Context, set: AttributeSet) : FrameLayout(context, set) {
    var showPixel: Int = 0
        set(value) {
            // The value is capped at the current width: for example, width 300 with value 500
            // stores 300.
            field = if (value > width) width else value
            invalidate()
        }

    init {
        configure()
    }

    private fun configure() {
        // Without this, a FrameLayout skips onDraw, so the clip would never apply.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // Only the rightmost showPixel columns are drawn
        canvas.clipRect(width - showPixel, 0, width, height)
        super.onDraw(canvas)
    }
}
