/*
 * Maps each result to an integer code; the codes do not follow declaration order.
 */
package booking.detail

sealed class ResultCode(val code: Int) {
    object Ok: ResultCode(code = 2)
    object Pending: ResultCode(code = 1)
    object Retry: ResultCode(code = 3)
    object Unknown: ResultCode(code = -1)
    object None: ResultCode(code = 0)
    object Failed: ResultCode(code = 4)
}
