package app.crypto

/** Encrypts and decrypts stored values; GcmCrypto implements it. */
interface CryptoEngine {
    fun encrypt(value: String): String
    fun decrypt(value: String): String
}
