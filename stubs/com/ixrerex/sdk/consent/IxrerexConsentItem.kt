// Stand-in for the Ixrerex ID-scanning SDK public API (not served by Maven Central): no camera; scans come from files and pictures the app hands over.
package com.ixrerex.sdk.consent

import com.ixrerex.sdk.enums.IxrerexConsentType

class IxrerexConsentItem internal constructor(val id: String, val type: IxrerexConsentType)
