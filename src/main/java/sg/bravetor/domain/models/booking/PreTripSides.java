/*
 * Four sides, each holding a fixed integer code, from Front 0 through PassengerSide 3.
 */
package sg.bravetor.domain.models.booking;

public enum PreTripSides {
    Front(0),
    DriverSide(1),
    Back(2),
    PassengerSide(3);
    
    private final int value;

    PreTripSides(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
