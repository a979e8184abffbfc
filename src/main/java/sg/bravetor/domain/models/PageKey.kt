/*
 * Serializable paging key whose nextKey may be null, carrying no following key.
 */
package sg.bravetor.domain.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PageKey(
    val nextKey: Int?
)
