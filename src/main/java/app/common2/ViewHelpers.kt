/*
 * View extensions for loading an image from a URL with a placeholder and fade, and for sliding a
 * view vertically with a callback once the slide ends.
 */
package app.common2

import android.animation.Animator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import app.imagepager.ColorRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * A null URL starts no request and the function returns null; otherwise it returns Glide's target
 * for this view.
 */
fun ImageView.loadImage(url: String?) =
    url?.let { u ->
        Glide.with(context)
            .load(u)
            .placeholder(ColorRes.imagePlaceholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }

fun View.animateTranslationY(y: Float, done: () -> Unit) {
    animate()
        .translationY(y)
        .setDuration(200)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The callback runs only from the end event; start, cancel and repeat do nothing here.
            override fun onAnimationEnd(animation: Animator) {
                done()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        .start()
}
