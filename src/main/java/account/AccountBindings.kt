/*
 * Receives the account screen's binding once setupViews has set its fields.
 */
package account

import databinding.FragmentAccountBinding

fun setupAccountBinding(binding: FragmentAccountBinding) {
}
