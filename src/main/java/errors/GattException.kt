/*
 * Declares GATT-level failures coded 7200 to 7205 as one sealed type; the two unsupported cases
 * are singletons with fixed messages, and the others take a caller-supplied message.
 */
package errors

sealed class GattException(override val message: String, override val code: Int) :
    CodedException(message, code) {

    object CharacteristicNotSupported : GattException("Characteristic not supported", 7202)

    object ServiceNotSupported : GattException("Service not supported", 7201)

    data class IndicationNotReceived(override val message: String) : GattException(message, 7200)

    data class WriteCommandFailed(override val message: String) : GattException(message, 7203)

    data class CommandTimeout(override val message: String) : GattException(message, 7204)

    data class LockUnlockFailed(override val message: String) : GattException(message, 7205)

}
