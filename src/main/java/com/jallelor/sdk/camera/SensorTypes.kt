/*
 * Wraps a set of Android Sensor type codes, which session requests check for membership.
 */
package com.jallelor.sdk.camera

internal data class SensorTypes(
    val types: Set</*Sensor.TYPE*/Int>
)
