/*
 * Builds the T0 availability result from two requests made one after the other: the main API
 * supplies the online-position flag and the CDN supplies the T2 banner details.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.CdnApi
import ru.zensabex.lk.domain.model.T0GlobalAvailability
import ru.zensabex.lk.domain.model.T2BannerDetails
import ru.zensabex.lk.domain.repository.GlobalAvailabilityT0Repository

internal class GlobalAvailabilityT0RepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val cdnApi: CdnApi
) : GlobalAvailabilityT0Repository {
    /**
     * Only onlinePositionAvailable is kept from the converted main-API result, and the CDN banner
     * fills the second field.
     */
    override suspend fun getT0GlobalAvailability(): T0GlobalAvailability =
        T0GlobalAvailability(t0GlobalAvailability().onlinePositionAvailable, t2BannerDetails())

    private suspend fun t0GlobalAvailability(): T0GlobalAvailability =
        converter.convert(api.getT0GlobalAvailability())

    private suspend fun t2BannerDetails(): T2BannerDetails =
        converter.convert(cdnApi.getT2BannerDetails())
}
