/*
 * Wraps the next Retrofit response body converter so that a body whose declared length is zero
 * converts to null instead of reaching the delegate.
 */
package app.auth

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class EmptyBodyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        // Retrieving the next converter to convert non-empty responses
        val delegate: Converter<ResponseBody, *> =
            retrofit.nextResponseBodyConverter<Any?>(this, type, annotations)

        return Converter<ResponseBody, Any?> { value -> convertIfNotEmpty(delegate, value) }
    }

    /**
     * Only an exact length of 0 skips the delegate. A body of unknown length (-1) is still passed
     * to it.
     */
    private fun convertIfNotEmpty(
        delegate: Converter<ResponseBody, *>,
        value: ResponseBody,
    ) = if (value.contentLength() == 0L) {
        // Parsing empty response. Won't invoke delegate
        null
    } else {
        delegate.convert(value)
    }
}
