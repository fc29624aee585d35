package ru.zensabex.third_part_authorization.domain.action

import android.net.Uri
import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.third_part_authorization.domain.EsiaResult

internal class RegistrationEsiaAdditionalVerification(
    override val url: String,
    private val nrcRedirectPath: String,
    private val personalInfo: PersonInfo
) : ThirdPartVerificationAction.AdditionalWebVerification {

    /**
     * Redirects to other paths give null. On the expected path registration succeeds whatever the
     * outcome, with isTrusted true only for result=OK.
     */
    override fun onRedirect(url: Uri): EsiaResult? {
        if (url.path != nrcRedirectPath) return null
        val checkResult = url.getQueryParameter("result")
        val isSuccess = checkResult == "OK"
        return EsiaResult.RegistrationSuccess(personalInfo.copy(isTrusted = isSuccess))
    }

}
