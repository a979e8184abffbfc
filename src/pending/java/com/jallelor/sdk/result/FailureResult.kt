/*
 * Pairs the failure reason with the frame, if any, when it was captured.
 */
package com.jallelor.sdk.result

import android.graphics.Bitmap
import com.jallelor.sdk.FailureReason

internal data class FailureResult(
    val reason: FailureReason,
    val frame: Bitmap?
)
