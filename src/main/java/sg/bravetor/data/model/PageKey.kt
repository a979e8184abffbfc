/*
 * Carries the key of the next page to load, which may be null.
 */
package sg.bravetor.data.model

data class PageKey(
    val nextKey: Int?
)
