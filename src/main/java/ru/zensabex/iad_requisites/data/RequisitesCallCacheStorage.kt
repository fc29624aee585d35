/*
 * Exposes one suspend call cache for the AccuralRequisites list.
 */
package ru.zensabex.iad_requisites.data

import ru.zensabex.data.SuspendCallCache
import ru.zensabex.iad_requisites.domain.model.AccuralRequisites

interface RequisitesCallCacheStorage {
    val requisites: SuspendCallCache<List<AccuralRequisites>>
}
