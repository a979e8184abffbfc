/*
 * Builds RentApi by hand from the same provider functions the DI modules expose, wired over HTTP
 * to BackendStandIn and to the app database. Each test seeds the backend and the database, makes
 * one RentApi call and unwraps an Either.Right, so a Left fails the cast and the test.
 */
package app.rent

import app.common3.Either
import app.di2.AccountModule
import app.di2.CommonModule
import app.di2.ConfigModule
import app.di2.DatabaseModule
import app.di2.NetworkModule
import app.di2.RentModule
import app.di2.ServiceModule
import app.remote.api.RentApi
import backend.BackendStandIn
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import sg.bravetor.data.db.AppDatabase
import sg.bravetor.data.model.entity.SavedLocationsEntity
import sg.bravetor.domain.models.auth.result.Token
import sg.bravetor.domain.models.rent.CarParkListPayload
import sg.bravetor.domain.models.rent.SearchOneMapPayload

/**
 * The search the home map rests on, RentApi as RentModule wires it over the backend stand-in: car
 * parks with a vehicle free in the asked window, nearest first; "show saved location" lists the
 * saved locations kept on the device instead of searching places.
 */
@RunWith(RobolectricTestRunner::class)
class RentSearchTest {

    private lateinit var rent: RentApi
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        // BackendStandIn.start() returns the address that goes into the BASE_URL property, and
        // this happens before provideBaseUrl builds the base URL.
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        val context = RuntimeEnvironment.getApplication()
        db = DatabaseModule.provideAppDatabase(context)
        val prefs = CommonModule.providePreferenceStorage(context, CommonModule.provideCryptoEngine())
        val tokens = BackendStandIn.issueTokens(BackendStandIn.addUser("65", "91234567", "Tan Ah Kow"))
        // Old preferences are cleared first, so the prefs that the interceptor and authenticator
        // read hold only this user's tokens, with a missing access token stored as an empty
        // string.
        runBlocking { prefs.clearAll(); prefs.saveToken(Token(tokens.accessToken.orEmpty(), tokens.refreshToken)) }
        val baseUrl = NetworkModule.provideBaseUrl(ConfigModule.provideLocalConfigLoader(context))
        // The authenticator needs the auth service, the auth service needs Retrofit, and Retrofit
        // needs the client. The Lazy defers reading retrofit until the authenticator asks for it,
        // which comes after the assignment below; asked any earlier, the lateinit would throw.
        lateinit var retrofit: Retrofit
        val client = NetworkModule.provideOkHttpClient(
            context, NetworkModule.provideAuthInterceptor(prefs),
            NetworkModule.provideTokenAuthenticator(prefs, Lazy { ServiceModule.provideAuthService(retrofit) }, baseUrl),
        )
        retrofit = NetworkModule.provideRetrofit(client, baseUrl)
        // One mapper, holding this database's saved-locations DAO, serves both the repository and
        // RentApi.
        val mapper = RentModule.provideVehicleMapper(DatabaseModule.provideSavedLocationsDao(db))
        rent = RentModule.provideRentApi(
            RentModule.provideVehicleRepository(ServiceModule.provideVehicleService(retrofit), mapper),
            AccountModule.provideMasterLocalSource(prefs), mapper,
        )
    }

    @After
    fun tearDown() {
        BackendStandIn.stop()
        // The database is opened for each test, so it is closed here.
        db.close()
    }

    @Test
    fun carParksWithAFreeVehicleComeNearestFirst() {
        val far = BackendStandIn.addCarPark("Jurong Point", "1 Jurong West Central 2", 1.3397, 103.7067)
        val near = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        val booked = BackendStandIn.addCarPark("Bedok Mall", "311 New Upper Changi Rd", 1.3249, 103.9292)
        BackendStandIn.addVehicle(far, "SBA1234A", "Toyota", "Corolla")
        BackendStandIn.addVehicle(near, "SBB2345B", "Honda", "Jazz")
        val taken = BackendStandIn.addVehicle(booked, "SBC3456C", "Kia", "Niro")
        // The booking's 09:00–13:00 span covers both times in the payload below, so Bedok Mall's
        // only vehicle is taken and that car park drops out.
        BackendStandIn.addBooking(BackendStandIn.users[0], taken, "2026-12-20T09:00:00Z", "2026-12-20T13:00:00Z")

        val found = runBlocking {
            // The search point 1.2830, 103.8513 lies about 0.001 degrees from Raffles Place and
            // far from Jurong Point, which gives the expected order.
            rent.getCarParkList(CarParkListPayload("2026-12-20T12:00:00Z", 1.2830, 103.8513, null, null, "2026-12-20T10:00:00Z", null))
        }

        val carParks = (found as Either.Right).value
        assertEquals(listOf("Raffles Place", "Jurong Point"), carParks.map { it.name })
        assertEquals(listOf("SBB2345B"), carParks[0].vehicles?.map { it.plateNumber })
    }

    @Test
    fun savedLocationsAreListedInsteadOfPlaces() {
        BackendStandIn.addCarPark("Home Tower", "8 Marina View", 1.2790, 103.8540)
        runBlocking { DatabaseModule.provideSavedLocationsDao(db).insert(arrayOf(SavedLocationsEntity(7, "10 Bayfront Ave", "WORK", 1.2830, 103.8600))) }

        // The query "show saved location" reads the DAO's rows. Another query, such as "tower",
        // reaches the backend and returns the car park named Home Tower without the saved row.
        val saved = runBlocking { rent.searchLocations("yes", SearchOneMapPayload("show saved location", pageNum = 1)) }
        val places = runBlocking { rent.searchLocations("yes", SearchOneMapPayload("tower", pageNum = 1)) }

        assertEquals(listOf("10 Bayfront Ave"), (saved as Either.Right).value.map { it.address })
        assertEquals(listOf("Home Tower"), (places as Either.Right).value.map { it.name })
    }
}
