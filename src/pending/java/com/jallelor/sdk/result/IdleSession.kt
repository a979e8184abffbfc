/*
 * A fixed-state session that is never active and ignores cancel requests.
 */
package com.jallelor.sdk.result

import com.jallelor.sdk.JalleLor
import java.util.UUID

internal class IdleSession(override val uuid: UUID, override val token: String, override val currentState: JalleLor.JalleLorState) : JalleLor.Session {

    override fun isActive() = false

    override fun cancel() {}
}
