package app.di2

import app.data.dao.EvdeNiaDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import evdenia.EvdeNiaRepository
import evdenia.EvdeNiaRepositoryImpl
import evdenia.sync.CreateEvent
import evdenia.sync.EndFlow
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Push and background: silent-push ordering (EvdeNia) and the scope broadcast receivers work in. */
@Module
@InstallIn(SingletonComponent::class)
object PushModule {

    @Provides
    @Singleton
    fun provideEvdeNiaRepository(evdeNiaDao: EvdeNiaDao): EvdeNiaRepository = EvdeNiaRepositoryImpl(evdeNiaDao)

    /** One instance, so pushes reach the handlers waiting on its flows. */
    @Provides
    @Singleton
    fun provideEvdeNiaProcessor(evdeNiaRepository: EvdeNiaRepository): CreateEvent = EndFlow(evdeNiaRepository)

    /** The app-wide scope: the update receiver and the deep-link handlers (which touch the screens, so Main). */
    @Provides
    @Singleton
    fun provideBroadcastReceiverCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
