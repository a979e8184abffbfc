/*
 * Returns the simple name of the receiver's runtime class through Java reflection.
 */
package com.jallelor.sdk.extensions

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

@RestrictTo(LIBRARY)
internal fun Any.simpleClassName(): String = javaClass.simpleName
