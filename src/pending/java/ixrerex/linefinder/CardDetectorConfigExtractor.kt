/*
 * Passes two card detector XML resources to Environment.extractFile, each with
 * LinefinderEnvironment as its class, a 64-character hex string and the .xml suffix.
 */
package ixrerex.linefinder

import android.content.Context
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.extraction.linefinder.environment.LinefinderEnvironment

object CardDetectorConfigExtractor {
    fun extractFiles(context: Context) {
        Environment.extractFile(context, LinefinderEnvironment::class.java, "card_detector/fast_findcard_config", "883c940b7493ee4322cc1f30cbdb079226245a520905acb1a5f48bcdd82710f7", ".xml")
        Environment.extractFile(context, LinefinderEnvironment::class.java, "card_detector/card_detection_engine", "55008866990a7ac4b4eb782d8110a1d54e9d9725e814f41c23e12421ab73d664", ".xml")
    }
}
