/*
 * Each call builds and returns a new DialogManager; nothing is cached.
 */
package dialog

import core.DialogManager

object DialogProvider {
    fun dialogManager(): DialogManager = DialogManager()
}
