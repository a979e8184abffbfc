// Stand-in for the backend's Singpass MyInfo part (with Singpass's login, which it sends the user through): the
// person data MyInfo holds, by mobile number, handed to the app in its register link as the backend's MyInfo callback does.
package backend

import okhttp3.mockwebserver.MockResponse
import java.net.URLEncoder
import java.util.Base64

object MyInfoRoutes {
    class Person(val nric: String, val name: String, val dob: String, val licenceClass: String, val issued: String, val expiry: String)

    /** MyInfo's persons by mobile number. */
    val persons = mutableMapOf<String, Person>()

    fun reset() = persons.clear()

    private fun b64(s: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray())

    /** The auth page: the user's MyInfo data, "duplicate" when another account holds the person, or "failed" when MyInfo holds none, as the app's register link. */
    fun route(m: String?, path: String, user: BackendStandIn.User): MockResponse? {
        if ("$m $path" != "GET /api/user/v1/singpass/myinfo/auth") return null
        val p = persons[user.phoneNumber]
        // the person already has an account under another number: the backend names that number
        val other = BackendStandIn.users.find { it !== user && p != null && persons[it.phoneNumber]?.nric == p.nric }
        val query = if (p == null) listOf("status" to "failed") else if (other != null) listOf("status" to "duplicate", "msg" to other.phoneNumber) else listOf(
            "status" to "success", "uinfin" to p.nric, "name" to b64(p.name), "email" to b64(user.email), "dob" to b64(p.dob),
            "expiry" to b64(p.expiry), "licencestatus" to "v",
            "licences" to b64("""[{"class":{"value":"${p.licenceClass}"},"issue":{"value":"${p.issued}"}}]"""),
        )
        val link = "exampleapp://register?" + query.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        return MockResponse().setResponseCode(302).setHeader("Location", link)
    }
}
