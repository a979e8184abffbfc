/*
 * Guards creation of the single capture session with a coroutine mutex. currentSession and
 * createSession both read the stored session under that lock. Concurrent creates are therefore
 * checked one at a time. A request is refused with an error session when a session is already
 * active or the Activity is in multi-window mode. Otherwise the block's result becomes the stored
 * session.
 */
package com.jallelor.sdk.result

import android.app.Activity
import android.content.Context
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.camera.ConstSession
import com.jallelor.sdk.camera.Session as CameraSession
import com.jallelor.sdk.core.exception.CaptureAlreadyActiveException
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.MultiWindowUnsupportedException
import com.jallelor.sdk.provider.SessionProvider
import app.flow2.MutableStateFlow
import ub.Mutex
import ub.withLock

object SessionRoot {

    /**
     * Read and written only inside the mutex by the functions shown.
     */
    private var session: Session? = null

    var sessionProvider: SessionProvider? = null

    val sessionState = MutableStateFlow<Session?>(null)

    private fun isSessionActive(): Boolean { return session?.isActive == true }

    private val mutex = Mutex()

    internal suspend fun currentSession() = mutex.withLock { session }

    // Only one capture may run at a time, and multi-window activities are rejected
    internal suspend fun createSession(context: Context, token: String, block: () -> ConstSession): Session {
        return mutex.withLock {
            try {

                if(isSessionActive()) {
                    // The refusing error session is returned but not stored, so the active session
                    // stays current.
                    CameraSession(token, JalleLorState.Error(CaptureAlreadyActiveException(context)))
                } else if ((context as? Activity)?.isInMultiWindowMode == true) {
                    CameraSession(token, JalleLorState.Error(MultiWindowUnsupportedException(context)))
                } else {
                    block().also {
                        this.session = it
                    }
                }
            } catch (exception: JalleLorException) {
                exception.printStackTrace()
                CameraSession(token, JalleLorState.Error(exception))
            }
        }
    }
}
