package indicator

/**
 * Reads the terminal's turn-indicator value ("off", "left", "right", "both"); anything else is
 * unknown (null).
 */
object IndicatorMapper {
    fun fromIndicators(value: String?): Indicator? = when (value) {
        "off" -> Indicator.OFF
        "left" -> Indicator.LEFT
        "right" -> Indicator.RIGHT
        "both" -> Indicator.BOTH
        else -> null
    }
}
