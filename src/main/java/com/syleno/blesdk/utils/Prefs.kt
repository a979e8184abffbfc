package com.syleno.blesdk.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The SDK's key store: one SharedPreferences file, chosen once by Builder().build(). */
object Prefs {
    private var preferences: SharedPreferences? = null

    fun getString(key: String, defaultValue: String): String = preferences?.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) {
        checkNotNull(preferences) { "Prefs is not built" }.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        preferences?.edit()?.remove(key)?.apply()
    }

    class Builder {
        private var context: Context? = null
        private var mode = Context.MODE_PRIVATE
        private var name: String? = null
        private var useDefault = false

        fun setContext(context: Context) = apply { this.context = context }
        fun setMode(mode: Int) = apply { this.mode = mode }
        fun setPrefsName(name: String) = apply { this.name = name }
        fun setUseDefaultSharedPreference(useDefault: Boolean) = apply { this.useDefault = useDefault }

        fun build() {
            val context = checkNotNull(context) { "Prefs needs a context" }
            preferences = if (useDefault) PreferenceManager.getDefaultSharedPreferences(context)
            else context.getSharedPreferences(name ?: context.packageName, mode)
        }
    }
}
