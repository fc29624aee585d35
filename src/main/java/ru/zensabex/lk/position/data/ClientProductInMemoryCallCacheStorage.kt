/*
 * Implements the cache storage as a Kotlin object, so every caller shares one set of four
 * in-memory caches. Each property overrides with the narrower SuspendInMemoryCallCache type. Code
 * that refers to the object directly sees that type, while code that goes through the interface
 * sees only SuspendCallCache.
 */
package ru.zensabex.lk.position.data

import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.lk.position.domain.model.assets.AssetsClassGroups
import ru.zensabex.lk.position.domain.model.assets.ContractPositions
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.lk.position.domain.model.assets.PositionInfo

object ClientProductInMemoryCallCacheStorage : ClientProductCallCacheStorage {

    override val contractPositionOld: SuspendInMemoryCallCache<ContractPositions> = SuspendInMemoryCallCache()

    override val contractAssetGroups: SuspendInMemoryCallCache<AssetsClassGroups> = SuspendInMemoryCallCache()

    override val positionIndicators: SuspendInMemoryCallCache<PositionInfo> = SuspendInMemoryCallCache()

    override val positionDetails: SuspendInMemoryCallCache<Position> = SuspendInMemoryCallCache()
}
