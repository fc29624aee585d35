/*
 * Koin definition that produces ShowcaseHotspotsRepositoryImpl, exposed as the core
 * ShowcaseHotspotsInfoRepository, from the DashboardApi, a ResponseConverter, the call cache, a
 * SimpleStore and a HotspotStateFlowStore.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.ShowcaseHotspotsRepositoryImpl
import ru.zensabex.lk.data.store.HotspotStateFlowStore

internal object ShowcaseHotspotsDefinition : (Scope, ParametersHolder) -> ShowcaseHotspotsInfoRepository {

    /**
     * This shares the ResponseConverter, CallCacheStorage and SimpleStore types with
     * SbpRepositoryDefinition, but here the API comes first and the converter second, so keep the
     * order aligned with this constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShowcaseHotspotsInfoRepository =
        ShowcaseHotspotsRepositoryImpl(
            scope.get<DashboardApi>(),
            scope.get<ResponseConverter>(),
            scope.get<CallCacheStorage>(),
            scope.get<SimpleStore>(),
            scope.get<HotspotStateFlowStore>(),
        )
}
