/*
 * Keeps a running list of SHA-256 hashes of every message passed in. When encryption is asked for,
 * it derives the key from the token plus all hashes so far, so each key depends on the whole
 * message history in order.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.core.MessageCrypto
import com.jallelor.sdk.exceptions.CryptoException
import com.jallelor.sdk.extensions.ByteArrays
import com.jallelor.sdk.utils.CryptoUtil
import java.nio.charset.StandardCharsets

internal class KeyPartEncryptor {
    var counter = 0L
    private val keyParts = mutableListOf<ByteArray>()

    @Throws(CryptoException::class)
    fun encrypt(data: ByteArray, encrypt: Boolean, token: String) : ByteArray {
        // The hash is added even when encrypt is false, so unencrypted messages still shape the
        // keys of later ones.
        keyParts.add(hash(data))
        return if (encrypt) {
            // Aggregate the token with all key parts seen so far to derive the cipher key
            val cipherKeyParts: ByteArray = ByteArrays.appendAll(token.toByteArray(StandardCharsets.UTF_8), keyParts)
            MessageCrypto.encrypt(data, hash(cipherKeyParts), token)
        } else data
    }

    @Throws(CryptoException::class)
    private fun hash(input: ByteArray): ByteArray = try {
        CryptoUtil.sha256Hash(input)
    } catch (e: Exception) {
        throw CryptoException(e)
    }
}
