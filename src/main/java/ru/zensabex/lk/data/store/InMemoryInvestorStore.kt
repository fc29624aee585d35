/*
 * Holds the current investor and document status in plain settable properties; clear resets both
 * to null.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.user.DocumentsStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.data.store.InvestorStore

internal class InMemoryInvestorStore : InvestorStore {

    override var investor: Investor? = null

    override var documentStatus: DocumentsStatus? = null

    override fun clear() {
        documentStatus = null
        investor = null
    }

}
