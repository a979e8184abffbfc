package app.event

/** A value a view model hands to its screen. */
class Event<out T>(val value: T)
