/*
 * Declares which object holds the suspend-call cache of the DFA portfolio, so implementations can
 * supply it.
 */
package ru.zensabex.lk.dfa.data

import ru.zensabex.data.SuspendCallCache
import ru.zensabex.lk.dfa.domain.model.DfaPortfolio

internal interface DfaCallCacheStorage {
    val dfa: SuspendCallCache<DfaPortfolio>
}
