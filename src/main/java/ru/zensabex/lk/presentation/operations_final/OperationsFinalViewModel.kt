/*
 * Drives the screen shown after a finished collection purchase, replenishment or exchange. Title
 * and info text are derived from args once, at construction. Three background loads then decide
 * whether to offer an autopayment, show an AB banner, or show a referral sheet. Each load either
 * writes a flag into the single view state or posts an event, always from a coroutine on
 * Dispatchers.Main. Done and close taps go through one routing step: open the additional purchase,
 * open the autopayment dialog, or go to details.
 */
package ru.zensabex.lk.presentation.operations_final

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.AutopaymentsRepository
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.presentation.operations_final.analytics.OperationFinalFlow
import ru.zensabex.lk.referral.domain.intetactor.ShowReferralBottomInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

/**
 * Collaborators default to Koin lookups, so only args must be supplied; dataActualityRepository is
 * used only in init and is not kept as a field.
 */
class OperationsFinalViewModel(
    private val args: OperationsFinalArgs,
    private val errorLogger: ErrorLogger.Builder = get(ErrorLogger.Builder::class.java),
    private val autopaymentsRepository: AutopaymentsRepository = get(AutopaymentsRepository::class.java),
    dataActualityRepository: DataActualityRepository = get(DataActualityRepository::class.java),
    private val getABAccountStatusInteractor: GetABAccountStatusInteractor = get(GetABAccountStatusInteractor::class.java),
    private val analytics: OperationFinalFlow = get(OperationFinalFlow::class.java),
    private val scopeStrategy: ScopeStrategy = get(ScopeStrategy::class.java),
    private val showReferralBottomInteractor: ShowReferralBottomInteractor = get(ShowReferralBottomInteractor::class.java)
) : BaseViewModel<OperationsFinalEvent>() {

    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    /**
     * Title and info are computed here once and never recomputed; later loads only change flags on
     * this state through copy.
     */
    private val _viewState = NotNullMutableLiveData(
        OperationsFinalViewState(
            args = args,
            title = getOperationTitle(args),
            info = getOperationDescription(args),
        ),
    )
    val viewState: LiveData<OperationsFinalViewState> = _viewState
    private var state by _viewState.delegate()

    /**
     * Runs after _viewState and state are initialised, which sendAnalytics needs because it reads
     * state. The three loads are independent, so their results can arrive in any order.
     */
    init {
        sendAnalytics(args)
        dataActualityRepository.onOperationSuccess()
        loadAutopaymentOffer()
        loadAb()
        loadReferralBottom()
    }

    /**
     * The pair from getInfoDescription becomes the event's two arguments; for args matched by its
     * else branch, both are empty strings.
     */
    fun onInfoClicked() {
        with(getInfoDescription(args)) {
            post(OperationsFinalEvent.ShowInfo(first, second))
        }
    }

    fun onDoneClicked() {
        analytics.doneClicked(args)
        checkAdditionalOrBack()
    }

    /**
     * Uses the same routing as onDoneClicked but sends no done analytics event.
     */
    fun onCloseClicked() {
        checkAdditionalOrBack()
    }

    fun onDisclaimerClicked() {
        analytics.disclaimerClicked(args)
        post(OperationsFinalEvent.ShowDisclaimer(args.disclaimerId))
    }

    fun onAbBannerClick() {
        post(OperationsFinalEvent.ShowAbInfo)
    }

    private fun checkAdditionalOrBack() {
        // A Replenish whose additional purchase is an Offer always opens that purchase, before any
        // autopayment check.
        val args = args
        if (
            args is OperationsFinalArgs.Replenish &&
            args.additionalPurchase is ClientAdditionalPurchase.Offer
        ) {
            with(args) {
                post(
                    OperationsFinalEvent.ShowAdditionalPurchase(
                        order = order,
                        paymentMethod = paymentMethod,
                        ordersId = ordersId,
                        additionalPurchase = (additionalPurchase as ClientAdditionalPurchase.Offer),
                    ),
                )
            }
        } else if (this.args is OperationsFinalArgs.Replenish && state.autopaymentAvailable) {
            post(
                OperationsFinalEvent.ShowAutopaymentDialog(
                    args = with((this.args as OperationsFinalArgs.Replenish).order) {
                        AutopaymentArgs.NewFromAdsId(
                            specProductId = orderItem.specId,
                            requestId = request.id,
                        )
                    },
                    identifier = (this.args as OperationsFinalArgs.Replenish).order.orderItem.identifier,
                ),
            )
        } else {
            // Every other case goes to details, including all args that are not Replenish.
            post(OperationsFinalEvent.GoToDetails)
        }
    }

    private fun loadAb() = launchIO {
        // A thrown exception leaves showAbBanner unchanged; only a successful call rewrites it, so
        // any status other than UnsignedZensaBexAgreement hides the banner.
        runCatching { getABAccountStatusInteractor() }.let { result ->
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    // the interactor answers null while the account's status is unknown: no banner then
                    val status = result.getOrNull()
                    state = state.copy(
                        showAbBanner = status == ABAccountStatus.UnsignedZensaBexAgreement,
                    )
                }
            }
        }
    }

    private fun sendAnalytics(args: OperationsFinalArgs) {
        launchAndForget {
            // The state is read inside the launched block, so the value sent is whatever state
            // holds when the block runs.
            analytics.screenShowed(args, state.isClientOfferPurchase)
        }
    }

    private fun loadAutopaymentOffer() = launchIO {
        runCatching { isAutopaymentAvailable() }.let { result ->
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    // The non-null assertion holds because isAutopaymentAvailable returns a
                    // non-null Boolean and this branch runs only on success.
                    val isAvailable = result.getOrNull()!!
                    state = state.copy(
                        autopaymentAvailable = isAvailable,
                    )
                }
            }
        }
    }

    // Autopayment is offered only when none exists yet for the replenished product
    private suspend fun isAutopaymentAvailable(): Boolean {
        val args = args

        // Any one of three conditions returns false early: args is not Replenish, the ordered item
        // does not allow autopayment, or the AUTOPAYMENTS_WRITE scope is unavailable.
        if (
            args !is OperationsFinalArgs.Replenish ||
            !args.order.orderItem.isAutopaymentAvailable ||
            !scopeStrategy.scopeIsAvailable(ScopeType.AUTOPAYMENTS_WRITE)
        ) {
            return false
        }

        // A failed fetch gives false. Example: autopayments for spec ids A and B, with the ordered
        // item's spec id C, give true; an empty list also gives true; a list containing C gives
        // false.
        return runCatching { autopaymentsRepository.getAutopayments() }
            .getOrNull()
            ?.none { it.specProductId == (this.args as OperationsFinalArgs.Replenish).order.orderItem.specId }
            ?: false
    }

    private fun getInfoDescription(args: OperationsFinalArgs) = when (args) {
        is OperationsFinalArgs.CollectionBuy -> {
            getCollectionPopUp(args.order.orderItems.map { it.type })
        }

        is OperationsFinalArgs.Replenish -> {
            // A First additional purchase makes the pop-up describe both products together, ahead
            // of the PIF or DU replenish texts.
            val firstItem = args.additionalPurchase as? ClientAdditionalPurchase.First
            when {
                firstItem != null -> getCollectionPopUp(
                    types = listOf(
                        firstItem.type,
                        args.order.orderItem.type,
                    ),
                )

                args.order.orderItem.type.isPif -> {
                    LL.final_product_pif_replenish_bottom_title to
                            LL.final_product_pif_replenish_bottom_content
                }

                else -> {
                    LL.final_product_du_replenish_bottom_title to
                            LL.final_product_du_replenish_bottom_content
                }
            }
        }

        is OperationsFinalArgs.PifExchange -> {
            LL.final_product_pif_exchange_bottom_title to
                    LL.final_product_pif_exchange_bottom_content
        }

        is OperationsFinalArgs.DuExchange -> {
            LL.final_product_iis_exchange_bottom_title to
                    LL.final_product_du_exchange_bottom_content
        }

        else -> "" to ""
    }

    private fun getOperationTitle(args: OperationsFinalArgs) = when (args) {
        is OperationsFinalArgs.CollectionBuy -> {
            if (args.paymentMethod is PaymentMethod.Requisite) {
                LL.final_package_purchase_offline_title
            } else {
                LL.final_package_purchase_online_title
            }
        }

        is OperationsFinalArgs.Replenish -> {
            val firstItem = args.additionalPurchase as? ClientAdditionalPurchase.First
            // setOfNotNull drops a missing method on the first item. Example: main payment by card
            // and first item by Requisite make isRequisite true, so a First purchase gets the
            // offline title.
            val methods = setOfNotNull(args.paymentMethod, firstItem?.method)
            val isRequisite = methods.any { it is PaymentMethod.Requisite }

            when {
                firstItem != null && !isRequisite -> LL.final_package_purchase_online_title
                firstItem != null -> LL.final_package_purchase_offline_title
                // Without a first item, a Requisite payment takes precedence over product type, so
                // a PIF paid by requisites gets the requisite title.
                isRequisite -> LL.final_product_requisite_replenish_title
                args.order.orderItem.type.isPif -> LL.final_product_pif_replenish_title
                else -> LL.final_product_du_replenish_title
            }
        }

        is OperationsFinalArgs.PifExchange -> LL.final_product_pif_exchange_title

        is OperationsFinalArgs.DuExchange -> LL.final_product_iis_exchange_title
    }

    private fun getOperationDescription(args: OperationsFinalArgs) = when (args) {
        is OperationsFinalArgs.CollectionBuy -> {
            getCollectionDescription(types = args.order.orderItems.map { it.type }.toSet())
        }

        is OperationsFinalArgs.Replenish -> {
            val firstItem = args.additionalPurchase as? ClientAdditionalPurchase.First
            when {
                // Both product types go into a set, so two items of the same type count once.
                firstItem != null -> getCollectionDescription(
                    types = setOf(
                        firstItem.type,
                        args.order.orderItem.type,
                    ),
                )

                args.order.orderItem.type.isPif -> {
                    LL.final_product_pif_replenish_info
                }

                else -> {
                    LL.final_product_du_replenish_info
                }
            }
        }

        is OperationsFinalArgs.PifExchange -> LL.final_product_pif_exchange_info

        is OperationsFinalArgs.DuExchange -> LL.final_product_iis_exchange_info
    }

    /**
     * The List and Set variants both reduce the types to two flags, hasPif and hasDu, so neither
     * order nor duplicates change the result.
     */
    private fun getCollectionPopUp(types: List<EnlargedType>) = getCollectionPopUp(
        hasPif = types.any { it.isPif },
        hasDu = types.any { it.isDu },
    )

    private fun getCollectionDescription(types: Set<EnlargedType>) = getCollectionDescription(
        hasPif = types.any { it.isPif },
        hasDu = types.any { it.isDu },
    )

    private fun loadReferralBottom() {
        launchIO {
            // identifier is null for every args type other than Replenish, and it is still passed
            // to showBottom.
            val identifier = (args as? OperationsFinalArgs.Replenish)?.order?.orderItem?.identifier
            val result = runCatching { showReferralBottomInteractor.showBottom(identifier) }
            viewModelScope.launch(Dispatchers.Main) {
                // The sheet is shown only when the call neither threw nor returned null; failures
                // are dropped without any event.
                if (result.isSuccess && result.getOrNull() != null) {
                    post(
                        OperationsFinalEvent.ShowReferralBottom,
                    )
                }
            }
        }
    }
}
