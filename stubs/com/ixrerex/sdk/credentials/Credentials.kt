// Stand-in for the Ixrerex ID-scanning SDK public API (not served by Maven Central): no camera; scans come from files and pictures the app hands over.
package com.ixrerex.sdk.credentials

import com.ixrerex.sdk.controller.IxrerexController
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import java.util.Locale

class IxrerexCredentialInfo internal constructor(val id: String, internal val parts: List<IxrerexCredentialPart>)

abstract class IxrerexCredential internal constructor(
    internal val info: IxrerexCredentialInfo,
    internal val controller: IxrerexController,
    private val scanMode: IxrerexScanMode
) {
    val credentialParts: List<IxrerexCredentialPart> get() = info.parts
    private var scanPart: IxrerexScanPart? = null

    /** A scan part reading [part] and the parts after it. */
    open fun initScanPart(part: IxrerexCredentialPart, listener: IxrerexScanPartInterface): IxrerexScanPart {
        val index = credentialParts.indexOf(part)
        require(index >= 0) { "$part is not a part of ${info.id}" }
        scanPart?.finish()
        return IxrerexScanPart(this, credentialParts.drop(index), scanMode, listener).also { scanPart = it }
    }

    internal fun currentPart(): IxrerexCredentialPart? = scanPart?.currentPart

    fun finish() {
        scanPart?.finish()
        scanPart = null
    }
}

class IxrerexIDCredential internal constructor(info: IxrerexCredentialInfo, controller: IxrerexController) :
    IxrerexCredential(info, controller, IxrerexScanMode.DOCFINDER) {

    /** Every ISO country by its three-letter code, each with the document this journey reads. */
    val countries: Map<String, List<IxrerexDocumentType>> =
        Locale.getISOCountries().associate { Locale("", it).isO3Country to listOf(IxrerexDocumentType.DRIVING_LICENCE) }

    internal var configuredCountry: String? = null
        private set
    private var documentType: IxrerexDocumentType? = null

    val isConfigured: Boolean get() = configuredCountry != null && documentType != null

    fun setConfiguration(countryCode: String, documentType: IxrerexDocumentType) {
        require(countries[countryCode]?.contains(documentType) == true) { "$documentType is not supported for $countryCode" }
        this.configuredCountry = countryCode
        this.documentType = documentType
    }

    override fun initScanPart(part: IxrerexCredentialPart, listener: IxrerexScanPartInterface): IxrerexScanPart {
        check(isConfigured) { "Select a country and document first" }
        return super.initScanPart(part, listener)
    }
}

class IxrerexDocumentCredential internal constructor(info: IxrerexCredentialInfo, controller: IxrerexController) :
    IxrerexCredential(info, controller, IxrerexScanMode.DOCFINDER) {
    val isConfigured: Boolean get() = true
}

class IxrerexFaceCredential internal constructor(info: IxrerexCredentialInfo, controller: IxrerexController) :
    IxrerexCredential(info, controller, IxrerexScanMode.IXREREX_LIVENESS)

class IxrerexDataCredential internal constructor(info: IxrerexCredentialInfo, controller: IxrerexController) :
    IxrerexCredential(info, controller, IxrerexScanMode.DOCFINDER)
