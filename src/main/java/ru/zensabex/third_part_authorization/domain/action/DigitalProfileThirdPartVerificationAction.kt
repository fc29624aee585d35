/*
 * Completes a digital-profile registration. The code and state are exchanged for an access token,
 * and that token with the current session fetches the person's info. When the person is trusted
 * and the NRK feature flag is on, the method throws AdditionalWebVerificationRequired with the NRC
 * page URL and its return path. Otherwise it reports registration success right away.
 */
package ru.zensabex.third_part_authorization.domain.action

import android.net.Uri
import ru.zensabex.core.domain.model.SessionId
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.network.ApiError
import ru.zensabex.third_part_authorization.domain.EsiaResult
import ru.zensabex.third_part_authorization.domain.driver.DigitalProfileAuthorizationDriver
import ru.zensabex.third_part_authorization.domain.repo.EsiaRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

internal class DigitalProfileThirdPartVerificationAction(
    private val idsProvider: AnalyticIdsProvider,
    private val sessionIdProvider: () -> SessionId,
    private val repository: EsiaRepository,
    private val featureToggler: FeatureToggler
) : ThirdPartVerificationAction {

    override val driver = DigitalProfileAuthorizationDriver(repository)

    override suspend fun action(code: String, state: String): EsiaResult {
        val session = sessionIdProvider().value
        val token = repository.getDigitalAccessToken(code, state).value

        // An UntrustedPerson error carries the person's info, so being untrusted does not stop the
        // flow here.
        val personInfo = try {
            repository.getPersonInfo(session, token)
        } catch (error: ApiError.UntrustedPerson) {
            error.personInfo
        }

        if (personInfo.isTrusted && featureToggler.isEnabled(Feature.USE_NRK_FOR_DU)) {
            val appsflyerId = idsProvider.appsflyerId
            val nrcUrl = repository.getNrcUrl(session, appsflyerId)
            // The redirect handler later compares incoming redirects against this path.
            val nrcRedirectPath = Uri.parse(nrcUrl).getRedirectPath("returnaddr")!!
            throw AdditionalWebVerificationRequired(
                RegistrationEsiaAdditionalVerification(
                    url = nrcUrl,
                    nrcRedirectPath = nrcRedirectPath,
                    personalInfo = personInfo
                )
            )
        } else {
            return EsiaResult.RegistrationSuccess(personInfo)
        }
    }

}
