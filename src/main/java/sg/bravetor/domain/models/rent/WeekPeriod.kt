/*
 * Holds one day's date labels and availability value, and compares items by whole-value data-class
 * equality in both comparison methods.
 */
package sg.bravetor.domain.models.rent

import java.io.Serializable
import sg.bravetor.domain.models.DomainModel

data class WeekPeriod(
    val dayInWeek: String,
    val month: String,
    val fullDate: String,
    val availability: Double
) : Serializable, DomainModel<WeekPeriod> {
    /**
     * Identity uses every field, so a changed availability makes this a different item, not just
     * changed contents.
     */
    override fun areItemsTheSame(item: WeekPeriod) = item == this

    override fun areContentsTheSame(item: WeekPeriod) = item == this
}
