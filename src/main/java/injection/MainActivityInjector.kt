package injection

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import sg.bravetor.booking.entry.main.MainActivity

/** Injects MainActivity's fields from the real Hilt activity component (MainActivityBase calls it). */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface MainActivityInjector {
    fun injectMainActivity(activity: MainActivity)
}
