package vehicle.adapter

import sg.bravetor.domain.models.master.VehicleFilter

/** The vehicle types to filter by (many may be chosen). */
class VehicleTypeListAdapter(onClick: (VehicleFilter) -> Unit) :
    SelectableAdapter<VehicleFilter>({ it.name.orEmpty() }, { it.isSelected }, onClick)
