package vehicle.adapter

import sg.bravetor.domain.models.master.VehicleFilter

/** The price groups to filter by (one may be chosen). */
class VehicleFilterAdapter(onClick: (VehicleFilter) -> Unit) :
    SelectableAdapter<VehicleFilter>({ it.name.orEmpty() }, { it.isSelected }, onClick)
