/*
 * Posts a state event for each new session to the shared event bus on construction; the session
 * otherwise reports itself inactive and ignores cancel.
 */
package com.jallelor.sdk.camera

import com.jallelor.sdk.JalleLorSessionState
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.result.SessionRoot
import java.util.UUID

internal class Session(override val token: String, override val currentState: JalleLorState): com.jallelor.sdk.result.Session {
    private var active = false
    override val uuid: UUID = UUID.randomUUID()

    init {
        // Runs after uuid and active are initialised, since Kotlin initialisers run in declaration
        // order, so subscribers receive a session whose fields are already set.
        SessionRoot.eventBus().post(JalleLorSessionState(this, currentState))
    }

    override val isActive: Boolean
        get() = active

    override fun cancel() {
        // Nothing to cancel for this session.
    }

}
