/*
 * Assembles the data for a session request from the device's sensor set, its key store and its
 * device profile. The assurance types and sensor flags are read from the current value of the
 * sensor flow each time, so they reflect the sensors known when the request is built. The public
 * key and the signed token come from the key manager only on first use and are Base64-encoded.
 * Each of them falls back to null when the key type is unsupported or the key store throws.
 */
package com.jallelor.sdk.camera

import android.hardware.Sensor
import com.jallelor.sdk.claim.AssuranceType
import com.jallelor.sdk.core.InternalOptions
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.device.DeviceProfile
import com.jallelor.sdk.encoding.DeviceProfileUtils
import com.jallelor.sdk.extensions.simpleClassName
import com.jallelor.sdk.extensions.toBase64
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.security.KeyStoreException2
import com.jallelor.sdk.service.KeyManager
import com.jallelor.sdk.session.SessionRequestData
import kotlinx.coroutines.flow.StateFlow

internal class SessionRequest(
    override val token: String,
    override val sessionOptions: SessionOptions,
    private val deviceProfile: DeviceProfile,
    private val sensorsAvailable: StateFlow<SensorTypes>,
    private val keyStore: KeyManager,
    override val internalOptions: InternalOptions
) : SessionRequestData {

    /**
     * Liveness is added only when motion can be measured: an accelerometer or a linear
     * acceleration sensor gives both types, while a device with only a gyroscope gets genuine
     * presence assurance alone.
     */
    override fun getAssuranceTypes(): Array<AssuranceType> {
        return if (sensorsAvailable.value.types.contains(Sensor.TYPE_ACCELEROMETER) || sensorsAvailable.value.types.contains(
                Sensor.TYPE_LINEAR_ACCELERATION)) {
            arrayOf(
                AssuranceType.GENUINE_PRESENCE_ASSURANCE,
                AssuranceType.LIVENESS
            )
        } else {
            arrayOf(AssuranceType.GENUINE_PRESENCE_ASSURANCE)
        }
    }

    override fun getSecurityLevel(): Int {
        return keyStore.keyType.securityLevel
    }

    override fun getSupportedEncoders(): Array<String> {
        return DeviceProfileUtils.getSupportedEncodersList(deviceProfile)
    }

    override fun getPublicKey(): String? {
        return try {
            // Returns null without touching the key store when the key type is unsupported, or
            // when the DER encoding is null.
            if (keyStore.keyType != KeyType.UNSUPPORTED) publicKeyDer?.toBase64() else null
        } catch (e: KeyStoreException2) {
            e.printStackTrace()
            IPLog.w(this.simpleClassName, "Failed to add device assurance info:${e.message}")
            null
        }
    }

    override fun getDeviceAssuranceInfo(): String? {
        return try {
            // The public key is read first, so the token is signed only when a usable key exists;
            // a failure in either step is logged and yields null.
            if (keyStore.keyType != KeyType.UNSUPPORTED && publicKeyDer != null) signedToken.toBase64() else null
        } catch (e: KeyStoreException2) {
            e.printStackTrace()
            IPLog.w(this.simpleClassName, "Failed to add device assurance info:${e.message}")
            null
        }
    }

    /**
     * The flags keep a fixed order of accelerometer, linear acceleration, gyroscope, gravity and
     * rotation vector, so a device with only a gyroscope gives [0, 0, 1, 0, 0].
     */
    override fun getSensorFlags(): IntArray {
        return intArrayOf(
            if (sensorsAvailable.value.types.contains(Sensor.TYPE_ACCELEROMETER)) 1 else 0,
            if (sensorsAvailable.value.types.contains(Sensor.TYPE_LINEAR_ACCELERATION)) 1 else 0,
            if (sensorsAvailable.value.types.contains(Sensor.TYPE_GYROSCOPE)) 1 else 0,
            if (sensorsAvailable.value.types.contains(Sensor.TYPE_GRAVITY)) 1 else 0,
            if (sensorsAvailable.value.types.contains(Sensor.TYPE_ROTATION_VECTOR)) 1 else 0
        )
    }

    /**
     * Both run on first use, so a key-store failure here is thrown from the getter that reads
     * them, inside its catch block.
     */
    private val publicKeyDer by lazy { keyStore.publicKey.der }
    /**
     * Signs the UTF-8 bytes of the token, and because a lazy initializer that throws is not
     * cached, the next read tries the key store again.
     */
    private val signedToken: ByteArray by lazy { keyStore.sign(token.toByteArray()) }
}
