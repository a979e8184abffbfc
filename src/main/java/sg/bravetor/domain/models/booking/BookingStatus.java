/*
 * Four booking states. toString gives each constant's name except CANCELED, which prints as
 * CANCELLED, so valueOf on that string throws.
 */
package sg.bravetor.domain.models.booking;

import kotlin.NoWhenBranchMatchedException;

public enum BookingStatus {
    CANCELED,
    CONFIRMED,
    ONGOING,
    COMPLETED;

    @Override // java.lang.Enum
    public String toString() {
        switch (this) {
            case CANCELED:
                return "CANCELLED";
            case CONFIRMED:
                return "CONFIRMED";
            case ONGOING:
                return "ONGOING";
            case COMPLETED:
                return "COMPLETED";
            default:
                // Unreachable: the switch covers all four constants.
                throw new NoWhenBranchMatchedException();
        }
    }
}
