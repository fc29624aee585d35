/*
 * Gathers everything a payment screen needs to buy or top up a fund or a strategy contract. invoke
 * first resolves product info, a purchase request and an effective replenish flag through getFund
 * or getContract, which throw RequestSignRequired when no request is available. It then checks the
 * IIS deduction, works out currencies and default amounts, and asks for a Yandex promo. Banner,
 * tariff and current balance load in async children of one coroutineScope while payment methods
 * and the active method are fetched, and the results are packed into Data.
 */
package ru.zensabex.lk.domain.interactor

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.ProductStatus
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.registration.OrderItemPrototype
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.model.registration.toOrderItem
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.data.autopayments.domain.interactor.GetScopedBindingsInteractor
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.lk.domain.exeption.FullIisException
import ru.zensabex.lk.domain.interactor.payment.GetDefaultAmountsInteractor
import ru.zensabex.lk.domain.interactor.payment.GetPurchaseCurrenciesInteractor
import ru.zensabex.lk.domain.interactor.payment.GetYandexPromoInteractor
import ru.zensabex.lk.domain.model.deduction.Deduction
import ru.zensabex.lk.domain.payment.PaymentAmountLimit
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.lk.domain.repository.PaymentRepository
import ru.zensabex.lk.domain.repository.PurchaseRepository
import ru.zensabex.lk.domain.repository.TariffRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class ProductPaymentInteractor(
    private val fundDocumentRepository: FundDocumentRepository,
    private val purchaseRepository: PurchaseRepository,
    private val contractsRepository: ClientContractsRepository,
    private val getPurchaseBannerInteractor: GetPurchaseBannerInteractor,
    private val getPaymentMethodInteractor: GetPaymentMethodInteractor,
    private val bindingsInteractor: GetScopedBindingsInteractor,
    private val paymentRepository: PaymentRepository,
    private val getPurchaseCurrenciesInteractor: GetPurchaseCurrenciesInteractor,
    private val getDefaultAmountsInteractor: GetDefaultAmountsInteractor,
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
    private val tariffRepository: TariffRepository,
    private val dashboardRepository: DashboardRepository,
    private val adsRepository: AdsRepository,
    private val toggler: FeatureToggler,
    private val bindingRepository: BindingsRepository,
    private val getYandexPromoInteractor: GetYandexPromoInteractor,
) {
    /**
     * @param purchaseRequest - если null, то для фонда ищет реквест, если не находит выкидывается runtime исключение
     */
    suspend operator fun invoke(
        id: ProductId,
        purchaseRequest: PurchaseRequest?,
        isReplenish: Boolean,
        amount: Money?,
        activeMethod: PaymentMethod? = null,
    ): Data = coroutineScope {

        // The third value is the effective replenish flag: for funds it is true whenever a request
        // is found, whatever isReplenish was; for strategies it comes from the contract status. An
        // id that is neither a fund nor a strategy ends in error, which throws
        // IllegalStateException.
        val (productInfo, request, replenish) = when {
            id.isFund -> getFund(id.requireFundId, purchaseRequest, isReplenish)
            id.isStrategy -> getContract(id.requireStrategyId, purchaseRequest)
            else -> error("интересно как ты тут оказался")
        }

        val product = SpecProductId.from(id, request)
        val type = productInfo.type

        val iisDeduction = getIisDeduction(request, type)
        // A deduction reported as full stops the flow with FullIisException for the contract; a
        // null deduction passes.
        if (iisDeduction != null && iisDeduction.isFull) {
            throw FullIisException(request.id.requireContractId)
        }

        // Uses the resolved replenish rather than the caller's isReplenish, so a fund with an
        // existing request always takes minReplenishAmounts.
        val minAmounts = if (replenish) {
            productInfo.minReplenishAmounts
        } else {
            productInfo.minAmounts
        }

        // The currency of totalManagerAmount becomes Data.currency, and the amount itself goes
        // into the order item.
        val (totalManagerAmount, currencies) = getPurchaseCurrenciesInteractor(
            amount = amount,
            minAmounts = minAmounts,
            acquiringEnabled = productInfo.acquiringEnabled,
            productCurrency = productInfo.currency,
            type = type,
        )

        val defaultAmounts = getDefaultAmountsInteractor(
            product = productInfo,
            money = amount,
            isReplenish = replenish,
            currencies = currencies,
        )

        // The promo is looked up with the RUB default amount, or 0.0 when defaultAmounts has no
        // RUB key; for example, {USD: 100.0} gives 0.0.
        val yandexPromo = getYandexPromoInteractor(
            productId = id,
            amount = defaultAmounts[Currency.RUB] ?: 0.0,
        )

        val yandexCashback = yandexPromo?.first
        val yandexBanner = yandexPromo?.second

        // The regular banner is loaded only when the promo has no Yandex banner; otherwise
        // Data.banner stays null.
        val bannerDeferred = if (yandexBanner == null) {
            async { getBanner(productInfo.identifier, replenish) }
        } else {
            null
        }

        // The safe cast keeps only fund tariffs; any other tariff subtype becomes null.
        val tariffsDeferred = async { tariffRepository.getTariff(productInfo.identifier) as? ProductTariffs.FundTariffs }
        // Runs on the current coroutine while the async children started above work in parallel.
        val methods = getPaymentMethodInteractor(request.id, false, productInfo.acquiringEnabled, productInfo.identifier)

        val currentBalanceDeferred = async { getCurrentBalance(product, replenish) }

        // A method passed in by the caller takes priority over the one worked out from payment
        // history.
        val method = activeMethod ?: getActiveMethod(methods)
        val paymentAmountLimit = PaymentAmountLimit(minAmounts, iisDeduction)

        // The awaits happen here; if any async child fails, coroutineScope cancels the others and
        // rethrows.
        return@coroutineScope Data(
            orderItemPrototype = OrderItemPrototype(productInfo.toOrderItem(request, totalManagerAmount, replenish)),
            selectedMethod = method,
            banner = bannerDeferred?.await(),
            amountLimit = paymentAmountLimit,
            methods = methods,
            replenish = replenish,
            yandexBanner = yandexBanner,
            yandexCashback = yandexCashback,
            tariff = tariffsDeferred.await(),
            balance = currentBalanceDeferred.await(),
            currency = totalManagerAmount.currency,
            coloredImage = productInfo.imageColored,
            currencies = currencies,
            defaultAmounts = defaultAmounts
        )
    }

    /**
     * Starts from the last used method. When that is NewCard and the list offers a Binding, the
     * first scoped binding replaces it; when bindingsInteractor returns nothing, NewCard is kept.
     */
    private suspend fun getActiveMethod(
        methods: List<PaymentMethod>,
    ): PaymentMethod? {
        // Clears the bindings repository cache before the lookups below.
        bindingRepository.clearCache()
        val method = paymentRepository.getLastPaymentMethod(methods)
        return when (method) {
            is PaymentMethod.NewCard -> {
                if (methods.any { it is PaymentMethod.Binding }) {
                    val binding = bindingsInteractor().firstOrNull()
                    if (binding != null) {
                        PaymentMethod.Binding(binding)
                    } else {
                        method
                    }
                } else {
                    method
                }
            }
            else -> method
        }
    }

    /**
     * Only a replenishment shows a balance: the net asset value of the product on the day
     * dashboard. The result is null when the product or its indicators are missing.
     */
    private suspend fun getCurrentBalance(
        id: SpecProductId,
        isReplenish: Boolean,
    ): Money? {
        return if (isReplenish) {
            val dashboard = getDayDashboardInteractor()
            val product = dashboard.findProductOrNull(id)
            product?.indicators?.netAssetValue
        } else {
            null
        }
    }

    /**
     * Loads a deduction only for IIS products while the IIS_TYPE_3 feature is off; a request
     * without a contract id also gives null.
     */
    private suspend fun getIisDeduction(
        request: PurchaseRequest,
        type: EnlargedType,
    ): Deduction? {
        return if (type.isIis && !toggler.isEnabled(Feature.IIS_TYPE_3)) {
            val contractId = request.id.contractId ?: return null
            contractsRepository.getDeduction(contractId)
        } else {
            null
        }
    }

    private suspend fun getBanner(id: ProductId, isReplenish: Boolean): PurchaseBanner? {
        return getPurchaseBannerInteractor(
            isReplenish = isReplenish,
            isGuestZone = false,
            productId = id,
        )
    }

    /**
     * Result of invoke: methods and the selected method, the order prototype, the amount limit,
     * both banners and the cashback, currencies with their default amounts, and the optional
     * balance, image and fund tariff.
     */
    class Data(
        val selectedMethod: PaymentMethod?,
        val orderItemPrototype: OrderItemPrototype,
        val methods: List<PaymentMethod>,
        val replenish: Boolean,
        val currency: Currency,
        val defaultAmounts: Map<Currency, Double>,
        val amountLimit: PaymentAmountLimit,
        val banner: PurchaseBanner?,
        val yandexBanner: PurchaseBanner?,
        val yandexCashback: Long?,
        val currencies: List<Currency>,
        val balance: Money?,
        val coloredImage: ColoredImage?,
        val tariff: ProductTariffs.FundTariffs?,
    )

    /**
     * A contract counts as a replenishment only in the Normal, NormalWithOperation or
     * PendingWithMoney status; any other status means a first purchase.
     */
    private fun isContractReplenish(info: ClientProductInfo.ContractInfo): Boolean {
        return info.productStatus in listOf(ProductStatus.Normal, ProductStatus.NormalWithOperation, ProductStatus.PendingWithMoney)
    }

    /**
     * @return [ClientProductInfo], [PurchaseRequest](могут получить реквест с бэкенда, если параметр request = null),
     * [Boolean] значение, которое указывает пополнение это или нет.
     */
    private suspend fun getFund(
        id: FundId,
        request: PurchaseRequest?,
        isReplenish: Boolean,
    ): Triple<ClientProductInfo, PurchaseRequest, Boolean> {
        // The fund info is fetched first because its identifier is needed to find a stored
        // request.
        val fundInfo = dashboardRepository.getFundInfo(id.value)
        // A request passed in by the caller wins; otherwise the repository is asked for one by the
        // fund identifier.
        val purchaseRequest = request ?: purchaseRepository.getRequest(fundInfo.identifier)
        return if (purchaseRequest != null) {
            Triple(fundInfo, purchaseRequest, true)
        } else {
            // This branch always ends in RequestSignRequired; the documents flag is passed along
            // to whoever catches it.
            val isDocumentsRequired = fundDocumentRepository.isDocumentsRequiredForReplenish(fundInfo.fund.id.value)
            val presignProduct = PresignProduct(
                id = fundInfo.fund.productId,
                displayName = fundInfo.fund.displayName,
                minAmounts = if (isReplenish) {
                    fundInfo.fund.replenishMinAmounts
                } else {
                    fundInfo.minAmounts
                },
                type = fundInfo.type,
                currency = fundInfo.currency,
                false,
            )
            throw RequestSignRequired(presignProduct, isReplenish, isDocumentsRequired)
        }
    }

    private suspend fun getContract(
        strategyId: StrategyId,
        request: PurchaseRequest?,
    ): Triple<ClientProductInfo, PurchaseRequest, Boolean> {
        // A strategy without a request cannot go on: a short product from adsRepository is wrapped
        // for signing, and the replenish flag is false.
        if (request == null) {
            val shortPresignProduct = adsRepository.getShortProduct(ProductId.strategy(strategyId))
            throw RequestSignRequired(PresignProduct(shortPresignProduct), false)
        }
        // The contract id is taken from the request, so a strategy request has to carry one.
        val contractId = SpecProductId.Contract(request.id.requireContractId)
        val contractInfo = dashboardRepository.getContractInfo(contractId.requireContractId.value)
        // The caller's request is returned unchanged, paired with the contract info and the
        // replenish flag derived from its status.
        return Triple(contractInfo, request, isContractReplenish(contractInfo))
    }
}
