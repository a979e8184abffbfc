/*
 * Builds a digital document type from JSON, mapping each parts entry to a DigitalDocumentPart and
 * ordering types by default-locale collation of type.
 */
package com.ixrerex.core.data.digitaldocument

import com.ixrerex.core.data.document.DocumentType
import java.io.Serializable
import java.text.Collator
import ixrerex.core.mapTo
import org.json.JSONObject

class DigitalDocumentType(
    jsonObject: JSONObject,
) : DocumentType, Serializable {
    override val type: String = jsonObject.getString("type")
    val title: String = jsonObject.optString("title", "")
    val parts = jsonObject.optJSONArray("parts")?.mapTo { DigitalDocumentPart(it as JSONObject) } ?: emptyList()
    fun collationKey() = Collator.getInstance().getCollationKey(type)

    /**
     * Returns -1 for any other DocumentType that is not digital, so this type sorts before it.
     */
    override operator fun compareTo(other: DocumentType): Int {
        return if (other is DigitalDocumentType) {
            collationKey().compareTo(other.collationKey())
        } else {
            -1
        }
    }
}
