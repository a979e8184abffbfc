package app.faceverify

import app.ui3.GetgoError
import sg.bravetor.domain.models.auth.faceverify.ixrerex.StartIxrerex

/**
 * Success carries the StartIxrerex payload, and Dismissed is kept apart from Error.
 */
sealed class StartIxrerexState {
    object Idle : StartIxrerexState()
    object Loading : StartIxrerexState()
    data class Success(val data: StartIxrerex) : StartIxrerexState()
    data class Error(val error: GetgoError) : StartIxrerexState()
    object Dismissed : StartIxrerexState()
}
