/*
 * Sends an OTP-request analytics event when the guest purchase OTP screen is shown, using the
 * transport resolved from Koin by default.
 */
package ru.zensabex.lk.domain.otp

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.data.analytics.transport.AnalyticsTransport

public class GuestBuyProductAnalytics(
    private val action: SecureAction.GuestBuyProduct,
    private val transport: AnalyticsTransport = KoinJavaComponent.get(AnalyticsTransport::class.java)
) : SecureActionAnalytics {
    override fun onSecureActionShowed() {
        transport.send(
            event = when {
                action.isAdditionalOffer -> "af_easybuy_step2_SMS_zapros"
                else -> "af_registration_step5_SMS_zapros"
            }
        )
    }
}
