/*
 * Holds the optional bitmap frame that accompanies a successful result.
 */
package com.jallelor.sdk.result

import android.graphics.Bitmap

internal data class SuccessResult(
    val frame: Bitmap?
)
