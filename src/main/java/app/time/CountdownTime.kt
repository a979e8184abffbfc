package app.time

import kotlin.math.abs

/**
 * A countdown in whole seconds to a moment: the time left, below zero once the moment has passed.
 * Its clock parts read the count without its sign, so a countdown to a moment already passed (a
 * charging session's start) shows the time since it, one second more at each tick.
 */
class CountdownTime(private val totalSeconds: Long) {

    fun minusSeconds(seconds: Long) = CountdownTime(totalSeconds - seconds)

    fun hours() = abs(totalSeconds) / 3600

    fun minutes() = abs(totalSeconds) / 60 % 60

    fun seconds() = abs(totalSeconds) % 60

    companion object {
        val ZERO = CountdownTime(0)
    }
}
