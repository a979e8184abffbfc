package common

import app.common.ErrorMapper
import app.common.StringProvider
import app.ui3.GetgoError
import errors.CodedException
import javax.inject.Inject
import sg.bravetor.booking.R
import sg.bravetor.domain.exception.DataException

/**
 * The app's [ErrorMapper]: turns a failure into the title, message and code a screen shows.
 * Failures without a message of their own get the general error text.
 */
class ErrorHelper @Inject constructor(private val strings: StringProvider) : ErrorMapper {

    override fun toReport(throwable: Throwable): GetgoError = when (throwable) {
        is DataException.Api -> GetgoError(titleOr(throwable.title), toMessage(throwable), throwable.errorCode)
        is DataException.Custom -> GetgoError(
            if (throwable.titleRes != -1) strings.get(throwable.titleRes) else titleOr(throwable.title),
            if (throwable.messageRes != -1) strings.get(throwable.messageRes) else toMessage(throwable),
            throwable.errorCode
        )
        is CodedException -> GetgoError(titleOr(""), toMessage(throwable), throwable.code)
        else -> GetgoError(titleOr(""), toMessage(throwable))
    }

    override fun toMessage(throwable: Throwable): String =
        throwable.message?.takeIf { it.isNotBlank() } ?: strings.get(R.string.error_general)

    private fun titleOr(title: String) = title.ifBlank { strings.get(R.string.app_error_title) }
}
