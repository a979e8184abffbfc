package app.config

import java.util.Properties

/**
 * One source of configuration values.
 */
interface ConfigLoader {
    suspend fun load(): Properties
}
