/*
 * Wraps a JSON document entry whose equality, hash and sort order depend only on code, so name and
 * maxPages never affect set or map lookups.
 */
package com.ixrerex.core.data.document

import java.io.Serializable
import org.json.JSONObject

class Document(jsonObject: JSONObject) : Comparable<Document>, Serializable {
    /**
     * A missing code or name makes getString throw, so construction fails.
     */
    val code: String = jsonObject.getString("code")
    val name: String = jsonObject.getString("name")
    val maxPages: Int = jsonObject.optInt("maxPages", 30)

    // Compares the code against the code of the given document.
    override fun equals(other: Any?): Boolean {
        return other is Document && code == other.code
    }

    override fun hashCode(): Int = code.hashCode()

    override operator fun compareTo(other: Document): Int = code.compareTo(other.code)
}
