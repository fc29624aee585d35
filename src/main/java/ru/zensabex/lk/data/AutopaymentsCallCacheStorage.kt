/*
 * Exposes a single suspend call cache holding the list of autopayments.
 */
package ru.zensabex.lk.data

import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.data.SuspendCallCache

interface AutopaymentsCallCacheStorage {
    val autopayments: SuspendCallCache<List<Autopayment>>
}
