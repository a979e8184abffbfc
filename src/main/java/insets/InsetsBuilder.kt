package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.insets.ViewInsets

/**
 * Applies window insets to a view as extra padding and margins: each step names the inset types
 * (a WindowInsetsCompat.Type mask) and the edges (app.ui.insets.EdgeFlags: left 1, top 2, right 4,
 * bottom 8) it adds them on, over the view's own padding and margins.
 */
class InsetsBuilder private constructor() {

    private class Step(val margin: Boolean, val types: Int, val edges: Int)

    private val steps = mutableListOf<Step>()
    private var consume = 0

    fun padding(types: Int, edges: Int): InsetsBuilder = apply { steps += Step(false, types, edges) }

    fun margin(types: Int, edges: Int): InsetsBuilder = apply { steps += Step(true, types, edges) }

    /** 1: the insets stop at this view; 0: they go on to its children. */
    fun consume(consume: Int): InsetsBuilder = apply { this.consume = consume }

    fun applyTo(view: View) {
        val padding = ViewInsets.getPaddingInsets(view)
        val margins = ViewInsets.getMarginInsets(view)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            var pl = padding.left; var pt = padding.top; var pr = padding.right; var pb = padding.bottom
            var ml = margins.left; var mt = margins.top; var mr = margins.right; var mb = margins.bottom
            for (step in steps) {
                val i = windowInsets.getInsets(step.types)
                val l = if (step.edges and 1 != 0) i.left else 0
                val t = if (step.edges and 2 != 0) i.top else 0
                val r = if (step.edges and 4 != 0) i.right else 0
                val b = if (step.edges and 8 != 0) i.bottom else 0
                if (step.margin) { ml += l; mt += t; mr += r; mb += b } else { pl += l; pt += t; pr += r; pb += b }
            }
            v.setPadding(pl, pt, pr, pb)
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                lp.setMargins(ml, mt, mr, mb)
                v.layoutParams = lp
            }
            if (consume == 1) WindowInsetsCompat.CONSUMED else windowInsets
        }
        if (view.isAttachedToWindow) ViewCompat.requestApplyInsets(view)
    }

    companion object {
        @JvmStatic
        fun create(): InsetsBuilder = InsetsBuilder()
    }
}
