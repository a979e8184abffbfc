// Stand-in for the Ixrerex ID-scanning SDK public API (not served by Maven Central): no camera; scans come from files and pictures the app hands over.
package com.ixrerex.sdk.controller

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ixrerex.sdk.IxrerexSDK
import com.ixrerex.sdk.consent.IxrerexConsentItem
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexCredentialInfo
import com.ixrerex.sdk.credentials.IxrerexFaceCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.error.IxrerexError
import com.ixrerex.sdk.interfaces.IxrerexControllerInterface
import com.ixrerex.sdk.result.IxrerexResult

/** The journey: an identity document (front and back), then the holder's face. */
class IxrerexController internal constructor(
    private val token: String,
    private val listener: IxrerexControllerInterface
) {
    private val main = Handler(Looper.getMainLooper())
    internal val credentialInfos = listOf(
        IxrerexCredentialInfo("id_document", listOf(IxrerexCredentialPart.FRONT, IxrerexCredentialPart.BACK)),
        IxrerexCredentialInfo("face", listOf(IxrerexCredentialPart.FACE))
    )
    private val consents = mutableMapOf<String, Boolean>()
    private val captures = linkedMapOf<String, Map<IxrerexCredentialPart, ByteArray>>()
    private var current: IxrerexCredential? = null
    private var stopped = false

    val isComplete: Boolean
        get() = credentialInfos.all { captures.containsKey(it.id) }

    internal fun initialize() {
        main.post {
            if (token.isBlank()) listener.onError(IxrerexError("No SDK token was set"))
            else listener.onInitialized(credentialInfos, null)
        }
    }

    fun userConsented(item: IxrerexConsentItem, consent: Boolean) {
        consents[item.id] = consent
    }

    fun start(info: IxrerexCredentialInfo): IxrerexCredential {
        require(!stopped) { "The verification was stopped" }
        require(info in credentialInfos) { "Unknown credential ${info.id}" }
        val credential = if (info.parts.contains(IxrerexCredentialPart.FACE)) IxrerexFaceCredential(info, this)
        else IxrerexIDCredential(info, this)
        current = credential
        return credential
    }

    internal fun onCaptured(info: IxrerexCredentialInfo, parts: Map<IxrerexCredentialPart, ByteArray>) {
        captures[info.id] = parts
    }

    fun persist(bundle: Bundle) {
        bundle.putString(IxrerexSDK.KEY_TOKEN, token)
        current?.let { cred ->
            bundle.putInt(IxrerexSDK.KEY_CREDENTIAL, credentialInfos.indexOf(cred.info))
            cred.currentPart()?.let { bundle.putString(IxrerexSDK.KEY_PART, it.name) }
            (cred as? IxrerexIDCredential)?.configuredCountry?.let { bundle.putString(IxrerexSDK.KEY_COUNTRY, it) }
        }
    }

    /** Ends the journey and reports everything captured. */
    fun finish() {
        stopped = true
        current?.finish()
        val result = IxrerexResult(LinkedHashMap(captures))
        main.post { listener.onFinished(result) }
    }

    fun cancel() {
        stop()
        captures.clear()
    }

    fun stop() {
        stopped = true
        current?.finish()
        current = null
    }
}
