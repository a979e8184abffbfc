package di

import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

/** The account tab's view-model factory; its view models come from Hilt's default factory. */
class ViewModelFactory @Inject constructor() : ViewModelProvider.Factory
