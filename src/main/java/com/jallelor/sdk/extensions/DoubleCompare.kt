/*
 * Treats two doubles as equal when they differ by at most range. Two nulls match, and exactly one
 * null never does.
 */
package com.jallelor.sdk.extensions

import kotlin.math.abs

internal fun Double?.isWithin(other: Double?, range: Double): Boolean = when {
    this == null || other == null -> this == null && other == null
    else -> abs(this - other) <= range
}
