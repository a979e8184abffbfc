// Stand-in for the JalleLor vendor's streaming server: the verdict on each session's face capture, which the backend asks it for.
package com.jallelor.sdk

object JalleLorServer {
    private val verdicts = mutableMapOf<String, Boolean>()

    @Synchronized
    internal fun judged(token: String, passed: Boolean) {
        verdicts[token] = passed
    }

    /** Whether the capture of session [token] passed the check; null while nothing was captured. */
    @Synchronized
    fun verdict(token: String): Boolean? = verdicts[token]
}
