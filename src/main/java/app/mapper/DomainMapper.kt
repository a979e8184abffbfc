/*
 * Converts between network-layer data classes and domain models in both directions: domain
 * payloads become API request bodies, and response data becomes domain results. Most response
 * mappers accept nullable input and fill gaps with defaults such as 0, empty strings, false or
 * null, so callers get an object even from partial JSON. Public mappers hand nested parts to
 * private helpers for licences, images, KYC records, countries, holidays and filters, which are
 * combined through map or mapNotNull. The class keeps no mutable state, so its methods can be
 * called in any order. One method, mapAliasResponse, also inspects a Retrofit response and wraps
 * the outcome in Either.
 */
package app.mapper

import app.common3.Either
import app.date.format.DateUtils
import app.logging.Logger
import retrofit2.Response as ApiResponse
import sg.bravetor.data.model.request.LoginRequest
import sg.bravetor.data.model.request.OtpLoginRequest
import sg.bravetor.data.model.request.SignUpRequest
import sg.bravetor.data.model.request.UpdateDeviceTokenRequest
import sg.bravetor.data.model.request.auth.ReportUserDuplicateRequest
import sg.bravetor.data.model.request.auth.faceverifiy.FaceVerifyRequest
import sg.bravetor.data.model.request.auth.faceverifiy.FaceVerifyStartRequest
import sg.bravetor.data.model.request.braze.BrazeIdentifyRequest
import sg.bravetor.data.model.request.braze.BrazeNewUserAliasRequest
import sg.bravetor.data.model.response.auth.DrivingLicenceData
import sg.bravetor.data.model.response.auth.ForeignDrivingLicencesData
import sg.bravetor.data.model.response.auth.ImageData
import sg.bravetor.data.model.response.auth.OutstandingFeeDetailsData
import sg.bravetor.data.model.response.auth.ProfileAggregatorResponse
import sg.bravetor.data.model.response.auth.ProfileData
import sg.bravetor.data.model.response.auth.TokenData
import sg.bravetor.data.model.response.auth.UserKycData
import sg.bravetor.data.model.response.braze.BrazeAliasResponse
import sg.bravetor.data.model.response.country.CountryResponse
import sg.bravetor.data.model.response.master.BookingShortcutData
import sg.bravetor.data.model.response.master.ContactTopicData
import sg.bravetor.data.model.response.master.CountryData
import sg.bravetor.data.model.response.master.MasterDataResponse
import sg.bravetor.data.model.response.master.PublicHolidayData
import sg.bravetor.data.model.response.master.VehicleFilterData
import sg.bravetor.data.model.response.master.VehicleSearchFiltersResponse
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.auth.faceverify.FaceVerifyPayload
import sg.bravetor.domain.models.auth.faceverify.FaceVerifyStartPayload
import sg.bravetor.domain.models.auth.login.LoginPayload
import sg.bravetor.domain.models.auth.login.VerifyPinPayload
import sg.bravetor.domain.models.auth.register.ReportDuplicatePayload
import sg.bravetor.domain.models.auth.register.SignUpPayload
import sg.bravetor.domain.models.auth.result.DrivingLicence
import sg.bravetor.domain.models.auth.result.ForeignDrivingLicense
import sg.bravetor.domain.models.auth.result.Image
import sg.bravetor.domain.models.auth.result.OutstandingFeeDetails
import sg.bravetor.domain.models.auth.result.Profile
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.auth.result.Token
import sg.bravetor.domain.models.auth.result.UserKyc
import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.braze.BrazeAliasResult
import sg.bravetor.domain.models.braze.BrazeIdentifyPayload
import sg.bravetor.domain.models.braze.BrazeNewUserAliasPayload
import sg.bravetor.domain.models.country.CountryResult
import sg.bravetor.domain.models.master.BookingShortcut
import sg.bravetor.domain.models.master.ContactTopic
import sg.bravetor.domain.models.master.Country
import sg.bravetor.domain.models.master.MasterData
import sg.bravetor.domain.models.master.PublicHoliday
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.master.VehicleSearchFilters
import sg.bravetor.domain.models.master.VehicleSeat

