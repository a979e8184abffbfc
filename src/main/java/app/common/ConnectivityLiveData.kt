/*
 * Exposes whether the device has network connectivity as LiveData, tracked only while observers
 * are active. On activation it reads the current state synchronously, then registers a
 * default-network callback that posts true or false from a background thread. On deactivation that
 * callback is unregistered.
 */
package app.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import androidx.lifecycle.LiveData

class ConnectivityLiveData(private val context: Context) : LiveData<Boolean?>() {

    private var connectivityManager =
        context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    private lateinit var connectivityManagerCallback: NetworkCallback

    // Refreshes the connection state when a broadcast arrives; it is not registered here.
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshConnectionState()
        }
    }

    /**
     * Replaces the stored callback on each call, so onInactive unregisters the one registered by
     * the latest onActive.
     */
    private fun createNetworkCallback(): NetworkCallback {
        connectivityManagerCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                postValue(true)
            }

            override fun onLost(network: Network) {
                postValue(false)
            }
        }
        return connectivityManagerCallback
    }

    private fun refreshConnectionState() {
        val info = connectivityManager.activeNetworkInfo
        // Sets value directly, so this must run on the main thread; no active network yields
        // false.
        value = info?.isConnected == true
    }

    override fun onActive() {
        super.onActive()
        refreshConnectionState()
        connectivityManager.registerDefaultNetworkCallback(createNetworkCallback())
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }
}
