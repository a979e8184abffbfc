package errors

// The message is only kept here; each subclass exposes its own.
sealed class ServiceException(private val errorMessage: String, override val code: Int) :
	CodedException(errorMessage, code) {
	/**
	 * Service errors use the 7300 range, and each takes its message from the caller.
	 */
	data class InvalidConfiguration(override val message: String) : ServiceException(message, 7300)
	data class ServiceNotStarted(override val message: String) : ServiceException(message, 7301)
}
