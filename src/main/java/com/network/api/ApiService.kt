/*
 * Retrofit endpoints, relative to the server's base URL. Every call is a suspend function that
 * returns the Resp wrapper and throws on network or non-2xx HTTP errors.
 */
package com.network.api

import com.solviren.wwhxyesks.appmodel.ChannelConfig
import com.solviren.wwhxyesks.appmodel.ConfigData
import com.solviren.wwhxyesks.appmodel.FeedbackRequest
import com.solviren.wwhxyesks.appmodel.ProtocolInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {
    @GET("api/agreement")
    suspend fun getAgreementConfig(): Resp<List<ProtocolInfo?>>

    @POST("api/update")
    suspend fun getUpdate(@Body config: ChannelConfig): Resp<ConfigData>

    @POST("api/feedback")
    suspend fun feedback(@Body request: FeedbackRequest): Resp<Any>
}
