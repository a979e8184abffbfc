/*
 * Turns the locally stored master data into two boolean config entries written as strings. If the
 * master data lookup throws NoSuchElementException, the error goes to both loggers and an empty
 * Properties is returned, so no keys are supplied.
 */
package app.config

import app.logging.Logger2
import app.logging.datadog.DatadogLogger
import app.onboarding.data.MasterLocalSource
import java.util.NoSuchElementException
import java.util.Properties
import sg.bravetor.domain.models.master.MasterData

/**
 * Concrete general implementation of the [ConfigLoader]
 *
 * @property masterLocal local source of the [MasterData]
 */
class MasterDataConfigLoader(
    private val masterLocal: MasterLocalSource,
) : ConfigLoader {

    override suspend fun load() = try {
        masterLocal.getMasterData().let { masterData ->
            Properties().apply {
                // Only an explicit false disables this entry: null master data or a null flag
                // yields "true", and false yields "false".
                setProperty(
                    "growth_enable_atas",
                    (masterData?.isAtasEnabled != false).toString()
                )
                // This entry has the opposite default: only an explicit true enables it, while
                // null master data or a null flag gives "false".
                setProperty(
                    "vot_enable_syleno_randomization",
                    (masterData?.isSylenoRandomizationEnabled ?: false).toString()
                )
            }
        }
    } catch (masterDataException: NoSuchElementException) {
        Logger2.e("Master data Config error: ${masterDataException.message}")
        DatadogLogger.logErrorWithAttributes(
            message = "Master Data Config error: ${masterDataException.message}",
            e = masterDataException,
            mapOf("version" to "3.3.0")
        )
        Properties()
    }
}
