package app.di2

import app.booking.bridge.FragmentFactoryProxy
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import proxy.BookProxy

/** The car-details screen's proxy, implemented by the app's FragmentFactoryProxy. */
@Module
@InstallIn(SingletonComponent::class)
abstract class BookProxyModule {
    @Binds
    abstract fun bindBookProxy(impl: FragmentFactoryProxy): BookProxy
}
