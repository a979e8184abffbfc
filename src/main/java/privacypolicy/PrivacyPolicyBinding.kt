/*
 * Declares validateBinding, which takes the privacy policy screen's binding and has an empty body.
 */
package privacypolicy

import sg.bravetor.account.databinding.FragmentPrivacyPolicyBinding

fun validateBinding(binding: FragmentPrivacyPolicyBinding) {
}
