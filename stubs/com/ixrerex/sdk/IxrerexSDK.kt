// Stand-in for the Ixrerex ID-scanning SDK public API (not served by Maven Central): no camera; scans come from files and pictures the app hands over.
package com.ixrerex.sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.ixrerex.sdk.controller.IxrerexController
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexCredentialInfo
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.interfaces.IxrerexControllerInterface
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart

class IxrerexSDK(private val context: Context) {
    private var token = ""
    var dataCenter: IxrerexDataCenter = IxrerexDataCenter.SG

    fun setToken(token: String) {
        this.token = token
    }

    fun start(context: Context, listener: IxrerexControllerInterface): IxrerexController =
        IxrerexController(token, listener).also { it.initialize() }

    /** Rebuilds the controller, and the credential and scan part that were running, from [persist]ed state. */
    fun restore(
        context: Context,
        bundle: Bundle,
        listener: IxrerexControllerInterface,
        scanPartListener: IxrerexScanPartInterface,
        callback: (IxrerexController, List<IxrerexCredentialInfo>, IxrerexCredential?, IxrerexScanPart?) -> Unit
    ) {
        val controller = IxrerexController(bundle.getString(KEY_TOKEN) ?: token, listener)
        val index = bundle.getInt(KEY_CREDENTIAL, -1)
        var credential: IxrerexCredential? = null
        var scanPart: IxrerexScanPart? = null
        if (index in controller.credentialInfos.indices) {
            credential = controller.start(controller.credentialInfos[index]).also { cred ->
                val country = bundle.getString(KEY_COUNTRY)
                if (cred is IxrerexIDCredential && country != null) {
                    cred.countries[country]?.firstOrNull()?.let { cred.setConfiguration(country, it) }
                }
                val part = bundle.getString(KEY_PART)?.let { IxrerexCredentialPart.valueOf(it) }
                if (part != null && (cred !is IxrerexIDCredential || cred.isConfigured)) {
                    scanPart = cred.initScanPart(part, scanPartListener)
                }
            }
        }
        Handler(Looper.getMainLooper()).post { callback(controller, controller.credentialInfos, credential, scanPart) }
    }

    companion object {
        internal const val KEY_TOKEN = "ixrerex.token"
        internal const val KEY_CREDENTIAL = "ixrerex.credential"
        internal const val KEY_PART = "ixrerex.part"
        internal const val KEY_COUNTRY = "ixrerex.country"
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        @JvmStatic
        fun getMissingPermissions(context: Context): Array<String> = REQUIRED_PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

        @JvmStatic
        fun hasAllRequiredPermissions(context: Context): Boolean = getMissingPermissions(context).isEmpty()
    }
}
