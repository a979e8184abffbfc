/*
 * Reports whether the camera parameters hold any value for the key.
 */
package ixrerex.core

import android.hardware.Camera

fun Camera.Parameters.hasParameter(key: String) = get(key) != null
