// Stand-in for the Ixrerex ID-scanning SDK public API (not served by Maven Central): no camera; scans come from files and pictures the app hands over.
package com.ixrerex.sdk.result

import com.ixrerex.sdk.enums.IxrerexCredentialPart

/** The captured data by credential id and part: document file bytes, or a PNG of the face. */
class IxrerexResult internal constructor(val captures: Map<String, Map<IxrerexCredentialPart, ByteArray>>)
