/*
 * Holds validateBinding, which takes a web-view binding and does nothing with it.
 */
package verification.web

import sg.bravetor.verification.databinding.FragmentWebviewBinding

fun validateBinding(binding: FragmentWebviewBinding) {
}
