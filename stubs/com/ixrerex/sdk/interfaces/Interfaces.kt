// Stand-in for the Ixrerex ID-scanning SDK public API (not served by Maven Central): no camera; scans come from files and pictures the app hands over.
package com.ixrerex.sdk.interfaces

import com.ixrerex.sdk.consent.IxrerexConsentItem
import com.ixrerex.sdk.credentials.IxrerexCredentialInfo
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.error.IxrerexError
import com.ixrerex.sdk.result.IxrerexResult

interface IxrerexControllerInterface {
    fun onInitialized(credentialInfos: List<IxrerexCredentialInfo>, consentItems: List<IxrerexConsentItem>?)
    fun onFinished(result: IxrerexResult)
    fun onError(error: IxrerexError)
}

interface IxrerexScanPartInterface {
    fun onScanStep(scanStep: IxrerexScanStep, data: Any?)
    fun onUpdate(scanUpdate: IxrerexScanUpdate, data: Any?)
}
