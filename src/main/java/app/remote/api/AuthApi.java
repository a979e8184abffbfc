package app.remote.api;

import kotlin.coroutines.Continuation;

import sg.bravetor.domain.models.account.CommunicationPayload;
import sg.bravetor.domain.models.auth.faceverify.FaceVerifyPayload;
import sg.bravetor.domain.models.auth.faceverify.FaceVerifyStartPayload;
import sg.bravetor.domain.models.auth.login.LoginPayload;
import sg.bravetor.domain.models.auth.login.VerifyPinPayload;
import sg.bravetor.domain.models.auth.register.ReportDuplicatePayload;
import sg.bravetor.domain.models.auth.register.SignUpPayload;
import sg.bravetor.domain.models.braze.BrazeIdentifyPayload;

/**
 * Suspend-style: Continuation last; the return value is the result or the coroutine-suspended
 * marker.
 */
public interface AuthApi {

    Object refreshToken(Continuation $completion);

    Object getCaptcha(Continuation $completion);

    Object getLoginOptions(Continuation $completion);

    Object getSignUpOptions(Continuation $completion);

    Object checkAccount(String account, Continuation $completion);

    Object getFaceVerifyStatus(Continuation $completion);

    Object reportDuplicate(ReportDuplicatePayload payload, Continuation $completion);

    Object startFaceVerify(FaceVerifyStartPayload payload, Continuation $completion);

    Object signUp(SignUpPayload payload, Continuation $completion);

    Object sendVerificationCode(int type, Continuation $completion);

    /**
     * success is sent separately from the payload.
     */
    Object submitFaceVerify(FaceVerifyPayload payload, boolean success, Continuation $completion);

    Object getPinStatus(Continuation $completion);

    Object getCurrentUser(Continuation $completion);

    Object verifyEmail(String token, Continuation $completion);

    Object identifyBraze(BrazeIdentifyPayload payload, Continuation $completion);

    Object getOnboardingConfig(Continuation $completion);

    Object getTermsAndConditions(Continuation $completion);

    Object verifyPin(VerifyPinPayload payload, Continuation $completion);

    /**
     * Both arguments are Strings, so swapping userId and code still compiles. Keep this order.
     */
    Object verifyOtp(String userId, String code, Continuation $completion);

    Object login(LoginPayload payload, Continuation $completion);

    Object checkAppUpdate(Continuation $completion);

    /**
     * type and contact are both Strings; swapped arguments compile without error.
     */
    Object updateAccountContact(String type, String contact, CommunicationPayload payload, Continuation $completion);

    Object getAuthState(Continuation $completion);
}
