/*
 * Wraps vehicle search filters in a successful Result, callable as a function value.
 */
package app.result.mapping

import sg.bravetor.domain.models.master.VehicleSearchFilters

object FiltersToSuccess: (VehicleSearchFilters) -> Result<VehicleSearchFilters> {
    override operator fun invoke(filters: VehicleSearchFilters) = Result.success(filters)
}
