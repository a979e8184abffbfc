/*
 * Groups Android runtime permissions into feature sets and checks them. hasPermissions tells
 * whether a whole set is granted, filterDenied lists the entries that are not, and allGranted
 * reduces a permission-to-result map. requestPermissions either hands the set to a supplied
 * callback or starts the system request.
 */
package app.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import permission.PermissionCallback

object PermissionHelper {

    val cameraPermissions: Array<String> = arrayOf(
        Manifest.permission.CAMERA
    )

    val cameraStoragePermissions: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    val locationPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    val bluetoothPermissions: Array<String> = arrayOf(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
    )

    val calendarPermissions: Array<String> = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
    )

    val notificationPermissions: Array<String> = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )

    /**
     * Returns false at the first entry that is not granted, so an empty array yields true.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        for (each in permissions) {
            // Storage write permission is not checked from SDK 29 on
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.contains(each) && isSdkAtLeast(29)) {
                continue
            }
            val flag = ContextCompat.checkSelfPermission(context, each)
            if (flag != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * True only when every value is true, so an empty map counts as granted.
     */
    fun Map<String, Boolean>.allGranted(): Boolean {
        this.forEach {
            if (!it.value) return false
        }
        return true
    }

    /**
     * With a callback present, the array goes to onResult and no system request is made. Otherwise
     * the request uses request code 10000, which comes back in the activity's permission result.
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, callback: PermissionCallback?) {
        if (callback != null) {
            callback.onResult(permissions)
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 10000)
        }
    }

    /**
     * Keeps input order and, unlike hasPermissions, checks the storage write entry on every SDK
     * level.
     */
    fun filterDenied(context: Context, permissions: Array<String>): Array<String> {
        val list = mutableListOf<String>()
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                list.add(it)
            }
        }
        return list.toTypedArray()
    }
}
