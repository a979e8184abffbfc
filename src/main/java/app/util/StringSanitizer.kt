package app.util

import android.util.Base64

/**
 * Decodes a MyInfo deeplink value to text: the values travel Base64 URL-safe encoded in the link.
 * Both the initial-entry flow and the older main-screen flow decode their parameters with it.
 */
fun String.decodeBase64UrlSafe(): String = String(Base64.decode(this, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
