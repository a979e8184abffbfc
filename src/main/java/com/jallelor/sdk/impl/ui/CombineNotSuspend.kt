/*
 * Merges two camera flags into one Boolean, for suspend callers or plain callers.
 */
package com.jallelor.sdk.impl.ui

internal object CombineNotSuspend : suspend (Boolean, Boolean) -> Boolean {

    override suspend fun invoke(isFrontCamera: Boolean, isRotationExpected: Boolean): Boolean = invokeWith(isFrontCamera, isRotationExpected)

    /**
     * Example: front camera with no rotation expected gives true; a back camera always gives
     * false.
     */
    fun invokeWith(isFrontCamera: Boolean, isRotationExpected: Boolean): Boolean =
        isFrontCamera && !isRotationExpected
}
