/*
 * Three submission states carrying integer codes 0, 1 and 2 in declaration order, exposed by
 * getValue.
 */
package sg.bravetor.domain.models.booking;

public enum PreTripStatusEnum {
    PreTripNotSubmitted(0),
    PreTripPartiallySubmitted(1),
    PreTripFullySubmitted(2);
    
    private final int value;

    PreTripStatusEnum(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
