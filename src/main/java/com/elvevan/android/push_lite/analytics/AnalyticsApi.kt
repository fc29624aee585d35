/*
 * Declares the Retrofit endpoints for the analytics backend. Each is a suspending POST that sends
 * its request object as the JSON body and returns the arch Result type, not kotlin.Result.
 */
package com.elvevan.android.push_lite.analytics

import com.elvevan.android.push_lite.analytics.dto.AcceptEventRequest
import com.elvevan.android.push_lite.analytics.dto.ManageSettingRequest
import com.elvevan.android.push_lite.analytics.dto.ManageSettingResponse
import com.elvevan.android.push_lite.repo.push.arch.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApi {
    @POST("device-analytic/acceptEvent")
    suspend fun acceptEvent(@Body acceptEventRequest: AcceptEventRequest): Result<Unit>

    /**
     * The response carries the device settings; AnalyticsEventDataSourceDefault reads only
     * sendRemoteEvents from them.
     */
    @POST("device-analytic/manageSettings")
    suspend fun manageSettings(@Body manageSettingRequest: ManageSettingRequest): Result<ManageSettingResponse>
}
