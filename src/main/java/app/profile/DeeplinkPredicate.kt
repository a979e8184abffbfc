package app.profile

/** A condition on the stored profile that a deep link needs before it is handled. */
interface DeeplinkPredicate {
    suspend fun matches(): Boolean
}
