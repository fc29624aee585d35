/*
 * Extends OtpRequestRepository with a flow of codes, a recovery access code request and code
 * dispatch.
 */
package ru.zensabex.lk.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.zensabex.core.domain.repository.OtpRequestRepository
import ru.zensabex.lk.recovery.domain.RecoveryInfo

interface OtpRepository : OtpRequestRepository {
    suspend fun getCodeFlow(): Flow<String>

    suspend fun getRecoveryAccessCode(recoveryInfo: RecoveryInfo)

    suspend fun dispatchCode(code: String)
}
