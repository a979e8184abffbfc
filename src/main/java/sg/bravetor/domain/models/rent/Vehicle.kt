package sg.bravetor.domain.models.rent

/**
 * A recently viewed vehicle, as saved with the vehicle filter; no field of it is read.
 */
@kotlinx.serialization.Serializable
class Vehicle
