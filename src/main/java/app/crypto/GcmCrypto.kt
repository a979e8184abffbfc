/*
 * Encrypts and decrypts strings with AES-GCM using the key from the injected KeyProvider, and
 * exchanges them as single-line Base64 text. On encryption the cipher chooses its own IV, which is
 * stored ahead of the ciphertext behind a four-byte length. On decryption that prefix is read back
 * to rebuild the GCMParameterSpec. Empty input maps to an empty string in both directions, and a
 * failed decryption is logged and also returns an empty string.
 */
package app.crypto

import android.util.Base64
import app.logging.datadog.DatadogLogger
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class GcmCrypto(
    private val keyProvider: KeyProvider,
) : CryptoEngine {

    companion object {
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_LENGTH_FIELD_BYTES = 4
        private const val GCM_TAG_BITS = 128
    }

    private fun packIvAndCiphertext(iv: ByteArray, ciphertext: ByteArray): ByteBuffer {
        // For a 12-byte IV and 20 bytes of ciphertext this allocates 4 + 12 + 20 = 36 bytes, and
        // putInt writes the length big-endian.
        val out = ByteBuffer.allocate(IV_LENGTH_FIELD_BYTES + iv.size + ciphertext.size)
        out.putInt(iv.size)
        out.put(iv)
        out.put(ciphertext)
        return out
    }

    private fun readLengthPrefixed(payload: ByteBuffer): ByteArray {
        val len = payload.int
        return ByteArray(len).also(payload::get)
    }

    override fun encrypt(value: String): String {
        val data = value.toByteArray(Charsets.UTF_8)
        if (data.isEmpty()) return ""

        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keyProvider.getKey())
        val encryptedData = cipher.doFinal(data)
        // No parameters were passed to init, so the cipher generated this IV itself, and it must
        // travel with the payload.
        val iv = cipher.iv
        val payload = packIvAndCiphertext(iv, encryptedData)

        return Base64.encodeToString(payload.array(), Base64.NO_WRAP)
    }

    override fun decrypt(value: String): String {
        val payload = Base64.decode(value.trim(), Base64.NO_WRAP)
        if (payload.isEmpty()) return ""

        val payloadBuffer = ByteBuffer.wrap(payload)
        val iv = readLengthPrefixed(payloadBuffer)
        // Everything after the IV, including the 128-bit tag that GCM appends, goes to doFinal as
        // one block.
        val cipherBytes = ByteArray(payloadBuffer.remaining()).also(payloadBuffer::get)

        val cipher = Cipher.getInstance(TRANSFORMATION)
        val key = keyProvider.getKey()
        var plain = ""
        try {
            cipher.init(
                Cipher.DECRYPT_MODE,
                key,
                GCMParameterSpec(GCM_TAG_BITS, iv)
            )
            // If the tag does not verify, doFinal throws, and plain stays empty.
            val decodedValue = cipher.doFinal(cipherBytes)
            plain = String(decodedValue, Charsets.UTF_8)
        }catch (e: Exception){
            DatadogLogger.logErrorWithAttributes(
                "Chiper initialization failed",
                e,
                mapOf("Exception" to e.message.toString()
            ))
        }
        return plain
    }
}
