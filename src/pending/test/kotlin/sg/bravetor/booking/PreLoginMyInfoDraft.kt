// Draft (tident4): members of src/test PreLoginTest (they use its signUp(), launcher and shows()); they move back
// into that class once green. With the bio graph mended the walk reaches the JalleLor capture screen (sign-up, MyInfo
// page, register link, review, face-check intro and tutorial, camera loading); started() then cast the capture
// activity (a ComponentActivity) to FragmentActivity: it now returns Activity (not yet run past that point).
package sg.bravetor.booking

class PreLoginMyInfoDraft {
    /** The activity the app started last, created as Android would start it. */
    private fun started(): Activity {
        var next: Intent? = null
        assertTrue(ComposeUi.await { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null })
        val screen = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    /** The screen a bio activity's navigation shows. */
    private fun FragmentActivity.navScreen(): View =
        supportFragmentManager.fragments.first().childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * The MyInfo way after sign-up: the Singpass login page hands MyInfo's details back through the register link,
     * the review shows them, and the Singpass face check takes the camera's picture of a face lit [light].
     */
    private fun myInfoFaceCheck(light: Int) {
        MyInfoRoutes.persons["98765432"] = MyInfoRoutes.Person("S9012345A", "Tan Mei Ling", "1990-04-25", "3", "2010-05-01", "2030-04-25")
        val app = RuntimeEnvironment.getApplication()
        // granted at install (the face check hides overlays), and the camera as the user allows it
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS, Manifest.permission.CAMERA)
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
        val activity = signUp()
        activity.supportFragmentManager.fragments.filterIsInstance<ReferralFragment>().first().requireView()
            .findViewById<View>(R.id.myInfoButton).performClick()
        assertTrue(shows(activity, MyInfoWebViewFragment::class.java))

        // The web view's page ends on the app's register link; the link opens the app again
        val web = activity.supportFragmentManager.fragments.filterIsInstance<MyInfoWebViewFragment>().first().requireView().findViewById<WebView>(R.id.webView)
        assertTrue(ComposeUi.await { shadowOf(web).lastLoadedUrl != null })
        val page = OkHttpClient.Builder().followRedirects(false).build().newCall(
            Request.Builder().url(shadowOf(web).lastLoadedUrl).headers(shadowOf(web).lastAdditionalHttpHeaders.toHeaders()).build()
        ).execute()
        web.webViewClient.shouldOverrideUrlLoading(web, page.header("Location"))
        launcher.newIntent(shadowOf(app).nextStartedActivity)

        assertTrue(shows(activity, RegisterMyInfoFragment::class.java))
        assertTrue(ComposeUi.await { ComposeUi.texts(activity).any { "Tan Mei Ling" in it } })
        assertTrue(ComposeUi.click(activity, "review_personal_details.button_continue"))
        assertTrue(shows(activity, FaceVerifyFragment::class.java))

        val bio = started() as FragmentActivity // Singpass's face check: introduction, tutorial, camera
        bio.navScreen().findViewById<View>(R.id.actionButton).performClick()
        ComposeUi.idle()
        bio.navScreen().findViewById<View>(R.id.actionButton).performClick()
        val capture = started()
        var asked: ShadowActivity.IntentForResult? = null
        assertTrue(ComposeUi.await { asked = shadowOf(capture).nextStartedActivityForResult; asked != null })
        val face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(light) }
        shadowOf(capture).receiveResult(asked!!.intent, Activity.RESULT_OK, Intent().putExtra("data", face))
    }

    /** MyInfo's details reviewed and a face the check passes: the account is verified in the backend. */
    @Test
    fun myInfoDetailsLeadToFaceVerification() {
        myInfoFaceCheck(Color.LTGRAY)

        val user = BackendStandIn.users.single { it.phoneNumber == "98765432" }
        assertTrue(ComposeUi.await { user.kycStatus == "Verified" })
    }

    /** A face the check rejects (too dark) opens Singpass's failure screen telling why; the account stays unverified. */
    @Test
    fun rejectedFaceShowsTheFailure() {
        myInfoFaceCheck(Color.BLACK)

        val failure = started()
        assertTrue(failure is BioFailureActivity)
        assertTrue(SignedIn.texts(failure.window.decorView).contains(failure.getString(R.string.darkFailureTitle)))
        assertFalse(BackendStandIn.users.single { it.phoneNumber == "98765432" }.kycStatus == "Verified")
    }

}
