/*
 * Describes an ID-category credential. It passes id, capabilities and required parts to x_2 under
 * IxrerexCredentialCategory.ID, keeps optional country, type and variant lists, and holds a
 * country code and document that are set after construction.
 */
package ixrerex.core

import com.ixrerex.core.Controller
import com.ixrerex.core.credentials.RequiredPart
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.sdk.credentials.IxrerexCredentialCategory
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant

class IxrerexIdCredential internal constructor(
    id: String,
    capabilities: List<w0_2>,
    val documentCountries: List<String>?,
    val documentTypes: List<IxrerexDocumentType>?,
    val documentVariant: IxrerexDocumentVariant?,
    requiredParts: List<RequiredPart>
) : x_2(id, IxrerexCredentialCategory.ID, capabilities, requiredParts) {
    var selectedCountryCode: String? = null
    var document: IxrerexDocument? = null

    /**
     * The result is whatever b() returns on the countryModel of the SettingsModel fetched from the
     * controller's dataManager.
     */
    override fun a(controller: Controller): Boolean {
        val settings = controller.dataManager[SettingsModel::class.java]
        return settings.countryModel.b()
    }
}
