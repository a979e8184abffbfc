/*
 * Sealed runtime exceptions for data failures: Api and Custom carry a message with an optional
 * title and error code, while Conversion and Network are singletons without a message.
 */
package sg.bravetor.domain.exception

import androidx.annotation.StringRes

sealed class DataException : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)

    data class Api(
        override val message: String,
        val title: String = "",
        val errorCode: Int = -1
    ) : DataException(message)

    /**
     * Custom adds string resource ids for the title and message, each defaulting to -1 like
     * errorCode.
     */
    data class Custom(
        override val message: String,
        val title: String = "",
        @StringRes
        val titleRes: Int = -1,
        @StringRes
        val messageRes: Int = -1,
        val errorCode: Int = -1
    ) : DataException(message)

    object Conversion : DataException()
    object Network : DataException()
}
