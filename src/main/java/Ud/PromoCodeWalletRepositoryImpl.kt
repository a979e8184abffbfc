/*
 * Adds, checks and looks up promo codes through a Retrofit service and turns each reply into a
 * domain model or a DataException inside Either. All four methods follow one path: call the
 * service, then send a successful reply with a non-null body straight to the mapper. Otherwise
 * they parse the error body as JSON holding an integer code, a message and an optional data value.
 * Code 999 still counts as success with its payload in data, 20010 reports the registration token
 * as the message, and any other code becomes an API error with the server's message. An
 * IOException from the call gives a fixed retry message, while any exception raised while handling
 * the reply is logged and handed to toErrorResult.
 */
package Ud

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import app.mapper.PromoCodeMapper
import app.auth.toErrorResult
import app.promo.PromoRemote
import javax.inject.Inject
import network.api.PromoCodeApi
import app.logging.Logger
import retrofit2.Retrofit
import java.io.IOException
import org.json.JSONObject
import sg.bravetor.data.model.request.promoCodeWallet.AddPromoRequest
import sg.bravetor.data.model.response.promoCodeWallet.AddPromoCodeResponse
import sg.bravetor.data.model.response.promoCodeWallet.GetPromoCodeDetailsResponse
import sg.bravetor.data.model.response.promoCodeWallet.GetPromoCodeWalletResponse
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.promoCodeWallet.NewPromoCodeModel
import sg.bravetor.domain.models.promoCodeWallet.PromoCheckPayload
import sg.bravetor.domain.models.promoCodeWallet.PromoCode
import sg.bravetor.domain.models.promoCodeWallet.PromoCodeDetail
import app.common3.Either

/**
 * Keeps no mutable state. Each call builds its own Json parser and reads only the injected service
 * and mapper, so calls do not affect each other.
 */
