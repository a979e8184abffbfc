package vehicle.adapter

import sg.bravetor.domain.models.master.VehicleSeat

/** The seat counts to filter by (one may be chosen). */
class VehicleSeatAdapter(onClick: (VehicleSeat) -> Unit) :
    SelectableAdapter<VehicleSeat>({ it.count.toString() }, { it.isSelected }, onClick)
