/*
 * Presents a running session through JalleLor.Session by delegating to supplied lambdas. isActive,
 * cancel and currentState reflect live state on every call.
 */
package com.jallelor.sdk.result

import com.jallelor.sdk.JalleLor
import java.util.UUID

internal class ActiveSession(override val uuid: UUID, override val token: String, private val currentStateAction: () -> JalleLor.JalleLorState, private val isActiveAction: () -> Boolean, private val cancelAction: () -> Unit) : JalleLor.Session {

    override fun isActive(): Boolean{
        return isActiveAction()
    }

    override fun cancel() {
        cancelAction()
    }

    override val currentState: JalleLor.JalleLorState
        get() = currentStateAction()
}
