/*
 * Declares a suspend call that returns a list of SbpApp; the implementation is defined elsewhere.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.model.payment.SbpApp

interface GetSbpInteractor {
    suspend operator fun invoke(): List<SbpApp>
}
