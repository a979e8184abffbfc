/*
 * Provides one shared Preferences DataStore, created lazily by the delegate, with a static
 * accessor for Java callers.
 */
package app.flow

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Kept top-level so every caller gets the same DataStore instance for this file name.
 */
internal val Context.dataStore by preferencesDataStore("getgo.preferences_pb")

abstract class PreferencesStore {

    companion object {

        @JvmStatic
        fun getDataStore(context: Context) = context.dataStore
    }
}
