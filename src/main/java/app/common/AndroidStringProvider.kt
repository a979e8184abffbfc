/*
 * Resolves string resource ids through the given Context, and format spreads its arguments into
 * the resource's format pattern.
 */
package app.common

import android.content.Context

class AndroidStringProvider(private val applicationContext: Context) : StringProvider {
    override fun get(id: Int): String = applicationContext.getString(id)
    override fun format(id: Int, vararg arguments: Any?): String = applicationContext.getString(id, *arguments)
}
