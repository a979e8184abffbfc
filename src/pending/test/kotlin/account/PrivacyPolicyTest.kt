package account

import android.view.View
import android.widget.TextView
import app.di2.CommonModule
import app.di2.NetworkModule
import backend.AccountRoutes
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import privacypolicy.PrivacyPolicyFragment
import sg.bravetor.booking.R
import sg.bravetor.domain.models.master.MasterData
import testing.ComposeUi
import testing.SignedIn
import java.io.File

/**
 * DRAFT (not passing): the privacy policy PDF from the account tab. The PDF downloads, but its page is drawn by
 * android.graphics.pdf.PdfRenderer, whose natives (pdfium) Robolectric's native runtime does not have, so the
 * renderer cannot open the file under this host. Needs a PdfRenderer shadow (page count and size from the file).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrivacyPolicyTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun privacyPolicyShowsTheDownloadedPdf() {
        AccountRoutes.documents["privacy"] = "Privacy policy"
        // The master data an earlier fetch left in the cache (no code in the build fetches it)
        runBlocking {
            CommonModule.providePreferenceStorage(RuntimeEnvironment.getApplication(), CommonModule.provideCryptoEngine())
                .saveMasterData(MasterData(privacyPolicy = System.getProperty(NetworkModule.BASE_URL) + "documents/privacy.pdf"))
        }
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Privacy policy"))
        assertTrue(SignedIn.shows(main, PrivacyPolicyFragment::class.java))
        val page = SignedIn.screen(main, PrivacyPolicyFragment::class.java)
        assertTrue(ComposeUi.await { page.findViewById<View>(R.id.btnNext).isShown })
        assertEquals("1", page.findViewById<TextView>(R.id.pageNumber).text.toString())
        assertTrue(File(main.getExternalFilesDir(null), "TnCPP.pdf").readBytes().contentEquals(AccountRoutes.pdf("Privacy policy")))
    }
}
