/*
 * Builds and parses framed BLE packets and computes authentication replies with AES. A frame is
 * DLE STX, the command byte, the payload with every DLE byte doubled, then DLE ETX and one XOR
 * checksum byte. create writes a frame, isComplete checks its markers, and decode strips them and
 * undoes the doubling. The auth helpers split a key into two halves and chain AES/ECB block
 * operations over them, and encryptAuthV2 first reverses the V1 chain on the peer's response.
 */
package com.syleno.blesdk.bluetooth

import android.util.Log

import java.io.ByteArrayOutputStream
import java.security.Key
import java.util.Formatter

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.experimental.xor

internal class PacketCreator {

    companion object {
        private val TAG = PacketCreator::class.simpleName
        private const val DLE: Byte = 0x10
        private const val ETX: Byte = 0x03
        private const val STX: Byte = 0x02

        /**
         * No padding, so every input to encrypt and decrypt must be a whole number of 16-byte AES
         * blocks, or doFinal throws IllegalBlockSizeException.
         */
        private const val ENCRYPTION_METHOD = "AES/ECB/NoPadding"
    }

    private fun decrypt(encryptedData: ByteArray, keyByte: ByteArray): ByteArray {
        val key = toAesKey(keyByte)
        val cipher = Cipher.getInstance(ENCRYPTION_METHOD)
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(encryptedData)
    }

    private fun encrypt(data: ByteArray, keyByte: ByteArray): ByteArray {
        val key = toAesKey(keyByte)
        val cipher = Cipher.getInstance(ENCRYPTION_METHOD)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(data)
    }

    /**
     * AES accepts only 16, 24 or 32 key bytes, checked when the cipher is initialised.
     */
    private fun toAesKey(key: ByteArray): Key = SecretKeySpec(key, "AES")

    /**
     * The key bytes repeat in a cycle: with a 2-byte key, message bytes 0, 2 and 4 use key[0] and
     * bytes 1, 3 and 5 use key[1].
     */
    private fun xor(message: ByteArray, key: ByteArray): ByteArray {
        val out = ByteArray(message.size)
        for ((i, msgV) in message.withIndex()) {
            out[i] =(msgV.toInt() xor key[i % key.size].toInt()).toByte()
        }
        return out
    }

    /**
     * Collapses each DLE DLE pair into one DLE and keeps a lone DLE, so 10 10 05 becomes 10 05.
     */
    private fun unescape(raw: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        var i = 0
        while (i < raw.size) {
            out.write(raw[i].toInt())
            if (raw[i] == DLE && i + 1 < raw.size && raw[i + 1] == DLE) i++
            i++
        }
        return out.toByteArray()
    }

    fun create(command: BleInternalCommand, message: ByteArray) : ByteArray{
        return create(command.commandId, message)
    }

    /**
     * Drops the two header bytes and the DLE ETX checksum tail: for 10 02 01 05 10 03 07 it keeps
     * bytes 2..3, giving command 01 and payload 05.
     */
    fun decode(packet: ByteArray): Pair<Byte, ByteArray> {
        if(packet.size < 6) {
            throw IllegalStateException("Packet should be more than 6 bytes")
        }
        val body = unescape(packet.copyOfRange(2, packet.size - 3))
        val commandByte = body[0]
        val data = body.copyOfRange(1, body.size)
        return Pair<Byte, ByteArray>(commandByte, data)
    }

    //ECB/AES
    fun encryptAuthV1(randomData: ByteArray, key: ByteArray): ByteArray {
        // Integer division halves the key, so a 32-byte key gives two 16-byte AES-128 keys.
        val keyLeft = key.copyOfRange(0, key.size/2)
        val keyRight = key.copyOfRange(key.size/2, key.size)

        // Encrypts with the left half, decrypts with the right, then encrypts with the left again.
        val one = encrypt(randomData, keyLeft)
        val two = decrypt(one, keyRight)
        return encrypt(two, keyLeft)
    }

    //ECB/AES
    fun encryptAuthV2(randomData: ByteArray, key: ByteArray, responseData: ByteArray): ByteArray {
        val keyLeft = key.copyOfRange(0, key.size/2)
        val keyRight = key.copyOfRange(key.size/2, key.size)

        // These three steps undo encryptAuthV1's chain, so if responseData came from
        // encryptAuthV1(p, key), three equals p.
        val one = decrypt(responseData,keyLeft)
        val two = encrypt(one,keyRight)
        val three = decrypt(two,keyLeft)

        // The recovered block is XORed with randomData, which repeats if shorter, and then run
        // through encryptAuthV1.
        val four = xor(three, randomData)
        return encryptAuthV1(four, key)
    }

    /**
     * Checks the two start markers and that DLE ETX sits just before the final checksum byte.
     */
    fun isComplete(message: ByteArray): Boolean {

        return (message[0] == DLE && message[1] == STX && message[message.size - 2] == ETX && message[message.size - 3] == DLE)
    }

    /**
     * Bytes print as unsigned two-digit lowercase hex joined by commas, so 10 02 01 gives
     * "10,02,01"; the trailing comma is trimmed once any byte was written.
     */
    fun prettyHexString(bytes: ByteArray) : String{
        val formatter = Formatter()
        for (b in bytes) {
            formatter.format("%02x,", b)
        }
        var bytesHex = formatter.toString()
        if(bytesHex.contains(",")) {
            bytesHex = bytesHex.substring(0, bytesHex.length - 1)
        }
        Log.d(TAG, "prettyHexString: $bytesHex")

        return bytesHex
    }


    fun create(commandId: Byte, rawMsg: ByteArray): ByteArray {
        // cmd^DLE^DLE^ETX reduces to cmd^ETX, and each doubled DLE cancels out below: create(0x01,
        // [0x10]) gives 0x02, then ^0x10^0x10 leaves 0x02, so the frame is 10 02 01 10 10 10 03
        // 02.
        var check = commandId.xor(DLE)
            .xor(DLE)
            .xor(ETX);

        // The 6 covers DLE STX, the command, DLE ETX and the checksum; each DLE in the payload, or
        // as the command, adds one.
        var length = 6 + rawMsg.size
        for (message in rawMsg) {
            if (message == DLE) {
                // each DLE byte in the payload is escaped by doubling it
                length++
            }
        }
        if (commandId == DLE)
            length++

        val msg = ByteArray(length)

        msg[0] = DLE
        msg[1] = STX
        msg[2] = commandId
        var i = 3
        // A DLE command byte is doubled too, but that extra DLE is not XORed into the checksum.
        if (commandId == DLE) {
            msg[i] = DLE
            i++
        }
        for (message in rawMsg) {
            msg[i] = message
            check = check.xor(message)
            i++
            if (message == DLE) {
                // escape DLE by writing it twice
                msg[i] = DLE
                check = check.xor(DLE)
                i++
            }
        }
        // Here i is just past the payload, and length left room for exactly these three bytes.
        msg[i] = DLE
        msg[i + 1] = ETX
        msg[i + 2] = check
        // Only logs the hex; the returned string is discarded.
        prettyHexString(msg)
        return msg
    }
}
