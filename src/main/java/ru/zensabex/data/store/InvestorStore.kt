/*
 * Declares a clearable holder for the current investor and their documents status.
 */
package ru.zensabex.data.store

import ru.zensabex.core.domain.model.user.DocumentsStatus
import ru.zensabex.core.domain.model.user.Investor

interface InvestorStore : Store {

    var investor: Investor?

    var documentStatus: DocumentsStatus?
}
