package anim

import android.view.View

/** Slides the view to the given vertical translation, then runs onEnd. */
fun View.translateY(value: Float, onEnd: () -> Unit) {
    animate().translationY(value).withEndAction { onEnd() }.start()
}
