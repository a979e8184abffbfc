/*
 * A list item model pairing a drawable resource with texts and a type, compared for diffing
 * through data-class equality.
 */
package sg.bravetor.domain.models

import androidx.annotation.DrawableRes

data class CheckListImageText(
    @DrawableRes
    val resId: Int = -1,
    val title: String = "",
    val id: Int = -1,
    var subtitle: String = "",
    var message: String = "",
    var type: Int = 0
) : DomainModel<CheckListImageText> {
    /**
     * Identity uses full equality, so changing any var field makes it a different item.
     */
    override fun areItemsTheSame(item: CheckListImageText) = this == item
    override fun areContentsTheSame(item: CheckListImageText) = this == item
}
