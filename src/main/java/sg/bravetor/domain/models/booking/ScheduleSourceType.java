/*
 * Two schedule source constants, declared with arguments 1 and 2.
 */
package sg.bravetor.domain.models.booking;

public enum ScheduleSourceType {
    BOOKING(1),
    BLACK_OUT(2);

    ScheduleSourceType(int value) {
    }
}
