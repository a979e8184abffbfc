package app.di2

import app.booking.bridge.ViewFactoryProxy
import app.favourites.FavoritesProxy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The saved-locations screens' view factory: the location search sheet and the paging error footer. */
@Module
@InstallIn(SingletonComponent::class)
object FavouritesModule {

    @Provides
    fun provideFavoritesProxy(): FavoritesProxy = ViewFactoryProxy()
}
