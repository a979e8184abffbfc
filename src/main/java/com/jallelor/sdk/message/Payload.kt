package com.jallelor.sdk.message

import org.json.JSONObject

/**
 * Only JsonPayload keeps its value. The other variants expose no readable data.
 */
internal sealed interface Payload {
    object EmptyPayload : Payload

    // The value is accepted but not retained.
    class DoublePayload(value: Double) : Payload

    // The value is accepted but not retained.
    class BooleanPayload(value: Boolean) : Payload
    class JsonPayload(val value: JSONObject) : Payload

    // The value is accepted but not retained.
    class StringPayload(value: String) : Payload
}
