/*
 * The one-shot outcomes the sign-up screen renders: nothing, fetched initial info, an API error,
 * or a navigation request.
 */
package authentication.register.form

import app.ui3.GetgoError as ApiError
import sg.bravetor.domain.models.auth.register.UserInitialSignUpInfo

sealed class SignUpEvent {
  object Idle : SignUpEvent()

  data class SuccessGetData(val data: UserInitialSignUpInfo) : SignUpEvent()

  data class Error(val error: ApiError) : SignUpEvent()

  object Navigate : SignUpEvent()
}
