/*
 * Reads the bundled asset local_app_config.properties into a new Properties object and returns it.
 * If opening or parsing throws an IOException, the error is logged and whatever was read by then
 * is returned, so callers never see that exception.
 */
package app.config

import android.content.Context
import app.logging.Logger2
import java.io.IOException
import java.io.InputStream
import java.util.Properties

class LocalConfigLoader(
    private val context: Context
) : ConfigLoader {

    /**
     * Load application config from the local properties file in the assets
     */
    override suspend fun load(): Properties {
        val properties = Properties()
        var inputStream: InputStream? = null
        try {
            val assetManager = context.assets
            inputStream = assetManager.open("local_app_config.properties")
            properties.load(inputStream)
        } catch (ex: IOException) {
            Logger2.e("Failed to parse properties file: ${ex.message}")
        } finally {
            // Closing is guarded on its own so a failure here is only logged and the already
            // loaded properties are still returned.
            try {
                inputStream?.close()
            } catch (ex: IOException) {
                Logger2.e("Failed to close input stream: ${ex.message}")
            }
        }

        return properties
    }

    companion object
}
