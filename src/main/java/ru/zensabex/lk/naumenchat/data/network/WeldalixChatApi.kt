/*
 * Retrofit endpoint that fetches the chat working status from the dashboard service.
 */
package ru.zensabex.lk.naumenchat.data.network

import retrofit2.Response
import retrofit2.http.GET

interface WeldalixChatApi {

    @GET("dashboard-service/special/chat-info")
    suspend fun getChatWorkingStatus(): Response<ChatWorkingStatusDto>
}
