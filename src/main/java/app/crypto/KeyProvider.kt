package app.crypto

import javax.crypto.SecretKey

/** Supplies the secret key that GcmCrypto uses. */
interface KeyProvider {
    fun getKey(): SecretKey
}
