/*
 * Exposes a given public key and delegates signing to the supplied function.
 */
package com.jallelor.sdk.result

import com.jallelor.sdk.CommonApi
import com.jallelor.sdk.crypto.PublicKeyInfo

internal class KeyPairSigner(override val publicKey: PublicKeyInfo, private val signAction: (ByteArray) -> ByteArray) : CommonApi.KeyPair {

    override fun sign(data: ByteArray): ByteArray {
        return signAction(data)
    }
}
