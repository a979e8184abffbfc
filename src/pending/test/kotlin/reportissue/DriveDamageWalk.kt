// Draft walk of ReportIssueTest (paste into that class; it uses its report/photo/rows/tap helpers):
// drive damage with two photos, a 200-character description, one photo deleted, submitted. Passed in
// five of six runs; the sixth read the photo list while the drive screen's view was being re-created
// after the camera closed (now read null-safe through rows()); this form has not been run yet.
    @Test
    fun driveDamageIsReportedWithItsPhotoAndDescription() {
        val main = report("drive", DriveDamageFragment::class.java)
        val drive = DriveDamageFragment::class.java
        tap(main, "Headlights") { find(main.window.decorView, "Take a photo") != null }
        tap(main, "Take a photo") { main.supportFragmentManager.fragments.any { it is CameraFragment } }
        photo(main)
        assertTrue("first photo not listed", ComposeUi.await { photos(main, drive) == 1 })
        SignedIn.screen(main, drive).findViewById<View>(R.id.btnAddImage).performClick()
        photo(main)
        assertTrue("second photo not listed", ComposeUi.await { photos(main, drive) == 2 })
        assertEquals(2, BackendStandIn.uploadedImages(booking).size)

        SignedIn.screen(main, drive).findViewById<View>(R.id.tvDescription).performClick()
        assertTrue(SignedIn.shows(main, EnterDescriptionFragment::class.java))
        val input = SignedIn.screen(main, EnterDescriptionFragment::class.java).findViewById<EditText>(R.id.inputText)
        input.setText("The left headlight flickers. ".repeat(10))
        assertEquals(200, input.text.length)
        SignedIn.screen(main, EnterDescriptionFragment::class.java).findViewById<View>(R.id.submitButton).performClick()
        assertTrue(SignedIn.shows(main, drive))

        assertTrue("no photo rows", ComposeUi.await { rows(main, drive)?.run { measure(0, 0); layout(0, 0, 1000, 200); childCount == 2 } == true })
        val rows = rows(main, drive)!!
        assertTrue("no thumbnail", rows.getChildAt(0).findViewById<ImageView>(R.id.ivImage).drawable != null)
        rows.getChildAt(1).findViewById<View>(R.id.ivDeleteImage).performClick()
        tap(main, "Delete") { photos(main, drive) == 1 }
        assertEquals(1, BackendStandIn.uploadedImages(booking).size)

        tap(main, "Next") { true }
        assertTrue(ComposeUi.await { BackendStandIn.reportedIssues(booking).isNotEmpty() })
        val issue = BackendStandIn.reportedIssues(booking).single()
        assertEquals(listOf("drive", "Headlights", input.text.toString()), listOf(issue.reportSection, issue.issueType, issue.description))
    }

