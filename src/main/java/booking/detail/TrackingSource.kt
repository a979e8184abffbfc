/*
 * Names the two tracking sources with fixed lowercase string identifiers.
 */
package booking.detail

sealed class TrackingSource(val name: String) {
    object SylenoSource : TrackingSource(name = "syleno")
    object InversSource : TrackingSource(name = "invers")
}
