package app.security

import javax.crypto.Cipher

/**
 * Wraps secrets with a cipher that a biometric prompt unlocked (app.push.BiometricHelper.setup);
 * the IV comes back with the data, as decrypting needs both.
 */
class KeyManager private constructor() {

    class EncryptedData(val data: ByteArray, val iv: ByteArray)

    fun wrapKey(secret: String, cipher: Cipher): EncryptedData =
        EncryptedData(cipher.doFinal(secret.toByteArray(Charsets.UTF_8)), cipher.iv)

    companion object {
        private val instance = KeyManager()

        fun getInstance(): KeyManager = instance
    }
}
