/*
 * Reports whether the activity's active network exists and is connected, giving false when the
 * ConnectivityManager or the network is absent.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {
    fun isNetworkConnected(activity: Activity): Boolean {
        val cm: ConnectivityManager? = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo != null && cm.activeNetworkInfo?.isConnected!!
    }
}
