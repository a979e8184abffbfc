package app.auth

import app.common.PreferenceStorage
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import sg.bravetor.domain.models.auth.result.Token

/** The network stack as the Hilt modules wire it, against the backend stand-in: 401 refreshes the token once and retries. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    private lateinit var prefs: PreferenceStorage
    private lateinit var accounts: AccountService

    @Before
    fun setUp() {
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        val context = RuntimeEnvironment.getApplication()
        prefs = CommonModule.providePreferenceStorage(context, CommonModule.provideCryptoEngine())
        val baseUrl = NetworkModule.provideBaseUrl(ConfigModule.provideLocalConfigLoader(context))
        lateinit var retrofit: Retrofit
        val authApi = Lazy { ServiceModule.provideAuthService(retrofit) }
        val client = NetworkModule.provideOkHttpClient(
            context, NetworkModule.provideAuthInterceptor(prefs), NetworkModule.provideTokenAuthenticator(prefs, authApi, baseUrl),
        )
        retrofit = NetworkModule.provideRetrofit(client, baseUrl)
        accounts = ServiceModule.provideAccountService(retrofit)
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    private fun signIn(): Token {
        val user = BackendStandIn.addUser("65", "91234567", "Tan Ah Kow")
        val tokens = BackendStandIn.issueTokens(user)
        runBlocking { prefs.saveToken(Token(tokens.accessToken.orEmpty(), tokens.refreshToken)) }
        ShadowLooper.idleMainLooper()
        return runBlocking { prefs.tokenFlow.first()!! }
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        val before = signIn()
        assertEquals(200, accounts.call { getUserProfileAggregate() }.code())

        BackendStandIn.expireAccessTokens()
        val retried = accounts.call { getUserProfileAggregate() }

        assertEquals(200, retried.code())
        assertEquals("Tan Ah Kow", retried.body()?.fullName)
        assertNotEquals(before.accessToken, runBlocking { prefs.tokenFlow.first() }?.accessToken)
    }

    @Test
    fun withoutAStoredTokenTheCallIsRefused() {
        assertEquals(401, accounts.call { getUserProfileAggregate() }.code())
    }

    private fun <T> AccountService.call(block: suspend AccountService.() -> retrofit2.Response<T>) = runBlocking { block() }
}
