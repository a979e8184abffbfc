package sg.bravetor.booking

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.dialog5.MessageDialog
import backend.BackendStandIn
import backend.MyInfoRoutes
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.ComposeUi
import testing.SignedIn

/** The duplicate-identity check after MyInfo, in a JVM of its own: run before the face check in one JVM, that check timed out. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash waits for its Lottie animation to end
class DuplicateProfileTest : PreLoginWalk() {

    /** MyInfo's person already has an account under another number: the "Double trouble" dialog's "let us know" reports the new profile. */
    @Test
    fun letUsKnowReportsDuplicate() {
        val mei = MyInfoRoutes.Person("S9012345A", "Tan Mei Ling", "1990-04-25", "3", "2010-05-01", "2030-04-25")
        BackendStandIn.addUser("65", "91234567", "Tan Mei Ling")
        MyInfoRoutes.persons["91234567"] = mei
        MyInfoRoutes.persons["98765432"] = mei
        val activity = myInfoLink()

        assertTrue(ComposeUi.await { SignedIn.dialogTexts(activity)?.containsAll(listOf(activity.getString(R.string.double_trouble), "+65 **** 4567")) == true })
        val notes = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().last { it.dialog?.isShowing == true }.requireDialog().findViewById<TextView>(R.id.tvBlueNotes)
        (notes.text as Spanned).getSpans(0, notes.text.length, ClickableSpan::class.java).single().onClick(notes)

        assertTrue(ComposeUi.await { BackendStandIn.duplicateReports.any { it.phoneNumber == "98765432" } })
    }
}
