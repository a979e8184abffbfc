package account

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One row of the account menu: its icon and its title, whose string id also names the action. */
data class AccountActionItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
)
