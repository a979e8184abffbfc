/*
 * Reads the running Android release and compares API levels.
 */
package app.common

import android.os.Build

fun getOsRelease(): String = Build.VERSION.RELEASE

fun isSdkAtLeast(sdk: Int): Boolean = sdk <= Build.VERSION.SDK_INT
