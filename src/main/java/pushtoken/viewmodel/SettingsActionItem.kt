package pushtoken.viewmodel

import androidx.annotation.StringRes

/** One row of the settings list: its title, which also names the action it opens. */
data class SettingsActionItem(@StringRes val id: Int)
