/*
 * Declares suspend reads of the investor profile and of the email verification status, which is
 * nullable, so callers must handle null.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.Investor

interface InvestorInfoRepository {

    suspend fun getEmailPromoStatus(): EmailVerificationStatus?

    suspend fun getInvestorInfo(): Investor
}
