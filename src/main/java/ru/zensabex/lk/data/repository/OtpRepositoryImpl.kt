/*
 * Requests SMS codes from the API and passes codes received elsewhere to listeners. dispatchCode
 * emits into the top-level otpCode flow, and getCodeFlow returns that same flow, so every instance
 * shares it.
 */
package ru.zensabex.lk.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.repository.OtpRepository
import ru.zensabex.lk.recovery.domain.RecoveryInfo

/**
 * Without arguments, the converter and API come from the global Koin container, so Koin must be
 * started before construction.
 */
class OtpRepositoryImpl(
    private val converter: ResponseConverter = KoinJavaComponent.get(ResponseConverter::class.java),
    private val api: Api = KoinJavaComponent.get(Api::class.java),
) : OtpRepository {

    @Deprecated("Старая схема вызова смс. В новом коде стараемся не пользоваться")
    override suspend fun requestCode(scope: String?, accessToken: String?) {
        converter.convertResult(response = api.getCode(scope, accessToken))
    }

    override suspend fun getRecoveryAccessCode(recoveryInfo: RecoveryInfo) {
        converter.convertResult(sendRecovery(recoveryInfo = recoveryInfo))
    }

    // The phone is sent with the country code prefix
    private suspend fun sendRecovery(recoveryInfo: RecoveryInfo) =
        api.getRecoveryCode(
            "7${recoveryInfo.phone.canonical}",
            recoveryInfo.passportId.series,
            recoveryInfo.passportId.number,
        )

    override suspend fun dispatchCode(code: String) {
        otpCode.emit(code)
    }

    override suspend fun getCodeFlow(): Flow<String> {
        return otpCode
    }
}

/**
 * With no replay and no buffer, emit suspends until every current collector has taken the code. A
 * code emitted while nobody collects is lost.
 */
internal val otpCode = MutableSharedFlow<String>(
    replay = 0,
    extraBufferCapacity = 0,
)
