/*
 * Keeps one process-wide service built from vendor credentials and hands out one BleTerminal per
 * terminal id. configure must run first: it replaces any earlier instance, along with its cached
 * terminals. It can also point NetworkInstance at a custom base URL. The companion's getTerminal
 * forwards to that instance, which checks the credentials and then returns a cached terminal or
 * creates one.
 */
package com.syleno.blesdk.ctg

import android.content.Context
import com.syleno.blesdk.api.NetworkInstance

class BleService(
    private val context: Context,
    private val vendorId: String,
    private val apiKey: String,
    private val countryCode: String
) {
    /**
     * Keyed by terminal id and guarded by its own monitor, so repeated calls for one id get the
     * same BleTerminal.
     */
    private val connectedTerminal = HashMap<String, BleTerminal>()

    companion object {
        private val sLock = Any()
        private var instance: BleService? = null

        fun configure(
            context: Context,
            vendorId: String,
            apiKey: String,
            countryCode: String,
            apiUrl: String? = null
        ): BleService {
            synchronized(sLock) {
                instance = BleService(context, vendorId, apiKey, countryCode)
                // A null or empty apiUrl leaves the current base URL as it was.
                if (!apiUrl.isNullOrEmpty()) {
                    setApiUrl(apiUrl)
                }
                return instance!!
            }
        }

        fun getTerminal(terminalId: String): BleTerminal {
            // Throws until configure has run, and again after clear.
            if (instance == null) {
                throw IllegalArgumentException("Please configure BleService before getting the terminal")
            }

            return instance!!.getTerminal(terminalId)
        }

        fun clear() {
            instance = null
        }

        fun setApiUrl(apiUrl: String) {
            NetworkInstance.setBaseUrl(apiUrl)
        }

        fun setDefaultApiUrl() {
            NetworkInstance.setBaseUrl(null)
        }
    }

    private fun getTerminal(terminalId: String): BleTerminal {
        // configure accepts blank credentials, so they only fail here, on every call.
        if (vendorId.isBlank() || apiKey.isBlank()) {
            throw IllegalArgumentException("You have to configure vendorId and apiKey with the correct value.")
        }
        synchronized(connectedTerminal) {
            var terminal = connectedTerminal[terminalId]
            if (terminal == null) {
                terminal = BleTerminal(context, vendorId, apiKey, countryCode, terminalId)
                connectedTerminal[terminalId] = terminal
            }
            return terminal
        }
    }
}
