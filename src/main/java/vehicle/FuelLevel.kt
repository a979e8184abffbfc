package vehicle

/** How much fuel or charge a trip's check reported, as the analytics label it is sent under. */
enum class FuelLevel(val label: String) {
    FULL("Full"),
    PARTIAL("Partial"),
    NONE("None")
}
