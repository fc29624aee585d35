/*
 * Keeps a single in-memory cache of the DFA portfolio call that is shared by every user of this
 * object.
 */
package ru.zensabex.lk.dfa.data

import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.lk.dfa.domain.model.DfaPortfolio

internal object DfaInMemoryCallCacheStorage : DfaCallCacheStorage {
    override val dfa = SuspendInMemoryCallCache<DfaPortfolio>()
}
