package app.config

/**
 * Configuration values merged from several [ConfigLoader]s, read by key with a default.
 */
interface AppConfig {
    suspend fun load()

    suspend fun loadInto(loader: ConfigLoader)

    fun getDouble(key: String, defaultValue: Double): Double

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    fun getFloat(key: String, defaultValue: Float): Float

    fun getInt(key: String, defaultValue: Int): Int

    fun getString(key: String, defValue: String): String
}
