package zendesk.core.android.internal.local

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import zendesk.core.android.internal.InternalZendeskApi

/**
 * Provides the best available locale on user's device.
 * Priority is given based on supported languages order in the system settings.
 * If there is a problem with retrieving a locale, then the default locale is used.
 *
 * Returned [Locale] may not be fully qualified. For example, it can have a language code without
 * the region code.
 */
@InternalZendeskApi
public class LocaleProvider(private val context: Context) {

    public fun getLocale(): Locale {
        // Any failure reading the configuration falls back to the default locale rather than
        // throwing to callers.
        return try {
            val locales = ConfigurationCompat.getLocales(context.resources.configuration)
            // Index 0 is the user's top choice in system settings; an empty list gives null, so
            // the JVM default locale is used instead.
            locales.get(0) ?: Locale.getDefault()
        } catch (e: Exception) {
            Locale.getDefault()
        }
    }
}
