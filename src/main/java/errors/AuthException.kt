/*
 * Declares the closed set of authentication and token failures, each pairing a message with a
 * numeric code from 7000 to 7010 and passing both to CodedException, so callers can match on the
 * sealed type.
 */
package errors

sealed class AuthException(override val message: String, override val code: Int) :
	CodedException(message, code) {

	object WrongAuthData : AuthException("Wrong authentication data", 7000)

	/**
	 * Unlike the singleton cases, this and TokenUndefined accept a caller-supplied message with a
	 * fixed default, while the code stays constant.
	 */
	data class AuthenticationFailed(override val message: String = "Authentication Failed") :
		AuthException(message, 7001)

	object TokenBlacklisted : AuthException("Token is blacklisted", 7002)

	object TokenFormatError : AuthException("Token format error", 7003)

	object TokenInitialValue : AuthException("Token initial value", 7004)

	object WrongAccessLevel : AuthException("Wrong access level", 7005)

	object TokenExpired : AuthException("Token expired", 7006)

	object WrongToken : AuthException("Authenticate with wrong token", 7007)

	object WrongHmac : AuthException("Authenticate with wrong HMAC", 7008)

	data class TokenUndefined(override val message: String = "Token undefined") :
		AuthException(message, 7009)

	object RemoveAuthFailed : AuthException("Remove auth failed", 7010)
}
