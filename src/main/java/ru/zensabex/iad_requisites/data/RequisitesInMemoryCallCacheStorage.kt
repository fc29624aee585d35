/*
 * Singleton storage whose in-memory requisites cache is shared by every user of the object.
 */
package ru.zensabex.iad_requisites.data

import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.iad_requisites.domain.model.AccuralRequisites

object RequisitesInMemoryCallCacheStorage : RequisitesCallCacheStorage {
    override val requisites: SuspendInMemoryCallCache<List<AccuralRequisites>> = SuspendInMemoryCallCache()
}
