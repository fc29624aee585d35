/*
 * Drives the screen that offers an additional product, reporting its display and clicks to
 * guest-buy analytics and posting events for the UI to show a disclaimer, ask for an OTP, show a
 * confirmation or close. The purchase path is invest click, then an OTP prompt for the stored
 * secure action, then onOtpResult, which sends a CRM registration event in the background and then
 * posts the confirmation. Both dependencies default to Koin lookups, so a caller or test can pass
 * its own instead.
 */
package ru.zensabex.lk.presentation.registration.success.offer

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.crm.SendCrmAndPushSubscribeInteractor
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationStep5EndEvent
import ru.zensabex.presentation.base.BaseViewModel

class AdditionalOfferViewModel(
    args: AdditionalOfferArgs,
    private val analytics: GuestBuyAnalyticsFlow = KoinJavaComponent.get(GuestBuyAnalyticsFlow::class.java, null),
    private val sendCrmAndPushSubscribeInteractor: SendCrmAndPushSubscribeInteractor =
        KoinJavaComponent.get(SendCrmAndPushSubscribeInteractor::class.java, null),
) : BaseViewModel<AdditionalOfferEvent>() {

    /**
     * The same action is posted unchanged for OTP, and its product supplies the id and type for
     * the disclaimer.
     */
    private val action: SecureAction.GuestBuyProduct = args.action
    private val additionalProduct: PresignProduct = action.product

    init {
        // Runs once per view model instance, so the screen-shown event is not repeated on later UI
        // redraws.
        analytics.onShowAdditionalOfferScreen()
    }

    fun onDisclaimerClick() {
        post(
            AdditionalOfferEvent.ShowDisclaimer(
                DisclaimerId.GuestBuySuccess(additionalProduct.id, additionalProduct.type, true)
            )
        )
    }

    fun onInvestClick() {
        analytics.onAdditionalInvestClick(isNewFinal = true)
        // The OTP result for this action is expected back through onOtpResult.
        post(AdditionalOfferEvent.ShowOtp(action))
    }

    fun onOtpResult(result: OtpResult.GuestBuyProductResult) {
        launchIO {
            // The confirmation is shown whether or not the CRM event was sent
            runCatching {
                sendCrmAndPushSubscribeInteractor(
                    event = RegistrationStep5EndEvent(
                        orderItem = result.order.orderItem,
                    ),
                    jwt = result.order.jwt.restricted
                )
            }.onCompleteUI {
                post(AdditionalOfferEvent.ShowConfirmation(result.order))
            }
        }
    }

    fun onSkipClick() {
        analytics.onAdditionalSkipClick()
        post(AdditionalOfferEvent.Close)
    }

    /**
     * As a getter, this builds a new logger on every read rather than storing one.
     */
    override val logger: ErrorLogger get() = createErrorLogger()
}
