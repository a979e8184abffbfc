package app.util

import java.net.URLDecoder

/** A URL query value as text ("+" and %XX escapes decoded), as the 3-DS return page sends it. */
fun String.decode(): String = URLDecoder.decode(this, "UTF-8")
