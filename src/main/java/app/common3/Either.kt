package app.common3

/**
 * A failure (Left, L) or a result (Right, R).
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    // Checks if this is Left or Right, and invokes the appropriate
    // function (`fnL` or `fnR`) on the contained value.
    fun <T> fold(fnL: (L) -> T, fnR: (R) -> T): T =
        when (this) {
            is Left -> fnL(value)
            is Right -> fnR(value)
        }

    /**
     * fold with the branch names some callers pass (success = ..., failure = ...); the leading
     * vararg makes these names required, so positional calls resolve to the fold above.
     */
    @JvmName("foldSuccess")
    fun <T> fold(vararg named: Unit, success: (R) -> T, failure: (L) -> T): T = fold(failure, success)

    /** fold with the branch names ifLeft / ifRight. */
    @JvmName("foldIfLeft")
    fun <T> fold(vararg named: Unit, ifLeft: (L) -> T, ifRight: (R) -> T): T =
        fold(ifLeft, ifRight)

    /** fold with the branch names onFailure / onSuccess, or onError / onSuccess (vararg types only keep the JVM signatures apart). */
    @JvmName("foldOnFailure")
    fun <T> fold(vararg named: Byte, onFailure: (L) -> T, onSuccess: (R) -> T): T = fold(onFailure, onSuccess)

    @JvmName("foldOnError")
    fun <T> fold(vararg named: Short, onError: (L) -> T, onSuccess: (R) -> T): T = fold(onError, onSuccess)

    /** fold with the branch names onLeft / onRight. */
    @JvmName("foldOnLeft")
    fun <T> fold(vararg named: Long, onLeft: (L) -> T, onRight: (R) -> T): T = fold(onLeft, onRight)

    // Returns true if this is a Left, false otherwise.
    fun isLeft(): Boolean {
        return this is Left
    }

    // Returns true if this is a Right, false otherwise.
    fun isRight(): Boolean {
        return this is Right
    }

    // Returns this as a Left, if it is. Otherwise, returns null.
    fun asLeft(): Left<L>? {
        @Suppress("UNCHECKED_CAST")
        return this as? Left<L>
    }

    // Returns this as a Right, if it is. Otherwise, returns null.
    fun asRight(): Right<R>? {
        @Suppress("UNCHECKED_CAST")
        return this as? Right<R>
    }

    /**
     * Works like fold but lets either branch suspend. Only the branch matching this side runs.
     */
    suspend fun <T> foldSuspend(fnL: suspend (L) -> T, fnR: suspend (R) -> T): T =
        when (this) {
            is Left -> fnL(value)
            is Right -> fnR(value)
        }
}
