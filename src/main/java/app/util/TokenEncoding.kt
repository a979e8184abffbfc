package app.util

/**
 * The Authorization header value for a stored token: "Bearer <token>", or "" when there is none.
 */
fun String?.encode(): String = if (isNullOrEmpty()) "" else "Bearer $this"
