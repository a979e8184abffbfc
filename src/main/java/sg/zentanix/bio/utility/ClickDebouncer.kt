package sg.zentanix.bio.utility

import android.os.Handler
import android.os.Looper

class ClickDebouncer(
    private val delayMillis: Long = 350
) {
    private val handler = Handler(Looper.getMainLooper())
    private var clickable = true

    /**
     * Prevents rapid successive clicks by allowing only one click within the given delay.
     *
     * @param doClick The code block to execute on a valid click.
     */
    fun debounceClick(
        doClick: () -> Unit
    ) {
        if (clickable) {
            // The flag is cleared before doClick runs, so a click raised from inside doClick is
            // also dropped. Clicks come back after delayMillis on the main looper.
            clickable = false
            handler.postDelayed({ enableClicks() }, delayMillis)
            doClick()
        }
    }

    private fun enableClicks() {
        clickable = true
    }

    companion object {
        /** The callers' static form: [doClick] runs through [debouncer]. */
        fun debounceClick(debouncer: ClickDebouncer, doClick: () -> Unit) = debouncer.debounceClick(doClick)
    }
}
