package app.ui2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base of the screens' view models. Each one holds its screen state or last event in [uiState];
 * the screen's base class collects it through [eventFlow] and hands each value to renderEvent.
 */
abstract class BaseViewModel : ViewModel() {

    protected abstract val uiState: MutableStateFlow<*>

    @Suppress("UNCHECKED_CAST")
    fun <E> eventFlow(): Flow<E> = uiState as Flow<E>
}
