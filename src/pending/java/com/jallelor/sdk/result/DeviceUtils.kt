/*
 * Small helpers for formatting numbers, detecting instant-app mode and describing SDK exceptions.
 */
package com.jallelor.sdk.result

import android.content.Context
import android.os.Build
import com.jallelor.sdk.core.exception.JalleLorException

internal fun Double.formatDouble(): String {
    // Uses the default locale, so 3.14159 gives "3.14" or, in some locales, "3,14".
    return String.format("%.2f", this)
}

internal fun Context.isInstantApp2(): Boolean {

    // From API 26 the package manager answers directly. Older versions probe for a runtime class
    // and treat a missing class as false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        packageManager.isInstantApp
    } else {
        try {
            classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
            true
        } catch (ignore: ClassNotFoundException) {
            false
        }
    }
}

internal fun JalleLorException.describeException() = "Exception: ${this::class.java.simpleName} $reason"
