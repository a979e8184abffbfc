/*
 * Reads the JSON "part" field as a required part; matching is exact and case-sensitive, else NONE.
 */
package com.ixrerex.core.credentials

import org.json.JSONObject

internal enum class RequiredPart {
    NONE,
    DEVICE_RISK,
    FRONT,
    BACK;

    companion object {
        fun fromString(string: String) = values().firstOrNull { it.name == string } ?: NONE
        fun fromJson(json: JSONObject) = fromString(json.optString("part"))
    }
}
