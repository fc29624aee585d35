/*
 * Events the risk-profile result screen can emit. The sealed class lets a when over them be
 * exhaustive. Each subclass carries only what its action needs: a disclaimer id, a PDF path, a
 * secure action for an OTP step, quest arguments, or the product, client product and purchase
 * request needed to buy.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.result

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs

sealed class RiskProfileResultViewEvent {
    class ShowDisclaimer(val id: DisclaimerId) : RiskProfileResultViewEvent()
    class ShowPdf(val path: String) : RiskProfileResultViewEvent()
    class ShowOtp(val action: SecureAction) : RiskProfileResultViewEvent()
    class NavigateToQuests(val args: RiskProfileQuestsArgs) : RiskProfileResultViewEvent()
    class NavigateToBuy(
        val product: FullAdsProduct,
        val shortClientProduct: ShortClientProduct,
        val request: PurchaseRequest
    ) : RiskProfileResultViewEvent()
    /**
     * Carries no data, so one object instance serves every emission.
     */
    object NavigateToSuccess : RiskProfileResultViewEvent()
}
