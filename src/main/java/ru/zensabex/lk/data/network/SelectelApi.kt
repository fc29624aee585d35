/*
 * Retrofit endpoints that fetch two JSON config files by relative path from whatever base URL the
 * Retrofit instance is given.
 */
package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.GET
import ru.zensabex.lk.data.network.dto.cdn.SelfUpdateInfoDto
import ru.zensabex.lk.data.network.dto.cdn.TechAlertDto

interface SelectelApi {

    // Get self update config
    @GET("self_update.json")
    suspend fun getSelfUpdateInfo(): Response<SelfUpdateInfoDto>

    // Get alert config
    @GET("alert.json")
    suspend fun getAlert(): Response<TechAlertDto>
}
