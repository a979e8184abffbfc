// Stand-in for the JalleLor face-capture SDK entry point (its public API is not in the project nor served): one face picture from the camera app, judged by its brightness.
package com.jallelor.sdk

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.UUID

object JalleLor {

    enum class FailureReason {
        UNKNOWN, TOO_MUCH_MOVEMENT, TOO_BRIGHT, TOO_DARK, MISALIGNED_FACE, EYES_CLOSED, FACE_TOO_FAR,
        FACE_TOO_CLOSE, SUNGLASSES, OBSCURED_FACE, USER_TIMEOUT, NOT_SUPPORTED
    }

    sealed class JalleLorState {
        object Idle : JalleLorState()
        object Capturing : JalleLorState()
        class Success(val frame: Bitmap) : JalleLorState()
        class Failure(val reason: FailureReason) : JalleLorState()
        object Cancelled : JalleLorState()
    }

    interface Session {
        val uuid: UUID
        val token: String
        val currentState: JalleLorState
        fun isActive(): Boolean
        fun cancel()
    }

    private val _state = MutableStateFlow<JalleLorState>(JalleLorState.Idle)
    val state: StateFlow<JalleLorState> get() = _state

    internal fun update(state: JalleLorState) {
        _state.value = state
    }

    /** Opens the capture screen for the session [token] given by the verification service. */
    @JvmStatic
    fun start(context: Context, token: String): Session {
        require(token.isNotBlank()) { "A session token is needed" }
        _state.value = JalleLorState.Capturing
        context.startActivity(
            Intent(context, JalleLorCaptureActivity::class.java)
                .putExtra(JalleLorCaptureActivity.EXTRA_TOKEN, token)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        val id = UUID.randomUUID()
        return object : Session {
            override val uuid = id
            override val token = token
            override val currentState: JalleLorState get() = _state.value
            override fun isActive() = _state.value == JalleLorState.Capturing
            override fun cancel() {
                if (isActive()) _state.value = JalleLorState.Cancelled
            }
        }
    }
}
