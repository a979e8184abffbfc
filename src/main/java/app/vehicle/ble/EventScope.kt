/*
 * Prefixes a BleEvent name with the scope tag and an underscore, so CtScope turns Scan_Start into
 * Ct_Scan_Start.
 */
package app.vehicle.ble

sealed class EventScope(private val prefix: String) {
    object CtScope : EventScope("Ct")
    object InvScope : EventScope("Inv")

    fun qualify(event: BleEvent): String =
        when (this) {
            InvScope -> "${prefix}_${event.name}"
            CtScope -> "${prefix}_${event.name}"
        }
}
