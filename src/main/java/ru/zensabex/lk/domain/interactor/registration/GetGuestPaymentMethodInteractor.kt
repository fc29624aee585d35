/*
 * Builds the ordered list of payment methods offered to a guest during registration. The
 * configured registration order decides which methods are tried and in what sequence. A Google Pay
 * entry needs a merchant id for the request, and an SBP entry needs the product type to allow it
 * plus a non-empty bank list. Entries that are unsupported or unavailable are dropped, and a new
 * card is added at the end.
 */
package ru.zensabex.lk.domain.interactor.registration

import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PaymentMethodConfig
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.GetSbpInteractor
import ru.zensabex.lk.domain.interactor.payment.GetMerchantIdInteractor
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetGuestPaymentMethodInteractor(
    private val configProvider: ConfigProvider,
    private val getMerchantIdInteractor: GetMerchantIdInteractor,
    private val featureToggler: FeatureToggler,
    private val sbpInteractor: GetSbpInteractor,
) {
    suspend operator fun invoke(purchaseRequest: PurchaseRequest): List<PaymentMethod> {
        val config = configProvider.get()

        // mapNotNull keeps the configured order and drops nulls, so a config of [SBP, GOOGLE_PAY]
        // with no SBP banks yields [GooglePay, NewCard]; repeated config entries produce repeated
        // methods.
        val paymentMethods = config.regPaymentMethodsOrder.mapNotNull {
            when (it) {
                PaymentMethodConfig.GOOGLE_PAY -> {
                    getGooglePayMethod(purchaseRequest.id)
                }
                PaymentMethodConfig.SBP -> {
                    getSbpMethod(purchaseRequest.id.type)
                }
                else -> {
                    // Config values other than GOOGLE_PAY and SBP are not offered in this flow.
                    null
                }
            }
        }

        // A new card is always offered last
        return paymentMethods + PaymentMethod.NewCard
    }

    private suspend fun getGooglePayMethod(id: RequestIdentifier): PaymentMethod.GooglePay? {
        // Without a merchant id for this request, Google Pay is skipped.
        val merchantId = getMerchantIdInteractor(id) ?: return null

        return PaymentMethod.GooglePay(merchantId = merchantId)
    }

    private suspend fun getSbpMethod(type: ProductType): PaymentMethod.SBP? {
        // Checked first so the bank lookup is not called when SBP is unavailable for the product.
        if (isSbpAvailable(type).not()) return null

        val banks = sbpInteractor()
        return if (banks.isNotEmpty()) {
            PaymentMethod.SBP(apps = banks)
        } else {
            null
        }
    }

    private suspend fun isSbpAvailable(productType: ProductType): Boolean {
        return when (productType) {
            // Fund products never get SBP here, and Du depends on the SBP_DU_UNAUTH toggle; the
            // when has no else, so a new product type must be handled here to compile.
            ProductType.Fund -> {
                false
            }
            ProductType.Du -> {
                featureToggler.isEnabled(Feature.SBP_DU_UNAUTH)
            }
        }
    }
}
