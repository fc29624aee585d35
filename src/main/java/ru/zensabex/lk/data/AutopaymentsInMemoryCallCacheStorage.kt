/*
 * Supplies the autopayments cache as a SuspendInMemoryCallCache created once with each storage
 * instance.
 */
package ru.zensabex.lk.data

import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.data.SuspendInMemoryCallCache

internal class AutopaymentsInMemoryCallCacheStorage : AutopaymentsCallCacheStorage {

    override val autopayments: SuspendInMemoryCallCache<List<Autopayment>> = SuspendInMemoryCallCache()

}
