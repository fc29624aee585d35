/*
 * Contract for finishing a third-party authorization once code and state are received, paired with
 * the driver whose web flow produced them.
 */
package ru.zensabex.third_part_authorization.domain.action

import android.net.Uri
import ru.zensabex.third_part_authorization.domain.EsiaResult
import ru.zensabex.third_part_authorization.domain.driver.ThirdPartAuthorizationDriver

interface ThirdPartVerificationAction {
    val driver: ThirdPartAuthorizationDriver

    /**
     * Besides returning a result, an implementation may throw to request a further web page
     * described by AdditionalWebVerification.
     */
    @Throws(AdditionalWebVerificationRequired::class)
    suspend fun action(
        code: String,
        state: String,
    ): EsiaResult

    interface AdditionalWebVerification {
        val url: String

        fun onRedirect(url: Uri): EsiaResult?
    }
}
