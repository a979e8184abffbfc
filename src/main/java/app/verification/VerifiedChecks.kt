package app.verification

/** Verification flags of the stored profile: only an explicit true counts as verified. */
object VerifiedChecks {
    fun isVerified(flag: Boolean?): Boolean = flag == true
}
