/*
 * Serializable result types returned by a code-confirmed action. The objects mark outcomes that
 * carry no data. The classes carry a success flag, an order, a request, deduction entries or
 * signing data.
 */
package ru.zensabex.core.domain.model.otp

import java.io.Serializable

import ru.zensabex.core.domain.model.document.SignDocumentResult
import ru.zensabex.core.domain.model.product.DeductionInfo
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.PurchaseRequest

/**
 * Feature packages add their own results beside the ones nested here.
 */
interface OtpResult : Serializable {
    /**
     * Objects are singletons, so callers can match them by identity or with is, without reading
     * fields.
     */
    object QualificationResult : OtpResult

    object RiskProfileResult : OtpResult

    class SignDocumentsResult(
        val result: SignDocumentResult,
    ) : OtpResult

    /**
     * Failure is reported through success being false rather than through a different result type.
     */
    class FundExchangeResult(
        val success: Boolean,
    ) : OtpResult

    class DuExchangeResult(
        val success: Boolean,
    ) : OtpResult

    class ProductSellResult(
        val success: Boolean,
    ) : OtpResult

    object ProNoticeSubscribeResult : OtpResult

    object ProNoticeChangeTariffResult : OtpResult

    /**
     * Carries a ClientOrder.Collection, while ClientSinglePurchaseResult below carries a
     * ClientOrder.Single.
     */
    class Purchase(
        val order: ClientOrder.Collection,
    ) : OtpResult

    class IisOneClickDeductionResult(
        val requests: List<DeductionInfo>,
    ) : OtpResult

    class ClientSignProductResult(
        val request: PurchaseRequest,
    ) : OtpResult

    class AgreementSignResult constructor(
        val success: Boolean,
    ) : OtpResult

    class ClientSinglePurchaseResult(
        val order: ClientOrder.Single,
    ) : OtpResult

    class GuestBuyProductResult(
        val order: GuestOrder,
    ) : OtpResult

    object ChangePersonDataResult : OtpResult
}
