package contactus

import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.master.ContactTopic

/**
 * Loading of the contact topics: Idle, then Loading on each load, then Loaded or Error.
 */
sealed interface TopicsState {
    object Idle : TopicsState
    object Loading : TopicsState
    data class Loaded(val topics: List<ContactTopic>) : TopicsState
    data class Error(val error: DataException) : TopicsState
}
