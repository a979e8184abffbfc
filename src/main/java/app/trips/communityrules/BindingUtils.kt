/*
 * Supplies the rules-binding hook that the fragment calls after its view is created.
 */
package app.trips.communityrules

import app.booking.ui.FormScreenBinding as FragmentCommunityRulesBinding

object BindingUtils {

    fun bindRules(binding: FragmentCommunityRulesBinding) {
    }
}
