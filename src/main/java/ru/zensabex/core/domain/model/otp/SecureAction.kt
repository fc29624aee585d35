package ru.zensabex.core.domain.model.otp

import java.io.Serializable

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.client_operations.ForeignRequisites
import ru.zensabex.core.domain.model.client_operations.SaleAccountParams
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.client_operations.SaleInputParams
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.model.qualification.QualificationResendingResult
import ru.zensabex.core.domain.model.qualification.QualificationResult
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequisites
import ru.zensabex.core.domain.model.registration.RegistrationData
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.value_object.MobilePhone

/**
 * Every subtype is Java-serializable, so each property stored in one needs a serializable type at
 * runtime, or writing the action throws NotSerializableException.
 */
interface SecureAction : Serializable {

    /**
     * Only GuestBuyProduct supplies a phone; every other subtype returns null.
     */
    abstract val phone: MobilePhone?

    class ClientBuyProduct(
        val displayName: String,
        val id: ProductId,
        val type: EnlargedType,
        val isReplenish: Boolean,
        val purchaseRequisites: PurchaseRequisites?,
        val horizonPeriod: HorizonPeriod?,
        val source: PurchaseSource?,
        val amount: Money? = null,
        val files: PassportFiles? = null
    ) : SecureAction {

        // Builds a purchase from a presign product. Here purchaseRequisites is always null; use
        // the primary constructor to pass requisites.
        constructor(
            product: PresignProduct,
            isReplenish: Boolean,
            horizonPeriod: HorizonPeriod?,
            source: PurchaseSource?,
            amount: Money? = null,
            files: PassportFiles? = null
        ) : this(
            displayName = product.displayName,
            id = product.id,
            type = product.type,
            isReplenish = isReplenish,
            purchaseRequisites = null,
            horizonPeriod = horizonPeriod,
            source = source,
            amount = amount,
            files = files
        )

        // A getter with no backing field, so the phone is never stored or serialized for client
        // actions.
        override val phone: MobilePhone?
            get() = null
    }

    /**
     * Being a data class, equality and copy() cover only the constructor properties.
     * isAdditionalOffer sits in the body, so it is left out of equals and is recomputed when a
     * copy is made.
     */
    data class GuestBuyProduct(
        val jwt: JwtTokens,
        val firstPurchase: GuestOrder.Purchase?,
        val product: PresignProduct,
        val data: RegistrationData,
        val purchaseRequisites: PurchaseRequisites?,
        override val phone: MobilePhone,
        val publicOfficial: String?,
    ) : SecureAction {

        // An existing first purchase means this order is an additional offer
        val isAdditionalOffer = firstPurchase != null
    }

    class ClientSignProduct(
        val identifier: ProductId,
        val type: EnlargedType
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }

    class QualificationResending(
        val result: QualificationResendingResult
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }

    class Agreement(
        val token: String
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }

    class Qualification(
        val files: QualificationResult
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }

    class RiskProfile(
        val questionnaireId: String,
        val qualified: Boolean
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }

    class ClientSignProductForRiskProfile(
        val ads: FullAdsProduct,
        val questionnaireId: String
    ) : SecureAction {
        /**
         * identifier and type are read from ads once, at construction, and are stored as their own
         * fields.
         */
        val identifier = ads.identifier
        val type = ads.type

        override val phone: MobilePhone?
            get() = null
    }

    class ChangePersonData(
        val investor: Investor,
        val passportFiles: PassportFiles,
        val productsIds: List<SpecProductId>? = null,
        val requisites: SaleDestination? = null,
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }

    class SaleFund(
        val destination: SaleDestination,
        val saleConditions: SaleInputParams,
        val saleAccountParams: SaleAccountParams
    ) : SecureAction {

        /**
         * The display name is taken from the account params at construction, so later changes to
         * that product are not seen here.
         */
        val displayName = saleAccountParams.product.displayName

        override val phone: MobilePhone?
            get() = null
    }

    class SaleDu(
        val destination: SaleDestination,
        val source: ContractSource
    ) : SecureAction {

        /**
         * The name is read from the contract's product once, when the action is built.
         */
        val displayName = source.product.displayName

        override val phone: MobilePhone?
            get() = null
    }

    class DuExchange(
        val sourceContractId: Long,
        val targetStrategyId: Long,
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }

    class FundExchange(
        val amount: Double,
        val sourceFundId: Long,
        val sourceAccount: FundAccount,
        val targetFundId: Long,
        val targetAccount: FundAccount?,
        val files: PassportFiles? = null,
        val destination: SaleDestination? = null
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }

    class CollectionPurchase(
        val collection: ShortCollection,
        val source: PurchaseSource?,
        val files: PassportFiles? = null,
        val purchaseRequisites: PurchaseRequisites? = null
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }

    class SaleForeignDu(
        val contractId: Long,
        val identifier: ProductId,
        val type: EnlargedType,
        val foreignRequisites: ForeignRequisites,
        val currency: String
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }

    /**
     * Only the map's keys are kept, in the map's iteration order; the values are dropped and not
     * serialized with the action. An empty map gives an empty list.
     */
    class SignDocuments(bundles: Map<String, String>) : SecureAction {

        val bundleKeys: List<String> = bundles.keys.toList()

        override val phone: MobilePhone?
            get() = null
    }

    class IisOneClickDeduction(
        val destination: SaleDestination,
        val years: List<String>,
        val contractId: Long,
        val productName: String,
    ) : SecureAction {
        override val phone: MobilePhone?
            get() = null
    }
}
