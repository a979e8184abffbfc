package app.auth

import app.common.PreferenceStorage
import app.common3.Either
import app.di2.AccountModule
import app.di2.AuthModule
import app.di2.CommonModule
import app.di2.ConfigModule
import app.di2.NetworkModule
import app.di2.ServiceModule
import backend.BackendStandIn
import dagger.Lazy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.api.AccountService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import app.remote.api.AccountApi
import app.remote.api.AuthApi
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.auth.login.LoginPayload
import sg.bravetor.domain.models.auth.login.VerifyPinPayload
import sg.bravetor.domain.models.auth.result.Token

/**
 * The auth and network stack as the Hilt modules wire it, against the backend stand-in: OTP login
 * stores the tokens, a wrong OTP is refused, 401 refreshes the token once and retries, and the
 * account settings refresh the stored profile's status.
 */
@RunWith(RobolectricTestRunner::class)
class AuthNetworkTest {

    private lateinit var prefs: PreferenceStorage
    private lateinit var accounts: AccountService
    private lateinit var auth: AuthApi
    private lateinit var account: AccountApi

    @Before
    fun setUp() {
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        val context = RuntimeEnvironment.getApplication()
        prefs = CommonModule.providePreferenceStorage(context, CommonModule.provideCryptoEngine())
        runBlocking { prefs.clearAll() } // the DataStore outlives one test in this JVM
        val baseUrl = NetworkModule.provideBaseUrl(ConfigModule.provideLocalConfigLoader(context))
        // The authenticator needs an auth service built from retrofit, and retrofit needs the
        // client holding that authenticator; the lateinit and dagger Lazy break this cycle by
        // building the service only on first use, by which time retrofit is assigned.
        lateinit var retrofit: Retrofit
        val authApi = Lazy { ServiceModule.provideAuthService(retrofit) }
        val client = NetworkModule.provideOkHttpClient(
            context, NetworkModule.provideAuthInterceptor(prefs), NetworkModule.provideTokenAuthenticator(prefs, authApi, baseUrl),
        )
        retrofit = NetworkModule.provideRetrofit(client, baseUrl)
        accounts = ServiceModule.provideAccountService(retrofit)
        auth = AuthModule.provideAuthApi(
            ServiceModule.provideAuthService(retrofit), prefs,
            ConfigModule.provideDateFormatterAdapter(ConfigModule.provideDateFormatter()), AccountModule.provideAccountMapper(),
        )
        // The same date-formatter adapter setup as for the auth API, built again for the account
        // remote.
        val mapper = ConfigModule.provideDateFormatterAdapter(ConfigModule.provideDateFormatter())
        account = AccountModule.provideAccountApi(
            AccountModule.provideAccountRemote(retrofit, accounts, mapper, AccountModule.provideAccountMapper()),
            prefs, AccountModule.provideMasterLocalSource(prefs),
        )
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    private fun signIn(): Token {
        val user = BackendStandIn.addUser("65", "91234567", "Tan Ah Kow")
        val tokens = BackendStandIn.issueTokens(user)
        runBlocking { prefs.saveToken(Token(tokens.accessToken.orEmpty(), tokens.refreshToken)) }
        // Idling the main looper lets the token save settle before tokenFlow is read back.
        ShadowLooper.idleMainLooper()
        return runBlocking { prefs.tokenFlow.first()!! }
    }

    private fun enterOtp(code: String) = runBlocking {
        auth.verifyPin(VerifyPinPayload(code, "65", "91234567", "fcm-token", "android", "device-1"))
    }

    @Test
    fun rightOtpLogsInAndStoresTheTokens() {
        BackendStandIn.addUser("65", "91234567", "Tan Ah Kow")
        assertTrue(runBlocking { auth.login(LoginPayload("65", "91234567")) } is Either.Right)

        assertTrue(enterOtp(BackendStandIn.lastOtp("65", "91234567")!!) is Either.Right)

        ShadowLooper.idleMainLooper()
        // A 200 here shows that verifyPin stored a token the interceptor then sent.
        assertEquals(200, accounts.call { getUserProfileAggregate() }.code())
    }

    @Test
    fun wrongOtpIsRefusedAndNothingIsStored() {
        BackendStandIn.addUser("65", "91234567", "Tan Ah Kow")
        runBlocking { auth.login(LoginPayload("65", "91234567")) }
        // Picks a code certain to differ from the issued one: if the issued code is all zeros it
        // uses all ones, otherwise all zeros.
        val wrong = if (BackendStandIn.lastOtp("65", "91234567") == "000000") "111111" else "000000"

        val refused = enterOtp(wrong)
        assertEquals("Invalid OTP", (refused as Either.Left).value.message)
        // No token may be stored after the refusal.
        assertNull(runBlocking { prefs.observeToken().first() })
    }

    @Test
    fun settingsCopyTheFreshAccountStatusIntoTheStoredProfile() {
        signIn()
        // A stale status is stored locally so the settings fetch has something to overwrite.
        runBlocking { prefs.saveUserProfile(ProfileAggregator(fullName = "Tan Ah Kow", status = "PartialSignUp")) }

        assertTrue(runBlocking { account.fetchSettings() } is Either.Right)

        val stored = runBlocking { prefs.observeUserProfile().first() }
        // The status now comes from the backend, while the name stored locally survives.
        assertEquals("Active", stored?.status)
        assertEquals("Tan Ah Kow", stored?.fullName)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        val before = signIn()
        assertEquals(200, accounts.call { getUserProfileAggregate() }.code())

        BackendStandIn.expireAccessTokens()
        val retried = accounts.call { getUserProfileAggregate() }

        assertEquals(200, retried.code())
        assertEquals("Tan Ah Kow", retried.body()?.fullName)
        // The stored access token changed, so the refresh result was persisted, not only used for
        // the retried call.
        assertNotEquals(before.accessToken, runBlocking { prefs.tokenFlow.first() }?.accessToken)
    }

    @Test
    fun withoutAStoredTokenTheCallIsRefused() {
        // With storage cleared in setUp there is no token to send or refresh, so the 401 comes
        // back to the caller.
        assertEquals(401, accounts.call { getUserProfileAggregate() }.code())
    }

    /**
     * Runs a suspend call on the service with runBlocking and returns the raw Retrofit response,
     * so tests can read status codes.
     */
    private fun <T> AccountService.call(block: suspend AccountService.() -> retrofit2.Response<T>) = runBlocking { block() }
}
