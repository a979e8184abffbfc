/*
 * Declares checkBinding, which takes a location item binding and does nothing.
 */
package app.carpark

import app.ui.binding.CarParkLocationItemBinding

fun checkBinding(binding: CarParkLocationItemBinding) {}