class PromoCodeWalletRepositoryImpl @Inject constructor(
    private val retrofit: Retrofit,
    private val promoCodeWalletService: PromoCodeApi,
    private val mapper: PromoCodeMapper
) : PromoRemote {


    /**
     * Passes includeExpired to the service unchanged. Unlike the other methods, this one expects a
     * JSON array of wallet entries in the 999 case rather than an object.
     */
    override suspend fun getPromoCodeWallet(
        includeExpired: Boolean
    ): Either<DataException, List<PromoCode>> {
        return try {
            val response = promoCodeWalletService.getWalletPromoCodes(includeExpired)

            try {
                // Both checks are needed. A successful reply with a null body falls into the error
                // branch, where Retrofit gives no error body, so parsing the empty string fails
                // and the inner catch builds the result.
                if (response.isSuccessful && response.body() != null) {
                    Either.Right(response.body()!!.let(mapper::toPromoCodeList))
                } else {
                    // A missing error body becomes "", which JSONObject rejects with a
                    // JSONException. The catch below turns that into an error result.
                    val errorResponse = response.errorBody()?.string() ?: ""
                    var code: Int
                    var message: String
                    var dataJsonObject: JSONObject? = null
                    var registrationToken = ""
                    // getInt and getString throw if code or message is missing or cannot be
                    // converted. Any such reply therefore ends in the inner catch rather than in
                    // the when below.
                    val errorJson = JSONObject(errorResponse)
                    errorJson.run {
                        code = getInt("code")
                        message = getString("message")
                        dataJsonObject = optJSONObject("data")
                        // optJSONObject returns null when data is an array, as in the 999 reply
                        // here. In that case getString is skipped and the token stays "".
                        registrationToken = dataJsonObject?.getString("registrationToken") ?: ""
                    }
                    // ignoreUnknownKeys lets the server add fields to data without breaking
                    // decoding into the response classes.
                    val json = Json { ignoreUnknownKeys = true }
                    when (code) {
                        // The "data" object still carries the result
                        999 -> {
                            // If "data" was absent, its string form is "null" and decoding
                            // throws. The inner catch turns that into an error result.
                            val data = json.decodeFromString(
                                ListSerializer(GetPromoCodeWalletResponse.serializer()),
                                errorJson.opt("data").toString()
                            )
                            // Goes through the same mapper as the success path, so a 999 reply and
                            // a normal reply produce the same list type.
                            Either.Right(mapper.toPromoCodeList(data))
                        }
                        // The registration token is reported as the error message
                        20010 -> Either.Left(
                            DataException.Api(registrationToken, "Error", code)
                        )
                        else -> Either.Left(
                            DataException.Api(message, "Error", code)
                        )
                    }
                }
            } catch (e: Exception) {
                // Catches JSON parse errors, missing keys, serialization failures and mapper
                // exceptions, including an IOException thrown while reading the error body.
                Logger.d(e)
                toErrorResult(e)
            }
        } catch (e: IOException) {
            // Reached only when the service call itself throws an IOException, such as a network
            // failure. No error code is passed in this case, and other exception types from the
            // call are not caught here.
            Either.Left(
                DataException.Api(
                    "Something went wrong. Please wait for a few minutes before you try again.",
                    "Error"
                )
            )
        }
    }

    /**
     * Only the presence of a successful body matters here; its content is never read. The payload
     * is converted to a request by the mapper before sending.
     */
    override suspend fun checkPromoCode(
        promoCheckPayload: PromoCheckPayload
    ): Either<DataException, Unit> {
        return try {
            val response = promoCodeWalletService.checkPromoCode(
                mapper.toPromoCheckRequest(promoCheckPayload)
            )

            try {
                if (response.isSuccessful && response.body() != null) {
                    Either.Right(Unit)
                } else {
                    val errorResponse = response.errorBody()?.string() ?: ""

                    var code: Int
                    var message: String
                    var dataJsonObject: JSONObject? = null
                    var registrationToken = ""
                    JSONObject(errorResponse).run {
                        code = getInt("code")
                        message = getString("message")
                        dataJsonObject = optJSONObject("data")
                        // optString gives "" when the key is absent, so a data object without a
                        // token yields an empty message for code 20010.
                        registrationToken = dataJsonObject?.optString("registrationToken") ?: ""
                    }
                    val json = Json { ignoreUnknownKeys = true }
                        when (code) {
                        // The "data" object still carries the result
                        999 -> {
                            // The decoded value is discarded; this only checks that data can be
                            // read as Unit. When data is missing or not an object, dataJsonObject
                            // is null and its string is "null", so decoding throws and the inner
                            // catch handles it.
                            json.decodeFromString(
                                Unit.serializer(),
                                dataJsonObject.toString()
                            )
                            Either.Right(Unit)
                        }
                        // The registration token is reported as the error message
                        20010 -> Either.Left(
                            DataException.Api(registrationToken, "Error", code)
                        )
                        else -> Either.Left(
                            DataException.Api(message, "Error", code)
                        )
                    }
                }
            } catch (e: Exception) {
                // The same logging and conversion as in getPromoCodeWallet apply, so a malformed
                // error body never escapes as an exception.
                Logger.d(e)
                toErrorResult(e)
            }
        } catch (e: IOException) {
            Either.Left(
                DataException.Api(
                    "Something went wrong. Please wait for a few minutes before you try again.",
                    "Error"
                )
            )
        }
    }

    /**
     * The code string is wrapped in AddPromoRequest as given, with no trimming or checking on this
     * side.
     */
    override suspend fun addPromoCode(
        promoCode: String
    ): Either<DataException, NewPromoCodeModel> {
        return try {
            val response = promoCodeWalletService.addPromoCode(
                AddPromoRequest(promoCode)
            )
            try {
                if (response.isSuccessful && response.body() != null) {
                    Either.Right(response.body()!!.let(mapper::toNewPromoCodeModel))
                } else {
                    val errorResponse = response.errorBody()?.string() ?: ""
                    var code: Int
                    var message: String
                    var dataJsonObject: JSONObject? = null
                    var registrationToken = ""

                    JSONObject(errorResponse).run {
                        code = getInt("code")
                        message = getString("message")
                        dataJsonObject = optJSONObject("data")
                        registrationToken = dataJsonObject?.optString("registrationToken") ?: ""
                    }
                    val json = Json { ignoreUnknownKeys = true }

                    when (code) {
                        // The "data" object still carries the result
                        999 -> {
                            // The data object must match AddPromoCodeResponse. Extra keys are
                            // ignored, but if data is absent the string "null" makes decoding
                            // throw.
                            val data = json.decodeFromString(
                                AddPromoCodeResponse.serializer(),
                                dataJsonObject.toString()
                            )
                            Either.Right(mapper.toNewPromoCodeModel(data))
                        }
                        // The registration token is reported as the error message
                        20010 -> Either.Left(
                            DataException.Api(registrationToken, "Error", code)
                        )
                        else -> Either.Left(
                            DataException.Api(message, "Error", code)
                        )
                    }
                }
            } catch (e: Exception) {
                // Serialization and JSON errors from the 999 branch end here as well.
                Logger.d(e)
                toErrorResult(e)
            }
        } catch (e: IOException) {
            Either.Left(
                DataException.Api(
                    "Something went wrong. Please wait for a few minutes before you try again.",
                    "Error"
                )
            )
        }
    }

    /**
     * The numeric id is sent as its decimal string; for example, 42 becomes "42".
     */
    override suspend fun getPromoCodeDetails(
        id: Int
    ): Either<DataException, PromoCodeDetail> {
        return try {
            val response = promoCodeWalletService.getPromoCodeDetails(id.toString())
            try {
                if (response.isSuccessful && response.body() != null) {
                    Either.Right(response.body()!!.let(mapper::toPromoCodeDetail))
                } else {
                    val errorResponse = response.errorBody()?.string() ?: ""
                    var code: Int
                    var message: String
                    var dataJsonObject: JSONObject? = null
                    var registrationToken = ""
                    JSONObject(errorResponse).run {
                        code = getInt("code")
                        message = getString("message")
                        dataJsonObject = optJSONObject("data")
                        registrationToken = dataJsonObject?.optString("registrationToken") ?: ""
                    }
                    val json = Json { ignoreUnknownKeys = true }
                    when (code) {
                        // The "data" object still carries the result
                        999 -> {
                            // Decodes the same response type the success path receives, so both
                            // routes share mapper.toPromoCodeDetail.
                            val data = json.decodeFromString(
                                GetPromoCodeDetailsResponse.serializer(),
                                dataJsonObject.toString()
                            )
                            Either.Right(mapper.toPromoCodeDetail(data))
                        }
                        // The registration token is reported as the error message
                        20010 -> Either.Left(
                            DataException.Api(registrationToken, "Error", code)
                        )
                        else -> Either.Left(
                            DataException.Api(message, "Error", code)
                        )
                    }
                }
            } catch (e: Exception) {
                Logger.d(e)
                // Any failure while reading, parsing or mapping the reply becomes whatever
                // toErrorResult builds for that exception.
                toErrorResult(e)
            }
        } catch (e: IOException) {
            // Same fixed message as the other methods, used only for an IOException from the
            // service call.
            Either.Left(
                DataException.Api(
                    "Something went wrong. Please wait for a few minutes before you try again.",
                    "Error"
                )
            )
        }
    }
}
