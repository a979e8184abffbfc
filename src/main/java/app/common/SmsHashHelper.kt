package app.common

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * The app's hash for the SMS Retriever API: the first 11 Base64 characters of the SHA-256 of
 * "<package name> <signing certificate>". The OTP SMS ends with it so that the app can read it.
 * Empty when the package has no signature.
 */
class SmsHashHelper {
    fun getHash(context: Context): String {
        val packageName = context.packageName
        @Suppress("DEPRECATION")
        val signatures = context.packageManager
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        val signature = signatures?.firstOrNull() ?: return ""
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update("$packageName ${signature.toCharsString()}".toByteArray(StandardCharsets.UTF_8))
        val hash = digest.digest().copyOfRange(0, 9)
        return Base64.encodeToString(hash, Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11)
    }
}
