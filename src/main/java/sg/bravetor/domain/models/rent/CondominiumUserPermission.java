/*
 * Three booking permission outcomes: allowed, allowed after acknowledgement, or denied.
 */
package sg.bravetor.domain.models.rent;

public enum CondominiumUserPermission {
    BOOKING_ALLOWED_NEED_ACKNOWLEDGEMENT,
    BOOKING_ALLOWED,
    BOOKING_DENIED
}
