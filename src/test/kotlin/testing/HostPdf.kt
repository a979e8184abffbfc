package testing

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's PDF engine (pdfium), which Robolectric's native runtime does not have: a shadow of the framework's
 * `PdfProcessor`, under `PdfRenderer` (`@Config(shadows = [HostPdf::class])`). It reads the document's pages and
 * their MediaBox sizes from the file and draws a page as a blank white sheet.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class HostPdf {

    /** Width and height of each page, in points. */
    private var pages: List<Pair<Int, Int>> = emptyList()

    @Implementation
    protected fun __constructor__() = Unit

    @Implementation
    protected fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        // The descriptor stays the renderer's: it is read from its start and not closed here.
        val channel = FileInputStream(input.fileDescriptor).channel.position(0)
        val bytes = ByteBuffer.allocate(channel.size().toInt()).also { channel.read(it) }.array()
        val text = String(bytes, Charsets.ISO_8859_1)
        pages = Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(text).map { page ->
            val box = Regex("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)")
                .find(text.substring(page.range.first, minOf(text.length, page.range.first + 400)))
                ?.groupValues?.drop(1)?.map { it.toFloat() }
            if (box == null) 612 to 792 else (box[2] - box[0]).toInt() to (box[3] - box[1]).toInt()
        }.toList()
    }

    @Implementation
    protected fun getNumPages(): Int = pages.size

    @Implementation
    protected fun getPageWidth(index: Int): Int = pages[index].first

    @Implementation
    protected fun getPageHeight(index: Int): Int = pages[index].second

    @Implementation
    protected fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, forPrinting: Boolean) =
        bitmap.eraseColor(Color.WHITE)

    @Implementation
    protected fun retainPage(index: Int) = Unit

    @Implementation
    protected fun releasePage(index: Int) = Unit

    @Implementation
    protected fun ensurePdfDestroyed() = Unit
}
