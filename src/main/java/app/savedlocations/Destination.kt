/*
 * Closed set of three stateless singleton outcomes, matched exhaustively by when.
 */
package app.savedlocations

sealed class Destination {
    object Primary : Destination()
    object Secondary : Destination()
    object Cancel : Destination()
}
