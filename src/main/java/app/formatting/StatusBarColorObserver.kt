package app.formatting

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Gives the status bar the screen's colour while the screen is resumed, and puts the previous
 * colour back when it pauses.
 */
class StatusBarColorObserver(
    private val activity: Activity,
    owner: LifecycleOwner,
    @ColorRes private val colorRes: Int,
) : DefaultLifecycleObserver {

    private var previousColor: Int? = null

    init {
        owner.lifecycle.addObserver(this)
    }

    @Suppress("DEPRECATION")
    override fun onResume(owner: LifecycleOwner) {
        previousColor = activity.window.statusBarColor
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    @Suppress("DEPRECATION")
    override fun onPause(owner: LifecycleOwner) {
        previousColor?.let { activity.window.statusBarColor = it }
    }
}
