package app.config

import java.util.Properties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Concrete general implementation of the [AppConfig]
 *
 * @property localLoader [Properties] loader
 * @property remoteLoader [Properties] loader
 */
class CompositeConfigStore(
    private val localLoader: ConfigLoader,
    private val remoteLoader: ConfigLoader,
) : AppConfig {

    /**
     * A single map receives every load. putAll replaces values for keys that already exist, so the
     * last loader to supply a key wins.
     */
    private val properties: Properties = Properties()

    /**
     * Load properties into composite config store
     *
     */
    override suspend fun load() = withContext(Dispatchers.IO) {
        // Server value overrides local value
        properties.putAll(localLoader.load())
        // Remote is loaded after local so server values override bundled ones, and local keys the
        // server lacks survive.
        properties.putAll(remoteLoader.load())
    }

    /**
     * Load properties into composite config store
     *
     * @param loader [ConfigLoader] loader
     */
    override suspend fun loadInto(loader: ConfigLoader) {
        // Keys already present are overwritten, so the order of calls decides precedence.
        properties.putAll(loader.load())
    }

    /**
     * Getting the value for the [key]
     *
     * @param key name of the value to be retrieved
     * @param defaultValue default value in case the value
     *                     is not found
     * @return value of the [key]
     */
    override fun getDouble(key: String, defaultValue: Double) =
        properties.getProperty(key)?.toDouble() ?: defaultValue

    /**
     * Getting the value for the [key]
     *
     * @param key name of the value to be retrieved
     * @param defaultValue default value in case the value
     *                     is not found
     * @return value of the [key]
     */
    override fun getBoolean(key: String, defaultValue: Boolean) =
        properties.getProperty(key)?.toBoolean() ?: defaultValue

    /**
     * Getting the value for the [key]
     *
     * @param key name of the value to be retrieved
     * @param defaultValue default value in case the value
     *                     is not found
     * @return value of the [key]
     */
    override fun getFloat(key: String, defaultValue: Float): Float =
        properties.getProperty(key)?.toDouble()?.toFloat() ?: defaultValue

    /**
     * Getting the value for the [key]
     *
     * @param key name of the value to be retrieved
     * @param defaultValue default value in case the value
     *                     is not found
     * @return value of the [key]
     */
    override fun getInt(key: String, defaultValue: Int) =
        properties.getProperty(key)?.toInt() ?: defaultValue

    /**
     * Getting the value for the [key]
     *
     * @param key name of the value to be retrieved
     * @param defValue default value in case the value
     *                 is not found
     * @return value of the [key]
     */
    override fun getString(key: String, defValue: String) = properties.getProperty(key) ?: defValue
}
