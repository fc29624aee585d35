/*
 * Defines the closed set of destinations a navigator can be asked to open, each as a subtype of
 * one sealed, Java-serializable root. Screens needing no input are singleton objects. Screens
 * needing input are classes holding an argument bundle or domain values as read-only properties
 * set at construction. Related destinations are grouped under nested sealed classes, so a handler
 * can match a whole group with one `is` check or branch over its members. Because every subtype is
 * declared here, an exhaustive `when` over the root or a group must be updated whenever a
 * destination is added or removed.
 */
package ru.zensabex.lk.navigation

import java.io.Serializable

import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.iad.IadParamsArgs
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseOperation
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.lk.navigation.args.AlfaWealthGroupArgs
import ru.zensabex.lk.navigation.args.AlfaWealthMainArgs
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.args.DfaProductsArgs
import ru.zensabex.lk.navigation.args.DividendCalendarArgs
import ru.zensabex.lk.navigation.args.DuSelectReasonArgs
import ru.zensabex.lk.navigation.args.EducationCourseArgs
import ru.zensabex.lk.navigation.args.EducationLessonsListArgs
import ru.zensabex.lk.navigation.args.FaqAnswerArgs
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs
import ru.zensabex.lk.navigation.args.IadArgs
import ru.zensabex.lk.navigation.args.IpoDetailArgs
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.navigation.args.PositionFundDetailsArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.args.PromotionDetailArgs
import ru.zensabex.lk.navigation.args.ReportsListArgs
import ru.zensabex.lk.navigation.args.SellFundArgs
import ru.zensabex.lk.navigation.args.SettingsMainArgs
import ru.zensabex.lk.navigation.args.ShowcaseAllProductsArgs
import ru.zensabex.lk.navigation.args.SpecialSuggestionArgs
import ru.zensabex.lk.navigation.args.exchange.DuExchangeConfirmationArgs
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeConfirmationArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeDestinationArgs
import ru.zensabex.lk.navigation.directions.RiskProfileDirections

/**
 * Being sealed, no subtype can be declared outside this module and package, which is what makes an
 * exhaustive `when` over it possible. Implementing Serializable marks every destination as
 * serializable, but serialization succeeds only if each stored property type is serializable too.
 */
sealed class NavigationScreen : Serializable {

    object ABAccountInfo : NavigationScreen()

    class ABAccountRegistration(val questionnaireLink: String?) : NavigationScreen()

    class ABAccountShowcase(val account: ABAccount) : NavigationScreen()

    class ABAccountSuccess(val accounts: List<ABAccount>) : NavigationScreen()

    class AboutIisInfo(val showButton: Boolean) : NavigationScreen()

    /**
     * Groups the four wealth screens; only AllOffers takes no input, and each of the others
     * carries its own argument type.
     */
    sealed class AlfaWealth : NavigationScreen() {
        class Showcase(val args: AlfaWealthMainArgs) : AlfaWealth()
        object AllOffers : AlfaWealth()
        class OfferDetail(val args: AlfaWealthDetailArgs) : AlfaWealth()
        class GroupDetail(val args: AlfaWealthGroupArgs) : AlfaWealth()
    }

    /**
     * Holds up to three selected files in separate nullable slots rather than a list, so a
     * destination may arrive with any slot empty.
     */
    class AttachDocs(
        val type: DocumentsType,
        val file1: FileSelected?,
        val file2: FileSelected?,
        val file3: FileSelected?,
    ) : NavigationScreen() {
        /**
         * Spreads a PassportFiles bundle across the three slots. With files left at its default of
         * null, every slot becomes null, so AttachDocs(type) opens the screen with nothing
         * attached. For example, a bundle whose file1 is set and whose other two files are null
         * yields file1 filled and file2 and file3 null.
         */
        constructor(type: DocumentsType, files: PassportFiles? = null) : this(
            type = type,
            file1 = files?.file1,
            file2 = files?.file2,
            file3 = files?.file3,
        )
    }

    class Autopayment(val args: AutopaymentArgs) : NavigationScreen()

    object CapitalGuide : NavigationScreen()

    object Chat : NavigationScreen()

    class ClientProductDetails(val args: ClientProductDetailArgs) : NavigationScreen()

    object DfaAgreement : NavigationScreen()

    class DfaDetail(val args: DfaProductsArgs) : NavigationScreen()

    object DfaError : NavigationScreen()

    object DfaShowcase : NavigationScreen()

    class DividendCalendar(val args: DividendCalendarArgs) : NavigationScreen()

    class Education(val args: EducationCourseArgs) : NavigationScreen()

    class EducationLessons(val args: EducationLessonsListArgs) : NavigationScreen()

    /**
     * Splits exchange into a destination step and a confirmation step for each of two product
     * kinds. Each step is typed by its own argument class, so one cannot be passed where the other
     * is expected.
     */
    sealed class Exchange : NavigationScreen() {
        class DuDestination(val args: DuExchangeDestinationArgs) : Exchange()
        class DuConfirmation(val args: DuExchangeConfirmationArgs) : Exchange()
        class FundDestination(val args: FundExchangeDestinationArgs) : Exchange()
        class FundConfirmation(val args: FundExchangeConfirmationArgs) : Exchange()
    }

