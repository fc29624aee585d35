/*
 * Sends the analytics event for the moment the OTP screen appears during a client product
 * purchase. The event carries the product id, an extra parameter from getAnalyticKeyId, the
 * product type and the display name. The transport defaults to the instance resolved through Koin.
 */
package ru.zensabex.lk.domain.otp

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticKeyId
import ru.zensabex.data.analytics.transport.getAnalyticsId

class ClientBuyProductAnalytics(
    private val action: SecureAction.ClientBuyProduct,
    private val transport: AnalyticsTransport = KoinJavaComponent.get(AnalyticsTransport::class.java)
) : SecureActionAnalytics {
    override fun onSecureActionShowed() {
        transport.send(
            "af_cabinet_sms_show",
            "af_product_id" to action.id.id.toString(),
            action.id.getAnalyticKeyId(),
            "af_product_type" to action.id.type.getAnalyticsId(),
            "af_product_name" to action.displayName
        )
    }
}
