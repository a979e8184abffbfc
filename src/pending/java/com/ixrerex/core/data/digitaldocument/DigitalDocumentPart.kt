/*
 * Reads a credential part and its extraction mode from JSON by exact enum name; valueOf throws on
 * unknown names, getString on missing fields.
 */
package com.ixrerex.core.data.digitaldocument

import com.ixrerex.core.data.ScanMode
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import java.io.Serializable
import org.json.JSONObject

class DigitalDocumentPart(jsonObject: JSONObject) : Serializable {
    val part: IxrerexCredentialPart = IxrerexCredentialPart.valueOf(jsonObject.getString("part"))
    val extraction: ScanMode = ScanMode.valueOf(jsonObject.getString("extraction"))
}
