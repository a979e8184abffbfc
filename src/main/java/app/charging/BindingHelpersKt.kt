/*
 * Declares a check on the charging detail binding whose body performs no work.
 */
package app.charging

import app.binding2.FragmentEvChargingBinding as ChargeDetailBinding

fun checkBinding(binding: ChargeDetailBinding) {
    // Intentionally does nothing.
}
