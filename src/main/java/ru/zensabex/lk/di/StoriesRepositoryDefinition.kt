/*
 * Koin definition that builds the stories repository from the stories store, a fresh story view
 * storage, the converter, the call cache, the Api, a Clock and the account provider.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.Clock
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.StoriesRepositoryImpl
import ru.zensabex.lk.data.storage.StoryViewStorage
import ru.zensabex.lk.data.store.StoriesStore
import ru.zensabex.lk.domain.repository.StoriesRepository

internal object StoriesRepositoryDefinition : (Scope, ParametersHolder) -> StoriesRepository {
    /**
     * StoryViewStorage is constructed inline on each call, so every repository built here gets its
     * own instance, while the other six dependencies come from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoriesRepository =
        StoriesRepositoryImpl(
            scope.get<StoriesStore>(),
            StoryViewStorage(),
            scope.get<ResponseConverter>(),
            scope.get<CallCacheStorage>(),
            scope.get<Api>(),
            scope.get<Clock>(),
            scope.get<AccountProvider>(),
        )
}
