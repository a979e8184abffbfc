/*
 * Parses the JSON "vendor" field into a constant; missing or unmatched names become NONE.
 */
package com.ixrerex.core.credentials

import org.json.JSONObject

internal enum class DeviceRiskVendor {
    NONE,
    SARDINE;

    companion object {
        fun fromString(string: String) = values().firstOrNull { it.name == string } ?: NONE
        fun fromJson(json: JSONObject) = fromString(json.optString("vendor"))
    }
}
