/*
 * Implements signing and key holding without any key: mode reports KeyType.UNSUPPORTED and the
 * public key is an EmptyPublicKey. sign returns an empty byte array for any input, so callers get
 * no signature bytes, and the context is never used.
 */
package com.jallelor.sdk.camera

import android.content.Context
import com.jallelor.sdk.contract.KeyHolder
import com.jallelor.sdk.contract.Signer
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.keys.PublicKeyInfo
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class UnsupportedSigner(
    @Suppress("UNUSED_PARAMETER") context: Context,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(defaultDispatcher), Signer, KeyHolder {

    override val publicKey: PublicKeyInfo = EmptyPublicKey()
    override val mode: KeyType = KeyType.UNSUPPORTED

    /**
     * Each call returns a new empty array and ignores data.
     */
    override fun sign(data: ByteArray): ByteArray {
        return byteArrayOf()
    }

}
