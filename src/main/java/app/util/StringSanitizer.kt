package app.util

import android.util.Base64

/**
 * A MyInfo deeplink value as text: the values travel Base64 URL-safe encoded in the link (the
 * older main-screen flow decodes the same parameters with decodeBase64UrlSafe).
 */
fun String.sanitize(): String = String(Base64.decode(this, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
