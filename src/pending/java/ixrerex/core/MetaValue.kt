/*
 * Pairs a value with optional metadata and renders them as JSON under value and, for non-empty
 * metadata, metainfo keys.
 */
package ixrerex.core

import com.ixrerex.analytics.MetaInfo
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class MetaValue<T>(val value: T, val metaInfo: MetaInfo?) : Serializable {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        var valueToSerialize: Any? = value
        // Maps become nested JSON objects; other values are put as they are.
        if (valueToSerialize is Map<*, *>) {
            valueToSerialize = JSONObject(valueToSerialize)
        }
        jsonObject.put("value", valueToSerialize)
        metaInfo?.takeIf { it.size != 0 }?.let {
            jsonObject.put("metainfo", JSONObject(it))
        }
        return jsonObject
    }
}
