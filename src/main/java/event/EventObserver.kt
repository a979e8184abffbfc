package event

/** A screen that takes its view model's events one by one. */
interface EventObserver<T> {
    fun onEvent(event: T)
}
