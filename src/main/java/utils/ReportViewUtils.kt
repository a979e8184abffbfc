package utils

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/** The texts of the checked chips, in the group's order. */
fun ChipGroup.checkedChipTexts(): List<String> = checkedChipIds.map { findViewById<Chip>(it).text.toString() }

/** Marks a view for UI tests (its tag). */
fun View?.setTestId(id: String) {
    this?.tag = id
}
