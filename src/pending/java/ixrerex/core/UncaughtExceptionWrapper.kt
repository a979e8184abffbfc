package ixrerex.core

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log

/**
 * exception handler that is called when an unhandled exception occurs in the sdk or in the using application
 * it will populate the analytic queue with meta data information for later analysis
 */
class UncaughtExceptionWrapper(val previousHandler:Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
	
	init {
		Log.v("Wrapping handler :" + previousHandler?.javaClass)
	}
	
	fun restoreDefaultHandler() {
		// Only restores when this is still the default, so a handler installed later is kept.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler)
		}
	}
	
	override fun uncaughtException(thread:Thread, ex:Throwable) {
		// Errors are not recorded, only Exceptions, and the queue is flushed before delegating.
		if (ex is Exception) {
			Log.d("uncaught exception: $ex")
			Analytics.add(MobileEvents.exception(ex))
			Analytics.add(MobileEvents.lifecycle(LifecycleState.ABORTED))
			Analytics.flush()
		}
		
		// With no previous handler, nothing else handles the throwable.
		previousHandler?.uncaughtException(thread, ex)
	}
}
