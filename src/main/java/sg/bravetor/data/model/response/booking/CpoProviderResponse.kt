/*
 * Serializable model of one CPO provider entry with images, names, input hints and flags.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so missing keys decode without error.
 */
@Serializable
data class CpoProviderResponse(
    val bottomSheetImg: String? = null,
    val cpoNo: Int? = null,
    val enumName: String? = null,
    val id: Int? = null,
    val imgUrl: String? = null,
    val isNew: Boolean? = null,
    val keyboardQwerty: Boolean? = null,
    val name: String? = null,
    val placeholder: String? = null,
    val qrAvail: Boolean? = null
)