    class Faq(val args: FaqAnswerArgs) : NavigationScreen()

    /**
     * Takes the same argument type as Autopayment and adds the product identifier alongside it.
     */
    class FinalAutopaymentOffer(val args: AutopaymentArgs, val id: ProductId) :
        NavigationScreen()

    class FinalEasyBuy(val args: FinalEasyBuyArgs) : NavigationScreen()

    /**
     * The nested Chat here is a different object from the top-level Chat, so a `when` must name
     * Guest.Chat explicitly to tell them apart.
     */
    sealed class Guest : NavigationScreen() {
        object Onboarding : Guest()
        object Chat : Guest()
        object RegMethodPicker : Guest()
    }

    /**
     * requisites defaults to null, so callers that have only the parameter arguments can omit it.
     */
    class IAD(val args: IadParamsArgs, val requisites: IadArgs? = null): NavigationScreen()

    object IadRequisites : NavigationScreen()

    object IduDetail : NavigationScreen()

    class IpoDetail(
        val args: IpoDetailArgs
    ) : NavigationScreen()

    class NewsDetails(val args: NewsDetailsArgs) : NavigationScreen()

    object Notifications : NavigationScreen()

    class OperationFinal(val args: OperationsFinalArgs) : NavigationScreen()

    class PositionDu(val args: PositionDetailsArgs) : NavigationScreen()

    class PositionFund(val args: PositionFundDetailsArgs) : NavigationScreen()

    /**
     * Each variant starts the purchase from a different source: a product not yet owned, an owned
     * client product, a collection, collection requisites, or an existing operation. Optional
     * values default to null, so callers pass only what they already have.
     */
    sealed class Payment : NavigationScreen() {
        /**
         * additionalPurchase is typed to the First subtype, so the compiler rejects any other kind
         * of additional purchase here.
         */
        class Buy(
            val product: PresignProduct,
            val fundPassportRequired: Boolean,
            val source: PurchaseSource? = null,
            val additionalPurchase: ClientAdditionalPurchase.First? = null,
        ) : Payment()

        /**
         * purchaseRequest, source and amount are each optional and independent, so any combination
         * of them is accepted, including none.
         */
        class Replenish(
            val product: ShortClientProduct,
            val purchaseRequest: PurchaseRequest? = null,
            val source: PurchaseSource? = null,
            val amount: Money? = null,
        ) : Payment()

        class Collection(
            val collection: ShortCollection,
            val source: PurchaseSource? = null,
        ) : Payment()

        /**
         * Unlike Collection, this variant carries passport files instead of a purchase source.
         */
        class CollectionRequisites(
            val collection: ShortCollection,
            val files: PassportFiles? = null,
        ) : Payment()

        class ByOperation(
            val operation: PurchaseOperation,
            val source: PurchaseSource? = null,
            val amount: Money? = null
        ) : Payment()
    }

    /**
     * Declared as data objects, so these two get generated toString, equals and hashCode, unlike
     * the plain objects elsewhere in this hierarchy.
     */
    sealed class ProNotice : NavigationScreen() {
        data object Main : ProNotice()

        data object Benefits : ProNotice()
    }

    class PromotionDetails(val args: PromotionDetailArgs) : NavigationScreen()

    object Referral : NavigationScreen()

    object ReferralBottom : NavigationScreen()

    /**
     * Main needs no input, while ReportsList requires its argument bundle.
     */
    sealed class Reports : NavigationScreen() {
        object Main : Reports()

        class ReportsList(val args: ReportsListArgs) : Reports()
    }

    object Research : NavigationScreen()

    class RiskProfile(val args: RiskProfileDirections) : NavigationScreen()

    class SaleFund(val args: SellFundArgs) : NavigationScreen()

    object Qualification : NavigationScreen()

    object Rebalance : NavigationScreen()

    class SellDu(val args: DuSelectReasonArgs) : NavigationScreen()

    class Settings(val args: SettingsMainArgs) : NavigationScreen()

    object SettingsProfile : NavigationScreen()

    class ShowcaseAllProducts(val args: ShowcaseAllProductsArgs) : NavigationScreen()

    class ShowcaseDetails(val args: ProductDetailsArgs) : NavigationScreen()

    class SpecialSuggestion(val args: SpecialSuggestionArgs) : NavigationScreen()

    /**
     * Identifies the survey only by a numeric id, with no argument bundle.
     */
    class Survey(val id: Long) : NavigationScreen()

    /**
     * The domain type is written fully qualified because this nested class shares its simple name,
     * and an import of it would be shadowed inside the hierarchy.
     */
    class SurveyFinal(val data: ru.zensabex.core.domain.model.survey.SurveyFinal, val id: Long) : NavigationScreen()
}