/**
 * Apart from the injected date formatter the class holds nothing, so one instance can be reused
 * for any number of conversions.
 */
class DomainMapper(
    private val dateFormatter: DateUtils
) {

    /**
     * Copies seven sign-up fields one to one, with no validation or defaults, so whatever the
     * payload holds is sent as it is.
     */
    fun toSignUpRequest(payload: SignUpPayload): SignUpRequest {
        return SignUpRequest(
            deviceType = payload.deviceType,
            deviceToken = payload.deviceToken,
            deviceId = payload.deviceId,
            preferredName = payload.preferredName,
            email = payload.email,
            gender = payload.gender,
            referrerReferralCode = payload.referrerReferralCode
        )
    }

    /**
     * A null filter entry is not dropped. It becomes a VehicleFilter with id 0 and a null name, so
     * the response list keeps its size. For example, a priceGroups list [A, null] maps to two
     * filters, and the second is (0, null).
     */
    private fun toVehicleFilter(data: VehicleFilterData?) =
        VehicleFilter(data?.id ?: 0, data?.name)

    /**
     * Matching ignores case because the status is uppercased first, so "ongoing" and "Ongoing"
     * both give ONGOING. Any other value, including null, gives null rather than an error, so an
     * unknown status from the server is tolerated.
     */
    fun toBookingStatus(status: String?) =
        when (status?.uppercase()) {
            "ONGOING" -> BookingStatus.ONGOING
            "CONFIRMED" -> BookingStatus.CONFIRMED
            else -> null
        }

    /**
     * Only non-null topics reach this helper, because toMasterData filters nulls out first. A
     * missing name becomes an empty string, and the id is passed through unchanged.
     */
    private fun toContactTopic(data: ContactTopicData) =
        ContactTopic(
            data.id,
            data.name.orEmpty()
        )

    /**
     * Returns null for a null response and otherwise copies four fields without defaults.
     */
    private fun toCountryResult(response: CountryResponse?) =
        response?.let {
            CountryResult(it.id, it.name, it.phonePrefix, it.alpha3Code)
        }

    /**
     * Unlike toCountryResult, this never returns null. Missing fields fall back to empty strings
     * and 0, so a null entry in the master data country list still produces a placeholder Country.
     */
    private fun toCountry(data: CountryData?): Country {
        return Country(
            alpha3Code = data?.alpha3Code.orEmpty(),
            id = data?.id ?: 0,
            name = data?.name.orEmpty(),
            phonePrefix = data?.phonePrefix ?: 0
        )
    }

    /**
     * Returns null for null input, so callers can skip absent licences with mapNotNull.
     */
    private fun toDrivingLicence(data: DrivingLicenceData?) =
        data?.let {
            DrivingLicence(
                licenceClass = it.licenceClass,
                licenceExpiryDate = it.licenceExpiryDate,
                licenceIssueDate = it.licenceIssueDate,
                otherLicenceClass = it.otherLicenceClass,
                id = it.id
            )
        }

    /**
     * A null list stays null rather than becoming empty. The elements here are non-null, so each
     * element yields exactly one licence.
     */
    private fun toDrivingLicences(list: List<DrivingLicenceData>?) =
        list?.mapNotNull { toDrivingLicence(it) }

    /**
     * Null input gives null. The image list is passed through as it is, unlike the profile's image
     * lists, which go through toImage one element at a time.
     */
    private fun toForeignDrivingLicense(data: ForeignDrivingLicencesData?) =
        data?.let {
            ForeignDrivingLicense(
                foreignDocumentType = it.foreignDocumentType,
                foreignLicenceCountryCode = it.foreignLicenceCountryCode,
                foreignLicenceExpiryDate = it.foreignLicenceExpiryDate,
                foreignLicenceImages = it.foreignLicenceImages,
                foreignLicenceIssueDate = it.foreignLicenceIssueDate,
                foreignLicencePermitNumber = it.foreignLicencePermitNumber,
                foreignOtherLicenceClass = it.foreignOtherLicenceClass,
                foreignPortOfEntryDate = it.foreignPortOfEntryDate
            )
        }

    /**
     * A null element gives null.
     */
    private fun toImage(data: ImageData?) =
        data?.let {
            Image(
                actualFileName = it.actualFileName,
                fileName = it.fileName,
                imageUrl = it.imageUrl,
                isOld = it.isOld
            )
        }

    /**
     * Null input gives null. The image lists and result fields are copied as they are, not mapped
     * element by element.
     */
    private fun toUserKyc(data: UserKycData?) =
        data?.let {
            UserKyc(
                failedVerificationCount = it.failedVerificationCount,
                id = it.id,
                identificationImages = it.identificationImages,
                idpExpiry = it.idpExpiry,
                idpImages = it.idpImages,
                ixrerexAccountId = it.ixrerexAccountId,
                ixrerexResult = it.ixrerexResult,
                ixrerexResultUrl = it.ixrerexResultUrl,
                portOfEntryDate = it.portOfEntryDate,
                proofOfAddressImages = it.proofOfAddressImages,
                proofOfEntryImages = it.proofOfEntryImages,
                selfieImages = it.selfieImages,
                userId = it.userId
            )
        }

    /**
     * A null profile still yields a Profile, with every field null.
     */
    fun toProfile(data: ProfileData?): Profile =
        Profile(
            accountSuspended = data?.accountSuspended,
            address = data?.address,
            arrivalDate = data?.arrivalDate,
            banReason = data?.banReason,
            bookingNo = data?.bookingNo,
            countryCode = data?.countryCode,
            createdAt = data?.createdAt,
            dateOfBirth = data?.dateOfBirth,
            defaultRetryCount = data?.defaultRetryCount,
            deviceId = data?.deviceId,
            drivingLicenceExpiry = data?.drivingLicenceExpiry,
            drivingLicenceFrontImgUrl = data?.drivingLicenceFrontImgUrl,
            drivingLicenceHoldingImgUrl = data?.drivingLicenceHoldingImgUrl,
            drivingLicenceIdpImgUrl = data?.drivingLicenceIdpImgUrl,
            drivingLicenceImages = data?.drivingLicenceImages?.mapNotNull { toImage(it) },
            drivingLicenceNumber = data?.drivingLicenceNumber,
            drivingLicenceRearImgUrl = data?.drivingLicenceRearImgUrl,
            drivingLicenseStatus = data?.drivingLicenseStatus,
            drivingLicenses = data?.drivingLicenses?.mapNotNull { toDrivingLicence(it) },
            email = data?.email,
            enablePushNotification = data?.enablePushNotification,
            foreignDrivingLicences = data?.foreignDrivingLicences?.mapNotNull { toForeignDrivingLicense(it) },
            fullName = data?.fullName,
            gender = data?.gender,
            id = data?.id,
            identificationNumber = data?.identificationNumber,
            idpExpiry = data?.idpExpiry,
            idpImages = data?.idpImages?.mapNotNull { toImage(it) },
            kycStatus = data?.kycStatus,
            licenceCountryCode = data?.licenceCountryCode,
            marketingPreference = data?.marketingPreference,
            noOfBookings = data?.noOfBookings,
            paymentToken = data?.paymentToken,
            personalReferralCode = data?.personalReferralCode,
            phoneNumber = data?.phoneNumber,
            postalCode = data?.postalCode,
            preferredName = data?.preferredName,
            profileImage = data?.profileImage?.mapNotNull { toImage(it) },
            proofOfAddressImages = data?.proofOfAddressImages?.mapNotNull { toImage(it) },
            proofOfArrivalImages = data?.proofOfArrivalImages?.mapNotNull { toImage(it) },
            referredUserReferralCode = data?.referredUserReferralCode,
            retryCount = data?.retryCount,
            selfieImages = data?.selfieImages?.mapNotNull { toImage(it) },
            status = data?.status,
            totalBooking = data?.totalBooking,
            totalReferral = data?.totalReferral,
            totalSpend = data?.totalSpend,
            unitNo = data?.unitNo,
            updatedAt = data?.updatedAt,
            userKyc = data?.userKyc?.mapNotNull { toUserKyc(it) },
            userStatusDetailId = data?.userStatusDetailId,
            verificationMethod = data?.verificationMethod,
            verificationResult = data?.verificationResult,
            verifiedIxrerex = data?.verifiedIxrerex,
            verifiedManual = data?.verifiedManual,
            verifiedMyinfo = data?.verifiedMyinfo,
            verifyAtConnectFlag = data?.verifyAtConnectFlag
        )

    /**
     * Returns null when the response has no outstanding fee block, so ProfileAggregator receives
     * null rather than a zero-fee object.
     */
    private fun toOutstandingFeeDetails(data: OutstandingFeeDetailsData?) =
        data?.let {
            OutstandingFeeDetails(
                outstandingFee = it.outstandingFee,
                currency = it.currency,
                bookingId = it.bookingId,
                bookingNo = it.bookingNo,
                paymentRetryCount = it.paymentRetryCount
            )
        }

    /**
     * Never returns null. A null entry becomes a holiday with empty strings, id 0 and status
     * false, so the holiday list keeps the same length as the response list.
     */
    private fun toPublicHoliday(data: PublicHolidayData?) =
        PublicHoliday(
            createdAt = data?.createdAt.orEmpty(),
            holidayName = data?.holidayName.orEmpty(),
            holidayDate = data?.holidayDate.orEmpty(),
            id = data?.id ?: 0,
            status = data?.status ?: false
        )

    /**
     * Wraps the single token in a request body without trimming or checking it.
     */
    fun toUpdateDeviceTokenRequest(deviceToken: String) =
        UpdateDeviceTokenRequest(deviceToken)

    /**
     * Absent lists stay null, and lists that are present keep their size, because map is used
     * rather than mapNotNull.
     */
    fun toVehicleSearchFilters(vehicleSearchFiltersResponse: VehicleSearchFiltersResponse) =
        VehicleSearchFilters(
            priceGroups = vehicleSearchFiltersResponse.priceGroups?.map { toVehicleFilter(it) },
            seats = vehicleSearchFiltersResponse.seats?.map {
                // A null seat count defaults to 5, so seats [2, null, 7] map to counts 2, 5 and 7.
                VehicleSeat(count = it ?: 5)
            },
            vehicleTypes = vehicleSearchFiltersResponse.vehicleTypes?.map { toVehicleFilter(it) }
        )

    /**
     * Success needs both a 2xx status and a non-null body. A 2xx response with no body, such as a
     * 204, ends up in Left with that HTTP code and message.
     */
    fun mapAliasResponse(response: ApiResponse<BrazeAliasResponse>): Either<DataException.Api, BrazeAliasResult> {
        val aliasResponse = response.body()

        return try {
            // isSuccessful is true only for codes 200 to 299, so redirects and error codes take
            // the Left branch.
            if (response.isSuccessful && aliasResponse != null) {
                Either.Right(toBrazeAliasResult(aliasResponse))
            } else {
                // The failure carries the server's status text and HTTP code, while the title is
                // fixed.
                Either.Left(
                    DataException.Api(
                        message = response.message(),
                        title = "Error",
                        errorCode = response.code()
                    )
                )
            }
        } catch (e: Exception) {
            // An exception raised while mapping is logged at debug level and turned into a generic
            // Left without an error code, so callers never receive the exception itself.
            Logger.rootTree.d(e)
            Either.Left(
                DataException.Api(
                    message = "Something went wrong. Please wait for a few minutes before you try again.",
                    title = "Error"
                )
            )
        }
    }

    /**
     * Copies the processed count and message directly. mapAliasResponse calls it only after
     * checking that the body is non-null.
     */
    fun toBrazeAliasResult(response: BrazeAliasResponse): BrazeAliasResult {
        return BrazeAliasResult(
            aliasesProcessed = response.aliasesProcessed,
            message = response.message
        )
    }

    /**
     * Null input gives null. A null image list becomes an empty list, so a built shortcut always
     * has non-null images. The status string goes through toBookingStatus, so any value other than
     * ongoing or confirmed becomes null.
     */
    fun toBookingShortcut(data: BookingShortcutData?) =
        data?.let {
            BookingShortcut(
                bookingNo = it.bookingNo,
                bookingID = it.bookingID,
                endDate = it.endDate,
                images = it.images?.map { image -> image } ?: emptyList(),
                plateNumber = it.plateNumber,
                startDate = it.startDate,
                status = toBookingStatus(status = it.status)
            )
        }

    /**
     * When the flags are absent, isAtasEnabled defaults to true and isSylenoRandomizationEnabled
     * defaults to false. A missing flag therefore leaves the first feature on and the second off.
     */
    fun toMasterData(response: MasterDataResponse) =
        MasterData(
            aboutUs = response.aboutUs.orEmpty(),
            checkoutPublicKey = response.checkoutPublicKey.orEmpty(),
            country = response.country?.map { toCountry(it) },
            privacyPolicy = response.privacyPolicy.orEmpty(),
            publicHoliday = response.publicHoliday?.map { toPublicHoliday(it) },
            termsAndCondition = response.termsAndCondition.orEmpty(),
            contactTopic = response.contactTopic?.filterNotNull()?.map { toContactTopic(it) },
            isAtasEnabled = response.isAtasEnabled ?: true,
            isSylenoRandomizationEnabled = response.isSylenoRandomizationEnabled ?: false
        )


    /**
     * A null list is treated as empty, so the result is never null, though it may be empty.
     */
    fun toCountryResults(list: List<CountryResponse>?) =
        (list.orEmpty()).mapNotNull { toCountryResult(it) }

    /**
     * The payload's pinCode is sent under the loginOtp field, and the other five fields are copied
     * by name.
     */
    fun toOtpLoginRequest(payload: VerifyPinPayload) =
        OtpLoginRequest(
            loginOtp = payload.pinCode,
            countryCode = payload.countryCode,
            phoneNumber = payload.phoneNumber,
            deviceToken = payload.deviceToken,
            deviceType = payload.deviceType,
            deviceId = payload.deviceId
        )

    /**
     * Even a null response still builds an aggregator. Counts default to 0, verification flags
     * default to false and gender defaults to the string "na", while text fields stay null. Null
     * elements are removed from the licence list before conversion, and a missing list stays null.
     */
    fun toProfileAggregator(response: ProfileAggregatorResponse?) =
        ProfileAggregator(
            address = response?.address,
            banReason = response?.banReason,
            countryCode = response?.countryCode,
            dateOfBirth = response?.dateOfBirth,
            defaultRetryCount = response?.defaultRetryCount ?: 0,
            drivingLicenceFrontImgUrl = response?.drivingLicenceFrontImgUrl,
            drivingLicenceHoldingImgUrl = response?.drivingLicenceHoldingImgUrl,
            drivingLicenceIdpImgUrl = response?.drivingLicenceIdpImgUrl,
            drivingLicenceNumber = response?.drivingLicenceNumber,
            drivingLicenceRearImgUrl = response?.drivingLicenceRearImgUrl,
            drivingLicence = toDrivingLicences(response?.drivingLicenceResponse?.filterNotNull()),
            email = response?.email,
            fullName = response?.fullName,
            gender = response?.gender ?: "na",
            identificationNumber = response?.identificationNumber,
            kycStatus = response?.kycStatus,
            outstandingFeeDetails = toOutstandingFeeDetails(response?.outstandingFeeDetails),
            personalReferralCode = response?.personalReferralCode,
            phoneNumber = response?.phoneNumber,
            postalCode = response?.postalCode,
            preferredName = response?.preferredName,
            referredUserReferralCode = response?.referredUserReferralCode,
            retryCount = response?.retryCount ?: 0,
            status = response?.status,
            unitNo = response?.unitNo,
            verifiedIxrerex = response?.verifiedIxrerex ?: false,
            verifiedManual = response?.verifiedManual ?: false,
            verifiedMyinfo = response?.verifiedMyinfo ?: false,
            verifyAtConnect = response?.verifyAtConnect ?: false,
            verificationMethod = response?.verificationMethod,
        )

    /**
     * The payload's drivingLicenceNumber is sent as dlNumber. All six fields are copied without
     * defaults.
     */
    fun toReportUserDuplicateRequest(payload: ReportDuplicatePayload) =
        ReportUserDuplicateRequest(
            countryCode = payload.countryCode,
            dlNumber = payload.drivingLicenceNumber,
            email = payload.email,
            fullName = payload.fullName,
            phoneNumber = payload.phoneNumber,
            preferredName = payload.preferredName
        )

    /**
     * A missing token object or token field becomes an empty string, so a Token is always
     * returned, and absence shows up as an empty string rather than as null.
     */
    fun toToken(data: TokenData?) =
        Token(
            accessToken = data?.accessToken.orEmpty(),
            refreshToken = data?.refreshToken.orEmpty()
        )

    /**
     * Builds a request that holds exactly one alias to identify. Kotlin's lowercase() uses the
     * invariant locale, so an alias name "Ab12" is sent as "ab12" on any device. The label,
     * external id and merge behaviour are passed unchanged.
     */
    fun toBrazeIdentifyRequest(request: BrazeIdentifyPayload): BrazeIdentifyRequest {
        val alias = BrazeIdentifyRequest.UserAlias(
            aliasLabel = request.aliasLabel,
            aliasName = request.aliasName.lowercase()
        )
        val aliasToIdentify = BrazeIdentifyRequest.AliasesToIdentify(
            externalId = request.externalId,
            userAlias = alias
        )
        return BrazeIdentifyRequest(
            aliasesToIdentify = listOf(aliasToIdentify),
            mergeBehavior = request.mergeBehavior
        )
    }

    /**
     * Lowercases the alias name the same way as the identify request does, so both requests carry
     * matching names. Here the external id sits inside the single alias, not beside it.
     */
    fun toBrazeNewUserAliasRequest(request: BrazeNewUserAliasPayload): BrazeNewUserAliasRequest {
        val alias = BrazeNewUserAliasRequest.UserAlias(
            aliasLabel = request.aliasLabel,
            aliasName = request.aliasName.lowercase(),
            externalId = request.externalId
        )
        return BrazeNewUserAliasRequest(
            userAliases = listOf(alias)
        )
    }

    /**
     * Sends only country code and phone number, with none of the device fields that the OTP login
     * request carries.
     */
    fun toLoginRequest(payload: LoginPayload) =
        LoginRequest(
            countryCode = payload.countryCode,
            phoneNumber = payload.phoneNumber
        )

    /**
     * Copies the four verification fields unchanged.
     */
    fun toFaceVerifyRequest(payload: FaceVerifyPayload) =
        FaceVerifyRequest(
            userIp = payload.userIp,
            userAgent = payload.userAgent,
            token = payload.token,
            nric = payload.nric
        )


    /**
     * Sends only the nric, which is one of the four fields that toFaceVerifyRequest sends.
     */
    fun toFaceVerifyStartRequest(payload: FaceVerifyStartPayload) =
        FaceVerifyStartRequest(
            nric = payload.nric
        )

}
