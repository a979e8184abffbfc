/*
 * Sends a request string as the body of a POST to a fixed JSON-RPC endpoint and returns the
 * response body as text. Each read of httpURLConnection runs getInstance, so every callApi works
 * on its own fresh connection. callApi writes the body, reads the lines of a 200 response, and
 * always disconnects in finally.
 */
package com.syleno.blesdk.api

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

object HttpConectionInstance {

    private const val BASE_URL = "https://api.fleet.example/fleetmobilev2/src/jsonrpc/index.php/"

    /**
     * Built for each caller, who gets its own object: POST with output enabled, and 60000 ms
     * (60 s) connect and read timeouts.
     */
    private fun getInstance(): HttpURLConnection {
        val url = URL(BASE_URL)
        val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        connection.requestMethod = "POST"
        connection.connectTimeout = 60000
        connection.readTimeout = 60000
        connection.doOutput = true
        return connection
    }

    /**
     * A getter, not a stored value: each read opens and configures a new, unconnected connection.
     */
    val httpURLConnection: HttpURLConnection
        get() = getInstance()

    fun callApi(request: String): String {
        val builder = StringBuilder()
        // Read once into a local so that the same connection is written to, read from and then
        // disconnected.
        val connection = httpURLConnection
        try {
            val outputStream = connection.outputStream
            OutputStreamWriter(outputStream, "UTF-8").use { wr ->
                wr.write(request)
                wr.flush()
            }
            outputStream.close()
            connection.connect()
            // Only 200 reads the body. Any other code, including other 2xx codes, throws
            // IOException with the status message, which leaves the method after the finally block
            // runs.
            when (connection.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val inputStream = connection.inputStream
                    val reader =
                        BufferedReader(InputStreamReader(inputStream, Charset.forName("UTF-8")))
                    reader.use {
                        var str: String? = reader.readLine()
                        while (str != null) {
                            // readLine strips line endings, so each line gets "\n" appended: a
                            // body "ok" comes back as "ok\n".
                            builder.append(str).append("\n")
                            str = reader.readLine()
                        }
                    }
                }
                else -> throw IOException(connection.responseMessage)
            }

        } catch (e: StackOverflowError) {
            e.printStackTrace()
        } finally {
            connection.disconnect()
        }
        return builder.toString()
    }
}
