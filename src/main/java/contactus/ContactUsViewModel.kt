/*
 * Backs the contact screen with two state flows, one for loading topics and one for submitting
 * feedback. Each flow is updated by folding an AccountApi result, where the left side means error
 * and the right side means success. Both operations are suspend functions, so the caller supplies
 * the coroutine.
 */
package contactus

import app.analytics.AnalyticsLogger
import app.ui2.BaseViewModel
import app.remote.api.AccountApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.FeedbackPayload
import sg.bravetor.domain.models.master.ContactTopic
import app.analytics2.TrackingEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class ContactUsViewModel @Inject constructor(
    private val analyticLogger: AnalyticsLogger,
    private val accountRepository: AccountApi
) : BaseViewModel() {

    /**
     * Moves from Idle to Loading, then to Loaded or Error, through loadTopics.
     */
    private val topicsState = MutableStateFlow<TopicsState>(TopicsState.Idle)
    /**
     * Exposed through uiState, which hands out the mutable flow itself.
     */
    private val submitState = MutableStateFlow<SubmitState>(SubmitState.Idle)

    public override val uiState = submitState

    fun getTopicsState() = topicsState

    fun logEvent(eventName: TrackingEvent) = analyticLogger.logUserEvent(eventName)

    suspend fun loadTopics() {
        getTopicsState().update { TopicsState.Loading }
        accountRepository.fetchContactTopics().fold(
            onLeft = { error -> getTopicsState().update { TopicsState.Error(error) } },
            onRight = { topics -> getTopicsState().update { TopicsState.Loaded(topics) } }
        )

    }

    /**
     * A null topic sets an Error state and returns before logging or calling the API. Otherwise
     * the state moves to Sending, then to Sent or Error.
     */
    suspend fun submitFeedback(topic: ContactTopic?, message: String) {
        val id = topic?.id ?: run {
            submitState.update { SubmitState.Error(DataException.Custom("Please select a topic")) }
            return
        }
        submitState.update { SubmitState.Sending }
        logEvent(TrackingEvent.MP_TAP_SUBMIT_FEEDBACK)
        val payload = FeedbackPayload(id, message)
        accountRepository.submitFeedback(payload).fold(onLeft = { error ->
            submitState.update {
                SubmitState.Error(
                    error
                )
            }
        }, onRight = { submitState.update { SubmitState.Sent } })
    }


    companion object
}
