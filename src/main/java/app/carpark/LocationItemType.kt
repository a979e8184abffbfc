/*
 * A sealed hierarchy of list entry kinds with one case, Item.
 */
package app.carpark

sealed class LocationItemType {
  object Item : LocationItemType()
}
