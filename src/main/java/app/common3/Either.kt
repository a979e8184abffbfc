package app.common3

/**
 * Both sides hold untyped values, so callers must cast whatever fold returns.
 */
sealed class Either {
    data class Left(val value: Any?) : Either()
    data class Right(val value: Any?) : Either()

    // Checks if this is Left or Right, and invokes the appropriate
    // function (`fnL` or `fnR`) on the contained value.
    fun fold(fnL: (Any?) -> Any?, fnR: (Any?) -> Any?): Any? =
        when (this) {
            is Left -> fnL(value)
            is Right -> fnR(value)
        }

    // Returns true if this is a Left, false otherwise.
    fun isLeft(): Boolean {
        return this is Left
    }

    // Returns true if this is a Right, false otherwise.
    fun isRight(): Boolean {
        return this is Right
    }

    // Returns this as a Left, if it is. Otherwise, returns null.
    fun asLeft(): Left? {
        return this as? Left
    }

    // Returns this as a Right, if it is. Otherwise, returns null.
    fun asRight(): Right? {
        return this as? Right
    }

    /**
     * Works like fold but lets either branch suspend. Only the branch matching this side runs.
     */
    suspend fun foldSuspend(fnL: suspend (Any?) -> Any?, fnR: suspend (Any?) -> Any?): Any? =
        when (this) {
            is Left -> fnL(value)
            is Right -> fnR(value)
        }
}
