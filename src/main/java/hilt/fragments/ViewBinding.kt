/*
 * Declares a top-level setupBinding that accepts a FragmentOtpBinding and performs no work on it.
 */
package hilt.fragments

import app.ui.binding2.FragmentOtpBinding

fun setupBinding(binding: FragmentOtpBinding) {
}
