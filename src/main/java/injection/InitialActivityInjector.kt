package injection

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import sg.bravetor.booking.entry.initial.InitialActivity

/** Injects InitialActivity's fields from the real Hilt activity component (InitialActivityBase calls it). */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface InitialActivityInjector {
    fun injectInitialActivity(activity: InitialActivity)
}
