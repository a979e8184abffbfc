// Stand-in for the Ixrerex ID-scanning SDK public API (not served by Maven Central): no camera; scans come from files and pictures the app hands over.
package com.ixrerex.sdk.handler

import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexRejectView

/** Answers the confirmation step of the scan part it is attached to. */
class IxrerexConfirmationHandler {
    private var scanPart: IxrerexScanPart? = null

    fun attach(scanPart: IxrerexScanPart) {
        this.scanPart = scanPart
    }

    fun confirm() {
        scanPart?.confirm()
    }

    fun retake() {
        scanPart?.retake()
    }
}

/** Shows why parts were rejected and lets the user read them again. */
class IxrerexRejectHandler {
    private var scanPart: IxrerexScanPart? = null

    val parts: List<IxrerexCredentialPart> get() = scanPart?.rejected?.keys?.toList() ?: emptyList()

    fun attach(scanPart: IxrerexScanPart) {
        this.scanPart = scanPart
    }

    fun renderPart(part: IxrerexCredentialPart, view: IxrerexRejectView) {
        view.text = "${part.name}: ${scanPart?.rejected?.get(part) ?: ""}"
    }

    fun retake() {
        scanPart?.retake()
    }
}
