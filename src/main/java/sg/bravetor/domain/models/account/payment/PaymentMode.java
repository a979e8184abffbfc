package sg.bravetor.domain.models.account.payment;

public enum PaymentMode {
    /**
     * value is the string form, e.g. BELVIRIX gives "DBSBelvirix", not "BELVIRIX".
     */
    CARD("Card"),
    BELVIRIX("DBSBelvirix");
    
    private final String value;

    PaymentMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
