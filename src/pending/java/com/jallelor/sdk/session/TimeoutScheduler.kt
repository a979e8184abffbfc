/*
 * Runs a single pending timeout action after a fixed delay. Each schedule call replaces any
 * earlier timer, and cancel drops it. A shared lock makes both calls atomic.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.utils.ThreadPools
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService

class TimeoutScheduler(private val timeoutMillis: Long) {

    private var timer: Timer? = null
    private val lock = Any()
    /**
     * The action runs on this executor rather than on the Timer's own thread.
     */
    private val executor: ExecutorService = ThreadPools.newSingleThreadExecutor("TimeoutProcessor", ThreadPools.ThreadPriority.MEDIUM, ThreadPools.RejectPolicy.RUN_TASK_ONLY_IF_IDLE)

    fun schedule(timeoutAction: () -> Unit) {
        synchronized(lock) {
            // Cancelling first means a repeated call restarts the countdown, and only the latest
            // action can fire.
            cancel()
            timer = Timer().apply {
                schedule(
                    object : TimerTask() {
                        override fun run() {
                            // If the timer has already fired, its action may still run after
                            // cancel.
                            executor.execute {
                                timeoutAction()
                            }
                        }
                    },
                    timeoutMillis
                )
            }
        }
    }

    fun cancel() {
        synchronized(lock) {
            timer?.let {
                it.cancel()
                timer = null
            }
        }
    }
}
