/*
 * Suspends the caller until the Firebase Messaging token request completes, then resumes it with
 * the token, or with an empty string and a debug log entry if the task fails.
 */
package app.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.logging.AppLogger
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PushTokenFetcher @Inject constructor() {
    suspend fun fetchToken(): String {
        return suspendCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCallback(continuation))
        }
    }

    private class TokenCallback(private val continuation: Continuation<String>) : OnCompleteListener<String> {
        override fun onComplete(task: Task<String>) {
            if (task.isSuccessful) {
                continuation.resume(task.result)
            } else {
                // Failure resumes instead of throwing, so callers get an empty string rather than
                // an exception.
                continuation.resume("")
                AppLogger.d(task.exception)
            }
        }
    }
}
