// Stand-in for redmadrobot input-mask (not served by Maven Central): how a mask's fit to the typed text is scored.
package com.redmadrobot.inputmask.helper

enum class AffinityCalculationStrategy {
    /** The number of leading characters the formatted text shares with the typed text. */
    PREFIX;

    fun affinity(typed: String, formatted: String): Int =
        typed.zip(formatted).takeWhile { (a, b) -> a == b }.size
}
