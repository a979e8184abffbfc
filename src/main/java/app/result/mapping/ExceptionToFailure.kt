/*
 * Turns a DataException into a failed Result, usable as a plain function value.
 */
package app.result.mapping

import sg.bravetor.domain.exception.DataException

object ExceptionToFailure: (DataException) -> Result<Nothing> {
    override fun invoke(value: DataException): Result<Nothing> = Result.failure(value)
}
