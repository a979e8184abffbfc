/*
 * Context helpers that check location services, location permission and network state, plus a
 * decoder from hex text to bytes; each function stands alone, with no shared state.
 */
package com.syleno.blesdk.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.core.content.ContextCompat

/**
 * Returns true if either the GPS or the network provider is enabled; an exception is printed and
 * leaves false.
 */
fun Context.areLocationServicesEnabled(): Boolean {
    val mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    var locationEnabled = false

    try {
        locationEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    return locationEnabled
}

fun Context.hasBlePermissions(): Boolean {
    // Either fine or coarse location permission is enough.
    return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}

fun Context.isConnected(): Boolean {
    // assumed connected when the state cannot be read
    var isConnected = true
    try {
        val cm: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // A network that is still connecting counts as connected, and a null active network gives
        // false.
        isConnected = activeNetwork?.isConnectedOrConnecting == true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isConnected
}

/**
 * Decodes digit pairs, e.g. "0aFF" gives bytes 10 and -1; an odd trailing digit is dropped, and
 * non-hex text throws NumberFormatException.
 */
fun String.toHex(): ByteArray {
    val data = ByteArray(this.length / 2)
    for (i in data.indices) {
        data[i] = this.substring(i * 2, i * 2 + 2).toInt(16).toByte()
    }
    return data
}
