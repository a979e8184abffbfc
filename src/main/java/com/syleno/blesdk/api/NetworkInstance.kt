/*
 * Builds one Retrofit client lazily under sLock and hands out ApiService proxies from it.
 * setBaseUrl drops the cached client, so the next apiService read rebuilds it against the new URL,
 * or against the default if the URL is null.
 */
package com.syleno.blesdk.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkInstance {
    private const val DEFAULT_BASE_URL = "https://api.fleet.example/fleetmobilev2/src/jsonrpc/index.php/"
    private var instance: Retrofit? = null
    private var BASE_URL = DEFAULT_BASE_URL
    private val sLock = Any()

    /**
     * Each read creates a new proxy over the cached Retrofit.
     */
    internal val apiService: ApiService
        get() = getInstance().create(ApiService::class.java)

    private fun getInstance(): Retrofit {
        synchronized(sLock) {
            if (instance == null) {
                instance = Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(provideOkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
            }
            return instance!!
        }
    }

    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    fun setBaseUrl(url: String?) {
        instance = null
        BASE_URL = url ?: DEFAULT_BASE_URL
    }
}
