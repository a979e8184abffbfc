/*
 * Supplies a public key with empty PEM text and no DER bytes.
 */
package com.jallelor.sdk.camera

import com.jallelor.sdk.keys.PublicKeyInfo

internal class EmptyPublicKey : PublicKeyInfo {
    override val pem = ""
    override val der = byteArrayOf()
}
