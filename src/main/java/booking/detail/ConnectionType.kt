/*
 * Pairs each of two connection types with its short string code.
 */
package booking.detail

sealed class ConnectionType(val value: String) {
    object CT_TYPE : ConnectionType("CT")
    object INV_TYPE : ConnectionType("INV")
}
