/*
 * Runs a one-shot entrance animation on a RecyclerView's laid-out children. A pre-draw listener
 * fades each child in and slides it up into place, staggering the start of each child by its
 * position.
 */
package app.common

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewAnimator {

    fun animateItemsIn(recyclerView: RecyclerView) {
        recyclerView.viewTreeObserver.addOnPreDrawListener(PreDrawAnimator(recyclerView))
    }

    private class PreDrawAnimator(private val mRecyclerView: RecyclerView) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Unregistering first limits the animation to one draw pass, because onPreDraw runs
            // before every draw.
            mRecyclerView.viewTreeObserver.removeOnPreDrawListener(this)
            val childCount = mRecyclerView.childCount
            for (i in 0 until childCount) {
                val child: View = mRecyclerView.getChildAt(i)
                child.alpha = 0f
                child.y = (child.height * (i + 1)).toFloat()
                // Setting y shifts translationY, so animating translationY to 0 returns the child
                // to its laid-out top. For example, child i=2 waits 100 ms, then runs for 340 ms.
                child.animate().alpha(1f).setDuration(340).setStartDelay((i * 50).toLong()).setInterpolator(DecelerateInterpolator()).translationY(0f).start()
            }
            return true
        }
    }
}
