package util

import android.widget.RadioGroup

object RadioGroupUtils {
    /** True once one of the group's buttons is checked. */
    fun hasCheckedButton(group: RadioGroup): Boolean = group.checkedRadioButtonId != -1
}
