/*
 * Holds a login outcome whose token and profile both default to null, so either may be absent.
 */
package sg.bravetor.domain.models.auth.login

import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.auth.result.Token

data class LoginResult(
    val token:Token?=null,
    val profile:ProfileAggregator?=null
)
