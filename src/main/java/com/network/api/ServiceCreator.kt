/*
 * Builds a Retrofit client for ApiService that converts JSON with Gson.
 */
package com.network.api

import com.app.application.AppContext
import com.lq.wifi.straining.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's server: the system property app.server.url when set, else the string server_url.
 * type picks the server; the app has one.
 */
class ServiceCreator(type: Int) {
    /**
     * A new Retrofit instance and service are built on every call; nothing is cached.
     */
    fun getService(): ApiService = Retrofit.Builder()
        .baseUrl(serverUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    /**
     * Retrofit needs the base URL to end in '/', and the ping path is appended to it directly, so
     * the configured URL must end with a slash. CONTEXT must already be set.
     */
    companion object {
        /** The server's base URL: the system property app.server.url, else the string resource. */
        @JvmStatic
        fun serverUrl(): String = System.getProperty("app.server.url") ?: AppContext.CONTEXT.getString(R.string.server_url)
    }
}
