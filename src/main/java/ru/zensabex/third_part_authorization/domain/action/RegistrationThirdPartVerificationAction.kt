/*
 * Completes registration through the ESIA driver. It exchanges code and state for an access token
 * and loads the person's info. It then either returns a registration success or throws
 * AdditionalWebVerificationRequired so the caller opens a further web page. The driver is built
 * with a null reason, and the session id is read once per call and reused for every repository
 * request.
 */
package ru.zensabex.third_part_authorization.domain.action

import android.net.Uri
import ru.zensabex.core.domain.model.SessionId
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.network.ApiError
import ru.zensabex.third_part_authorization.domain.EsiaResult
import ru.zensabex.third_part_authorization.domain.driver.EsiaThirdPartAuthorizationDriver
import ru.zensabex.third_part_authorization.domain.repo.EsiaRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class RegistrationThirdPartVerificationAction(
    private val idsProvider: AnalyticIdsProvider,
    private val sessionIdProvider: () -> SessionId,
    private val repository: EsiaRepository,
    private val featureToggler: FeatureToggler,
) : ThirdPartVerificationAction {
    override val driver = EsiaThirdPartAuthorizationDriver(
        reason = null,
        repository = repository,
    )

    override suspend fun action(
        code: String,
        state: String,
    ): EsiaResult {
        val sessionId = sessionIdProvider.invoke().value
        val accessToken = repository.getEsiaAccessToken(
            code = code,
            state = state,
        )
        // An UntrustedPerson API error still carries the person info, so it is treated as a normal
        // result and the trusted flag decides the branch below. Any other failure from
        // getPersonInfo propagates, and errors from getEsiaAccessToken are not caught at all.
        val personInfo = runCatching {
            repository.getPersonInfo(
                sessionId = sessionId,
                token = accessToken.value,
            )
        }.getOrElse { err ->
            if (err is ApiError.UntrustedPerson) {
                err.personInfo
            } else {
                throw err
            }
        }

        // Only a trusted person with USE_NRK_FOR_DU enabled gets the extra web step. An untrusted
        // person or a disabled feature returns success straight away.
        return if (personInfo.isTrusted && featureToggler.isEnabled(Feature.USE_NRK_FOR_DU)) {
            val appsFlyerId = idsProvider.appsflyerId
            val nrcUrl = repository.getNrcUrl(
                sessionId = sessionId,
                appsflyerId = appsFlyerId,
            )

            // The outcome is delivered as an exception, as the interface's @Throws declares.
            // checkNotNull throws IllegalStateException if the returnaddr redirect path cannot be
            // taken from the URL.
            throw AdditionalWebVerificationRequired(
                verificator = RegistrationEsiaAdditionalVerification(
                    url = nrcUrl,
                    nrcRedirectPath = checkNotNull(
                        Uri
                            .parse(nrcUrl)
                            .getRedirectPath("returnaddr"),
                    ),
                    personalInfo = personInfo,
                ),
            )
        } else {
            EsiaResult.RegistrationSuccess(info = personInfo)
        }
    }
}
