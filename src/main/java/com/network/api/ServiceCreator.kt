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
    fun getService(): ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("app.server.url") ?: AppContext.CONTEXT.getString(R.string.server_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
