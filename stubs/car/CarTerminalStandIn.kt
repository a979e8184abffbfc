// Stand-in for the car itself: the Syleno (CT) Bluetooth terminal fitted in a booked car, a GATT
// device that can't be had here, and the Syleno key server (JSON-RPC) that gives the app's SDK the
// terminal's key. The terminal speaks the SDK's packet protocol (DLE STX command payload DLE ETX
// checksum, written and notified in chunks) over a write and a notify characteristic, does the
// SDK's two-step AES challenge with its key, keeps the car's state (lock, doors, ignition, lights,
// indicators, odometer) and answers every command from that state, one answer after the other.
package car

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.net.InetAddress
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * One car's terminal. [name] is what it advertises (the booking's device id), [address] its
 * Bluetooth address. The host (a test) puts [service] on the GATT the phone opens and installs
 * [relay] as that GATT's callback: chunks the phone writes reach the terminal, its answers go back
 * as notifications.
 */
class CarTerminalStandIn(val name: String, val address: String) {
    var authKey: String = randomHex(32)
        internal set
    var locked = true
        private set
    var driverDoorOpen = false
    var passengerDoorOpen = false
    var ignitionOn = false
    var lightsOn = false
    var odometer = 12_345
        private set
    var headlightFlashes = 0
        private set
    private var authenticated = false
    private var clientRandom: ByteArray? = null
    private var challenge: ByteArray? = null
    private var received = ByteArray(0)
    /** When the last chunk queued goes out: an answer's chunks follow the previous answer's, never go between them. */
    private var notifiedUntil = 0L

