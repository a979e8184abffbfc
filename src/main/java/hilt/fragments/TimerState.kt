/*
 * Countdown states: formatted time remaining, or expired.
 */
package hilt.fragments

sealed class TimerState {
    data class Active(val timeLeft: String) : TimerState()
    object Expired : TimerState()
}
