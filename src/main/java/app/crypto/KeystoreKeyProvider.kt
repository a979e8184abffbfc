/*
 * Supplies the AES key held in the Android Keystore under a fixed alias. The key is created on
 * first use, and every later call reads back that same stored key. It is restricted to GCM without
 * padding, which matches the transformation GcmCrypto uses.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties.BLOCK_MODE_GCM
import android.security.keystore.KeyProperties.ENCRYPTION_PADDING_NONE
import android.security.keystore.KeyProperties.KEY_ALGORITHM_AES
import android.security.keystore.KeyProperties.PURPOSE_DECRYPT
import android.security.keystore.KeyProperties.PURPOSE_ENCRYPT
import app.logging.Logger2
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class KeystoreKeyProvider : KeyProvider {

    companion object {
        private const val PROVIDER = "AndroidKeyStore"
        private const val KEY_ALIAS = "GetGoSecret"
    }

    override fun getKey(): SecretKey {

        // The Keystore has to be loaded before it can be queried, and AndroidKeyStore takes no
        // stream, hence null.
        val keyStore = KeyStore.getInstance(PROVIDER).apply { load(null) }

        if (!keyStore.containsAlias(KEY_ALIAS)) {
            Logger2.rootTree.info("Generating new key")
            val builder = KeyGenParameterSpec.Builder(
                KEY_ALIAS, PURPOSE_ENCRYPT or PURPOSE_DECRYPT
            ).setBlockModes(BLOCK_MODE_GCM).setEncryptionPaddings(ENCRYPTION_PADDING_NONE)

            builder.setInvalidatedByBiometricEnrollment(true)

            val generator = KeyGenerator.getInstance(KEY_ALGORITHM_AES, PROVIDER)
            generator.init(builder.build())
            // The provider stores the new key under the alias, so the key is fetched from keyStore
            // below.
            generator.generateKey()
        }
        // Keystore entries here have no password, so null is passed.
        return keyStore.getKey(KEY_ALIAS, null) as SecretKey
    }
}
