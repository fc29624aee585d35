/*
 * Declares Retrofit suspend endpoints for the message count, for marking one message read and for
 * paging through message history. Each returns the raw Response, so callers check the status
 * themselves.
 */
package ru.zensabex.lk.notifications.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.lk.notifications.data.network.dto.NotificationMessagesDto

interface NotificationApi {

    @GET("notification/messages/count")
    suspend fun getNotificationsCount(): Response<Int>

    @PUT("notification/message/{messageId}")
    suspend fun markAsRead(
        @Path(value = "messageId") messageId: String
    ): Response<Void>

    /**
     * The type query defaults to "info", so callers pass only the paging values.
     */
    @GET("notification/all-messages")
    suspend fun getNotificationsHistory(
        @Query("type") type: String = "info",
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int
    ): Response<NotificationMessagesDto>
}
