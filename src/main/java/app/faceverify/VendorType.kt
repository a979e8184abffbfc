package app.faceverify

/** The KYC vendor states the app reports to the backend (kycStatus). */
enum class VendorType(val code: Int) {
    /** The ID documents went to the external vendor and wait for its review. */
    PENDING_EXTERNAL_VENDOR(1),
}
