// Stand-in for the backend's master data and document store (part of the backend stand-in): the
// master data (GET /api/auth/v1/masterData) and the policy and terms PDFs that its URLs name,
// served at GET /documents/{name}.pdf.
package backend

import checkout.CheckoutVault
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import sg.bravetor.data.model.response.master.ContactTopicData
import sg.bravetor.data.model.response.master.MasterDataResponse

object AccountRoutes {
    /** The documents: a name and the text on its one page. */
    val documents = mutableMapOf("privacy" to "Privacy policy", "terms" to "Terms and conditions")

    /** The topics a Contact us message may be sent on. */
    val contactTopics = listOf(ContactTopicData(3, "Billing"), ContactTopicData(5, "Booking"), ContactTopicData(7, "Car condition"))

    /** The master data from what the backend holds: its topics and documents (addresses under [base]), the Checkout account's public key, the flags. */
    fun masterData(base: HttpUrl) = MasterDataResponse(
        checkoutPublicKey = CheckoutVault.publicKey,
        privacyPolicy = address(base, "privacy"),
        termsAndCondition = address(base, "terms"),
        contactTopic = contactTopics,
        isAtasEnabled = true,
        isSylenoRandomizationEnabled = false,
    )

    /** Where the document [name] is served, or "" if it is not held. */
    private fun address(base: HttpUrl, name: String) = if (name in documents) base.resolve("documents/$name.pdf").toString() else ""

    fun open(m: String?, path: String): MockResponse? {
        if (m != "GET" || !path.startsWith("/documents/")) return null
        val text = documents[path.removePrefix("/documents/").removeSuffix(".pdf")] ?: return MockResponse().setResponseCode(404)
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/pdf").setBody(Buffer().write(pdf(text)))
    }

    /** A one-page PDF with [text] on it. */
    fun pdf(text: String): ByteArray {
        val content = "BT /F1 12 Tf 20 50 Td (${text.replace("(", "\\(").replace(")", "\\)")}) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 100] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
