/*
 * Starts, stops or keeps looping the animated drawable of an ImageView. All work is posted to the
 * view's queue, so it acts on whatever drawable the view holds when the runnable runs. For
 * looping, an end callback that posts start again is registered on the drawable, and a detach
 * listener unregisters it; if the view is not attached yet, registration waits for its first
 * attach. The framework AnimatedVectorDrawable and the AndroidX compat one use different callback
 * types, so each has its own branch with the same steps, and stopping clears callbacks before
 * calling stop.
 */
package sg.zentanix.bio.utility

import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.widget.ImageView

import androidx.annotation.MainThread
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

object ExtensionFunc {
    /**
     * Starts or stops the animation of this view's animatable drawable
     *
     * @param isEnable start the animation when true, stop it otherwise
     * @param autoRestart restart the animation whenever it ends, until the view is detached from its window
     */
    @MainThread
    @JvmStatic
    fun ImageView.autoStartAnimation(
        isEnable: Boolean = false,
        autoRestart: Boolean = false
    ) {
        // Even on the main thread the work is deferred to a later message; return@post below
        // leaves only this runnable.
        post post@{
            val currentDrawable = drawable
            // A null drawable also fails this check, so with no drawable or a non-animatable one
            // the call does nothing, for starting and stopping alike.
            if (currentDrawable !is Animatable) return@post

            if (isEnable) {
                // An already running drawable is left as is: no callback is added and start is not
                // called again.
                if (!currentDrawable.isRunning) {
                    if (autoRestart) {
                        // isAttachedToWindow is read inside the posted runnable, so it reflects
                        // the state when the work runs, not when the method was called.
                        if (isAttachedToWindow) {
                            // Only the two vector drawable types get a restart callback; any other
                            // Animatable falls into the else branch and plays once through the
                            // start below.
                            when (currentDrawable) {
                                is AnimatedVectorDrawableCompat -> {
                                    val animationCallback = object : Animatable2Compat.AnimationCallback() {
                                        override fun onAnimationEnd(drawable: Drawable) {
                                            // The restart is posted instead of called directly, so
                                            // start runs in a later message rather than inside the
                                            // drawable's end notification.
                                            post {
                                                currentDrawable.start()
                                            }
                                        }
                                    }
                                    // The callback holds this drawable, not the view, so if the
                                    // view later gets a different drawable, the old one keeps its
                                    // callback until the view detaches.
                                    currentDrawable.registerAnimationCallback(animationCallback)
                                    // This follows the AnimatedVectorDrawable branch below: the
                                    // callback is unregistered at once if the view is already
                                    // detached, otherwise on its first detach.
                                    if (!isAttachedToWindow) {
                                        currentDrawable.unregisterAnimationCallback(animationCallback)
                                    } else {
                                        // The listener removes itself on the first detach, so
                                        // after a detach and reattach the drawable no longer loops
                                        // unless this method is called again.
                                        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                                            override fun onViewAttachedToWindow(v: View) {
                                            }

                                            override fun onViewDetachedFromWindow(v: View) {
                                                removeOnAttachStateChangeListener(this)
                                                currentDrawable.unregisterAnimationCallback(animationCallback)
                                            }
                                        })
                                    }
                                }
                                is AnimatedVectorDrawable -> {
                                    // Same steps as the compat branch, but the framework drawable
                                    // needs the framework Animatable2 callback type.
                                    val animationCallback =
                                        object : android.graphics.drawable.Animatable2.AnimationCallback() {
                                            override fun onAnimationEnd(drawable: Drawable) {
                                                post {
                                                    currentDrawable.start()
                                                }
                                            }
                                        }
                                    currentDrawable.registerAnimationCallback(animationCallback)
                                    if (!isAttachedToWindow) {
                                        currentDrawable.unregisterAnimationCallback(animationCallback)
                                    } else {
                                        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                                            override fun onViewAttachedToWindow(v: View) {
                                            }

                                            override fun onViewDetachedFromWindow(v: View) {
                                                removeOnAttachStateChangeListener(this)
                                                currentDrawable.unregisterAnimationCallback(
                                                    animationCallback
                                                )
                                            }
                                        })
                                    }
                                }
                                else -> {}
                            }
                        } else {
                            // When not yet attached, the looping callback is registered only on
                            // the first attach, while the start below still runs now, so a run
                            // that ends before attach is not restarted.
                            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                    removeOnAttachStateChangeListener(this)
                                    // Now attached, this repeats the attached-case registration
                                    // and ties its removal to the next detach.
                                    when (currentDrawable) {
                                        is AnimatedVectorDrawableCompat -> {
                                            val animationCallback = object : Animatable2Compat.AnimationCallback() {
                                                override fun onAnimationEnd(drawable: Drawable) {
                                                    post {
                                                        currentDrawable.start()
                                                    }
                                                }
                                            }
                                            currentDrawable.registerAnimationCallback(animationCallback)
                                            if (!isAttachedToWindow) {
                                                currentDrawable.unregisterAnimationCallback(animationCallback)
                                            } else {
                                                addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                                                    override fun onViewAttachedToWindow(v: View) {
                                                    }

                                                    override fun onViewDetachedFromWindow(v: View) {
                                                        removeOnAttachStateChangeListener(this)
                                                        currentDrawable.unregisterAnimationCallback(animationCallback)
                                                    }
                                                })
                                            }
                                        }
                                        is AnimatedVectorDrawable -> {
                                            val animationCallback =
                                                object : android.graphics.drawable.Animatable2.AnimationCallback() {
                                                    override fun onAnimationEnd(drawable: Drawable) {
                                                        post {
                                                            currentDrawable.start()
                                                        }
                                                    }
                                                }
                                            currentDrawable.registerAnimationCallback(
                                                animationCallback
                                            )
                                            if (!isAttachedToWindow) {
                                                currentDrawable.unregisterAnimationCallback(
                                                    animationCallback
                                                )
                                            } else {
                                                addOnAttachStateChangeListener(object :
                                                    OnAttachStateChangeListener {
                                                    override fun onViewAttachedToWindow(v: View) {
                                                    }

                                                    override fun onViewDetachedFromWindow(v: View) {
                                                        removeOnAttachStateChangeListener(this)
                                                        currentDrawable.unregisterAnimationCallback(
                                                            animationCallback
                                                        )
                                                    }
                                                })
                                            }
                                        }
                                        else -> {}
                                    }
                                }

                                // A detach before any attach does nothing; the listener stays
                                // until the first attach.
                                override fun onViewDetachedFromWindow(v: View) {
                                }
                            })
                        }
                    }
                    // Reached on every enabled path with a stopped drawable, whatever autoRestart
                    // is and whether or not the view is attached.
                    currentDrawable.start()
                }
            } else {
                // Stopping first removes the drawable's animation callbacks, so the end
                // notification from stop does not start it again.
                when (currentDrawable) {
                    is AnimatedVectorDrawableCompat -> currentDrawable.clearAnimationCallbacks()
                    is AnimatedVectorDrawable -> currentDrawable.clearAnimationCallbacks()
                    else -> {}
                }
                // The clear above removes every callback on the drawable, not only those added
                // here, and the detach listeners added earlier stay on the view until its next
                // detach.
                currentDrawable.stop()
            }
        }
    }
}
