/*
 * Formats one-line status text: a claim config shows its type and assurance, and a result shows
 * Success, or Failure followed by its message.
 */
package com.jallelor.sdk.extensions

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import com.jallelor.sdk.claim.CameraConfig
import com.jallelor.sdk.result.Result

@RestrictTo(LIBRARY)
fun CameraConfig.claimSummary() = "Claim: type=$type assurance=$assurance"

@RestrictTo(LIBRARY)
fun Result.resultSummary() = when (isSuccess) {
    true -> "Success"
    false -> "Failure $message"
}
