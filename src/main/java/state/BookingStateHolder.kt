package state

/**
 * Holds the last booking result of a screen; peek reads it without clearing it.
 */
class BookingStateHolder<T>(private var value: T?) {
    fun peek(): T? = value
}
