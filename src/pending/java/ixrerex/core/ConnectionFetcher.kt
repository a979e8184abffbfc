/*
 * Opens an instrumented HTTPS connection whose socket factory uses a trust manager from the
 * service locator, bound to the target host. It returns the status, length and body stream as a
 * DownloadResponse. The connection stays in a field so closeConnection can close its streams and
 * disconnect it later. If fetch has not assigned the field, closeConnection does nothing.
 */
package ixrerex.core

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ixrerex.commons.log.Log
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.network.TrustManagerInterface
import com.ixrerex.core.plugins.AnalyticsPlugin
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManager

class ConnectionFetcher {

    lateinit var connection: HttpsURLConnection

    fun fetch(url: String, readTimeout: Int, plugin: AnalyticsPlugin?, id: String): DownloadResponse {
        val connectionUrl = URL(url)

        // Rejects non-https URLs before any connection is opened or stored.
        if (connectionUrl.protocol != "https") {
            throw IllegalArgumentException("Only https DownloadTasks are supported!")
        }

        connection = FirebasePerfUrlConnection.instrument(connectionUrl.openConnection()) as HttpsURLConnection

        // init sslSocketFactory with a trust manager bound to the target host
        val trustManagerInterface = ServiceLocator.getServiceImplementation(TrustManagerInterface::class.java)
        // The hostname is set on the shared instance before it is wrapped into the socket factory.
        trustManagerInterface.setHostname(connectionUrl.host)
        val trustManagers = arrayOf<TrustManager>(trustManagerInterface)
        connection.sslSocketFactory = TrustManagerSocketFactory(trustManagers)

        connection.doInput = true
        // One value bounds both connecting and reading.
        connection.connectTimeout = readTimeout
        connection.readTimeout = readTimeout
        // Reports a request size of 0, since no body is written.
        plugin?.reportRequest(id, url, 0, connection.requestMethod)
        connection.connect()

        val responseStatus = connection.responseCode
        plugin?.reportResponse(id, url, connection.contentLength, responseStatus)

        // The body stream is returned still open, and closeConnection is what closes it.
        val ixrerexResponse = DownloadResponse(
                responseStatus,
                connection.contentLength,
                connection.inputStream
        )

        return ixrerexResponse
    }

    fun closeConnection() {
        // Skips closing when fetch never assigned the field.
        if (::connection.isInitialized) {
            // Each close has its own try, so one failure still lets the remaining streams and the
            // disconnect run.
            try {
                connection.inputStream?.close()
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
            try {
                if (connection.doOutput) connection.outputStream?.close()
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }

            try {
                connection.errorStream?.close()
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }

            connection.disconnect()
        }
    }
}
