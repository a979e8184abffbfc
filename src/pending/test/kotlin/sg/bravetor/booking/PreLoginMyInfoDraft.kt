// Draft (tident4, tmyinfo5): a member of src/test PreLoginTest (it uses its myInfoFaceCheck() and started()); it moves
// back into that class once green. The MyInfo walk to a verified face check is in PreLoginTest (myInfoToFaceVerified).
// This rule test passes the walk (the dark capture reaches the backend) when it is the JVM's first face check, but in a
// class where another face check ran before it, the second walk stopped at the camera-loading screen: JalleLor's state
// was Capturing and the bio activity finishing, yet no capture screen was recorded as started (process-wide state of
// SingpassBioSession / JalleLor / CameraLoadingViewModel's capture scope not found yet). Give it its own class, or find
// that state, before it moves.
package sg.bravetor.booking

class PreLoginMyInfoDraft {
    /** A face the check rejects (too dark) opens Singpass's failure screen telling why; the account stays unverified. */
    @Test
    fun darkFaceShowsWhy() {
        myInfoFaceCheck(Color.BLACK)

        val failure = started()
        assertTrue(failure is BioFailureActivity)
        assertTrue(SignedIn.texts(failure.window.decorView).contains(failure.getString(R.string.darkFailureTitle)))
        assertFalse(BackendStandIn.users.single { it.phoneNumber == "98765432" }.kycStatus == "Verified")
    }
}
