package app.trips.communityrules

import app.trips.databinding.FragmentCommunityRulesBinding

object BindingUtils {

    fun bindRules(binding: FragmentCommunityRulesBinding) {
    }
}
