/*
 * Closed set of result kinds: nothing, an error code, a payload with a status, user feedback with
 * a retry flag, or an internal code.
 */
package com.jallelor.sdk.message

internal sealed interface Result {
    object EmptyResult : Result

    class ErrorCodeResult(val code: Int) : Result

    // The leading id is accepted but not retained.
    class PayloadResult(
        id: Int,
        val payload: Payload,
        val status: Int,
    ) : Result

    class UserFeedbackResult(val feedbackCode: Int, val retryable: Boolean, val userFeedbackCode: String) : Result

    class InternalCodeResult(val internalCode: String) : Result
}