    private val writeCharacteristic = BluetoothGattCharacteristic(
        UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
        BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_WRITE,
    )
    private val notifyCharacteristic = BluetoothGattCharacteristic(
        UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
        BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ,
        BluetoothGattCharacteristic.PERMISSION_READ,
    ).apply {
        addDescriptor(
            BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE or BluetoothGattDescriptor.PERMISSION_READ,
            )
        )
    }

    val service = BluetoothGattService(
        UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
        BluetoothGattService.SERVICE_TYPE_PRIMARY,
    ).apply {
        addCharacteristic(writeCharacteristic)
        addCharacteristic(notifyCharacteristic)
    }

    /** The GATT callback to install: passes everything to [phone] and feeds written chunks to the terminal. */
    fun relay(phone: BluetoothGattCallback): BluetoothGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                authenticated = false
                received = ByteArray(0)
            }
            phone.onConnectionStateChange(gatt, status, newState)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
            phone.onServicesDiscovered(gatt, status)

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) =
            phone.onDescriptorWrite(gatt, descriptor, status)

        override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) =
            phone.onReadRemoteRssi(gatt, rssi, status)

        @Deprecated("The phone's SDK reads the value from the characteristic")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
            phone.onCharacteristicChanged(gatt, characteristic)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val chunk = characteristic.value?.copyOf() ?: ByteArray(0)
            phone.onCharacteristicWrite(gatt, characteristic, status)
            if (status == BluetoothGatt.GATT_SUCCESS && characteristic.uuid == writeCharacteristic.uuid) {
                receive(chunk) { answer -> notify(gatt, phone, answer) }
            }
        }
    }

    private fun receive(chunk: ByteArray, reply: (ByteArray) -> Unit) {
        received += chunk
        val n = received.size
        if (n < 6 || received[0] != DLE || received[1] != STX || received[n - 3] != DLE || received[n - 2] != ETX) return
        val packet = received
        received = ByteArray(0)
        val command = packet[2]
        val payload = unescape(packet.copyOfRange(3, n - 3))
        reply(frame(command, answer(command, payload)))
    }

    /** The terminal's answer to one command, from its state. */
    private fun answer(command: Byte, payload: ByteArray): ByteArray {
        val text = when (command) {
            CONNECT -> if (String(payload) == name) "Y" else "Z"
            DISCONNECT -> "Y".also { authenticated = false }
            AUTH_1 -> {
                clientRandom = decryptV1(payload)
                val c = ByteArray(16).also { SecureRandom().nextBytes(it) }
                challenge = c
                return hex(encryptV1(c)).toByteArray()
            }
            AUTH_2 -> {
                val r = clientRandom
                val c = challenge
                authenticated = r != null && c != null &&
                    decryptV1(payload).contentEquals(ByteArray(16) { (c[it].toInt() xor r[it].toInt()).toByte() })
                clientRandom = null
                challenge = null
                if (authenticated) "Y" else "Z"
            }
            else -> if (!authenticated) "X" else when (command) {
                LOCK -> if (driverDoorOpen || passengerDoorOpen) "Z" else "Y".also { locked = true }
                UNLOCK, UNLOCK_NO_KEYFOB -> "Y".also { locked = false }
                HEADLIGHT -> "Y".also { headlightFlashes++ }
                HORN -> "Y"
                LOCK_STATE -> if (locked) "YHIGH" else "YLOW"
                GET_STATUS -> if (ignitionOn) "1" else "0"
                // speed|rpm|-|trip|total|high beam|turn|brake|trunk pad|-|3-door|LF|RF|LB|RB|trunk
                GET_CONFIG -> listOf(
                    0, if (ignitionOn) 800 else 0, 0, 0, odometer, b(lightsOn), 0, 0, 0, 0, 1,
                    b(passengerDoorOpen), b(driverDoorOpen), 0, 0, 0,
                ).joinToString("|")
                else -> "V"
            }
        }
        return text.toByteArray()
    }

    private fun notify(gatt: BluetoothGatt, phone: BluetoothGattCallback, packet: ByteArray) {
        val handler = Handler(Looper.getMainLooper())
        var at = maxOf(SystemClock.uptimeMillis() + NOTIFY_DELAY, notifiedUntil)
        packet.toList().chunked(CHUNK).forEach { chunk ->
            handler.postAtTime({
                // The chunk goes through the deprecated two-argument onCharacteristicChanged, with
                // the value set on the characteristic itself. On Android 13 and later the system
                // instead calls the three-argument overload with the value, and that overload's
                // default implementation passes the call on to this one.
                @Suppress("DEPRECATION")
                notifyCharacteristic.value = chunk.toByteArray()
                @Suppress("DEPRECATION")
                phone.onCharacteristicChanged(gatt, notifyCharacteristic)
            }, at)
            notifiedUntil = at
            at += NOTIFY_DELAY
        }
    }

    private fun keyHalves(): Pair<ByteArray, ByteArray> {
        val key = ByteArray(authKey.length / 2) { authKey.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        return key.copyOfRange(0, key.size / 2) to key.copyOfRange(key.size / 2, key.size)
    }

    private fun aes(mode: Int, key: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/ECB/NoPadding").run { init(mode, SecretKeySpec(key, "AES")); doFinal(data) }

    private fun encryptV1(data: ByteArray): ByteArray {
        val (l, r) = keyHalves()
        return aes(Cipher.ENCRYPT_MODE, l, aes(Cipher.DECRYPT_MODE, r, aes(Cipher.ENCRYPT_MODE, l, data)))
    }

    private fun decryptV1(data: ByteArray): ByteArray {
        val (l, r) = keyHalves()
        return aes(Cipher.DECRYPT_MODE, l, aes(Cipher.ENCRYPT_MODE, r, aes(Cipher.DECRYPT_MODE, l, data)))
    }

    companion object {
        private const val DLE: Byte = 0x10
        private const val STX: Byte = 0x02
        private const val ETX: Byte = 0x03
        private const val CONNECT: Byte = 0x01
        private const val DISCONNECT: Byte = 0x02
        private const val AUTH_1: Byte = 0x03
        private const val AUTH_2: Byte = 0x04
        private const val LOCK: Byte = 0x05
        private const val UNLOCK: Byte = 0x06
        private const val HEADLIGHT: Byte = 0x07
        private const val HORN: Byte = 0x08
        private const val UNLOCK_NO_KEYFOB: Byte = 0x09
        private const val GET_CONFIG: Byte = 0x0A
        private const val GET_STATUS: Byte = 0x0B
        private const val LOCK_STATE: Byte = 0x0C
        private const val CHUNK = 18
        private const val NOTIFY_DELAY = 50L

        private fun b(on: Boolean) = if (on) 1 else 0

        private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

        internal fun randomHex(bytes: Int) = hex(ByteArray(bytes).also { SecureRandom().nextBytes(it) })

        /** DLE STX command payload (each DLE doubled) DLE ETX, then the XOR checksum. */
        private fun frame(command: Byte, payload: ByteArray): ByteArray {
            val out = mutableListOf(DLE, STX, command)
            var check = command.toInt() xor DLE.toInt() xor DLE.toInt() xor ETX.toInt()
            for (p in payload) {
                out += p
                check = check xor p.toInt()
                if (p == DLE) {
                    out += DLE
                    check = check xor DLE.toInt()
                }
            }
            out += DLE
            out += ETX
            out += check.toByte()
            return out.toByteArray()
        }

        private fun unescape(bytes: ByteArray): ByteArray {
            val out = mutableListOf<Byte>()
            var i = 0
            while (i < bytes.size) {
                out += bytes[i]
                i += if (bytes[i] == DLE && i + 1 < bytes.size && bytes[i + 1] == DLE) 2 else 1
            }
            return out.toByteArray()
        }
    }
}

/**
 * The Syleno key server: JSON-RPC at one URL. getBLEKeyForVendor answers a known vendor with the
 * terminal's key, setRandomLockUnlockKey gives the terminal a new one; a wrong vendor gets
 * errorCode 161, an unknown terminal an error.
 */
object SylenoKeyServerStandIn {
    private var server: MockWebServer? = null
    private val vendors = mutableMapOf<String, String>()
    private val terminals = mutableMapOf<String, CarTerminalStandIn>()

    /** Starts on 127.0.0.1 for one vendor (id and API key) and returns the base URL the SDK is given. */
    @Synchronized
    fun start(vendorId: String, apiKey: String): String {
        stop()
        vendors[vendorId] = apiKey
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@SylenoKeyServerStandIn) {
                handle(request)
            }
        }
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        return s.url("/jsonrpc/").toString()
    }

    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
        vendors.clear()
        terminals.clear()
    }

    @Synchronized
    fun addTerminal(terminal: CarTerminalStandIn) {
        terminals[terminal.name] = terminal
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        val vendorId = request.getHeader("vendor_id").orEmpty()
        if (vendors[vendorId] == null || vendors[vendorId] != request.getHeader("api_key_for_vendor")) {
            return reply(161, null, "Invalid vendor credential")
        }
        val terminalId = body["params"]?.jsonArray?.firstOrNull()?.jsonObject?.get("terminal_id")?.jsonPrimitive?.content
        val terminal = terminals[terminalId] ?: return reply(404, null, "Terminal not found")
        return when (body["method"]?.jsonPrimitive?.content) {
            "getBLEKeyForVendor" -> reply(1, terminal.authKey, null)
            "setRandomLockUnlockKey" -> reply(1, CarTerminalStandIn.randomHex(32).also { terminal.authKey = it }, null)
            else -> reply(400, null, "Unknown method")
        }
    }

    private fun reply(errorCode: Int, result: String?, error: String?) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody(
            JsonObject(
                mapOf(
                    "id" to JsonPrimitive("10"),
                    "result" to JsonPrimitive(result),
                    "error" to JsonPrimitive(error),
                    "msg" to JsonPrimitive(if (errorCode == 1) "OK" else error),
                    "errorCode" to JsonPrimitive(errorCode),
                )
            ).toString()
        )
}
