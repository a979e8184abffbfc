/*
 * Exposes a companion d(tag, message) call whose body is empty, so nothing is written.
 */
package com.syleno.blesdk.utils

class Logger {

    companion object {
        fun d(tag: String?, message: String) {
        }
    }
}
