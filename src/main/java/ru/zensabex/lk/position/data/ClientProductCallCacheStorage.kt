/*
 * Declares four SuspendCallCache slots, one for each position data type: contract positions, asset
 * class groups, position indicators and position details. Data code can then depend on this
 * abstraction instead of a concrete store.
 */
package ru.zensabex.lk.position.data

import ru.zensabex.data.SuspendCallCache
import ru.zensabex.lk.position.domain.model.assets.AssetsClassGroups
import ru.zensabex.lk.position.domain.model.assets.ContractPositions
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.lk.position.domain.model.assets.PositionInfo

interface ClientProductCallCacheStorage {

    val contractPositionOld: SuspendCallCache<ContractPositions>

    val contractAssetGroups: SuspendCallCache<AssetsClassGroups>

    val positionIndicators: SuspendCallCache<PositionInfo>

    val positionDetails: SuspendCallCache<Position>
}
