/*
 * Maps taps on the payment requisites and QR screens to analytics events. Each method picks the
 * event name, and for the share and QR actions the id key as well, from the ScreenType, so the
 * guest registration flow and the client cabinet flow are reported separately. The class holds no
 * state and sends everything through AnalyticsTransport.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.presentation.registration.requisites.ScreenType

class QrCodeFlow(
    private val transport: AnalyticsTransport,
) {
    fun onShareRequisitesClick(type: ScreenType, isAdditionalOffer: Boolean, id: ProductId) {
        // A guest on an additional offer gets the easybuy event with no product id, and this
        // branch is checked before the plain guest event.
        if (type == ScreenType.GUEST && isAdditionalOffer) {
            transport.send("af_easybuy_step3_purchase_rekvizity_otpravit")
        } else {
            // For a screen type other than GUEST or CLIENT, the return inside the when leaves the
            // method before send, so no event is sent.
            transport.send(
                when {
                    type == ScreenType.GUEST -> "af_registration_step6_purchase_rekvizity_otpravit"
                    type == ScreenType.CLIENT -> "af_cabinet_refill_details_send"
                    else -> return
                },
                "af_content_id" to id.id.toString(),
            )
        }
    }

    fun onRequisitesSaveToGalleryClicked(id: ProductId, screenType: ScreenType) {
        // Any type other than GUEST counts as the cabinet here. Guests send the id under
        // af_content_list and the others under af_content_id.
        transport.send(
            when {
                screenType == ScreenType.GUEST -> "af_registration_step6_purchase_qr_save"
                else -> "af_cabinet_refill_details_qr_save"
            },
            (if (screenType == ScreenType.GUEST) "af_content_list" else "af_content_id") to id.id.toString(),
        )
    }

    fun onRequisitesSaveShareQRClicked(id: ProductId, screenType: ScreenType) {
        // Chooses the event name and id key the same way as the save-to-gallery action.
        transport.send(
            when {
                screenType == ScreenType.GUEST -> "af_registration_step6_purchase_qr_send"
                else -> "af_cabinet_refill_details_qr_send"
            },
            (if (screenType == ScreenType.GUEST) "af_content_list" else "af_content_id") to id.id.toString(),
        )
    }

    fun onDoneRequisitesClick(screenType: ScreenType, isReplenish: Boolean) {
        // In the guest replenish flow, af_cabinet_refill_return with af_source "0" is sent first
        // and the close event below follows, so two events fire in that order.
        if (screenType == ScreenType.GUEST && isReplenish) {
            transport.send("af_cabinet_refill_return", "af_source" to "0")
        }
        transport.send(
            when {
                screenType == ScreenType.GUEST -> "af_registration_step6_purchase_rekvizity_close"
                else -> "af_cabinet_refill_details_close"
            },
        )
    }
}
