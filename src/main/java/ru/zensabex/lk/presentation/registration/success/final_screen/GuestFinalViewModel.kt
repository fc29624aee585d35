/*
 * Drives the final screen shown after a guest purchase and registration, exposing the bought items
 * together with a pincode-login flag and emitting one-off SuccessEvents. On construction it
 * reports analytics, runs the registration-finished interactor and, unless the order is itself an
 * additional offer, fetches a follow-up offer in the background using the stored registration
 * data. The login button signs in with the refresh token held in AuthCredentialRepository and then
 * posts ShowAuthZone, while the text link picks an info sheet from the purchase mix.
 */
package ru.zensabex.lk.presentation.registration.success.final_screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.Credentials
import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.GuestOrder.Purchase
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.lk.LL
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.SimpleAuthFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.LoginInteractor
import ru.zensabex.lk.domain.interactor.OnRegistrationFinishedInteractor
import ru.zensabex.lk.domain.interactor.registration.GetAdditionalOfferInteractor
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData

class GuestFinalViewModel(
    private val args: RegSuccessArgs,
    onRegFinishedInteractor: OnRegistrationFinishedInteractor =
        KoinJavaComponent.get(OnRegistrationFinishedInteractor::class.java),
    private val getAdditionalOfferInteractor: GetAdditionalOfferInteractor =
        KoinJavaComponent.get(GetAdditionalOfferInteractor::class.java),
    private val analytics: GuestBuyAnalyticsFlow = KoinJavaComponent.get(GuestBuyAnalyticsFlow::class.java),
    private val simpleAuthAnalytics: SimpleAuthFlow = KoinJavaComponent.get(SimpleAuthFlow::class.java),
    private val loginInteractor: LoginInteractor = LoginInteractor(),
    private val storage: AuthCredentialRepository = KoinJavaComponent.get(AuthCredentialRepository::class.java),
    getRegistrationDataInteractor: GetRegDataInteractor = KoinJavaComponent.get(GetRegDataInteractor::class.java)
) : BaseViewModel<SuccessEvent>() {

    /**
     * Null for an additional-offer order, which makes loadAdditionalOffer return early, so no
     * further offer is requested on top of one; it must be declared before the init block, which
     * reads it.
     */
    private val data =
        if (args.order.isAdditionalOffer) null else getRegistrationDataInteractor.invoke()

    /**
     * Set once here and never updated afterwards, so onTextClick always sees the list built at
     * construction.
     */
    private val _viewState =
        NotNullMutableLiveData(
            getPurchasesInfo(args.order) to storage.isPincodeAuthAvailable()
        )

    /**
     * Observers are not notified again when an equal pair is set.
     */
    val viewState: LiveData<Pair<List<Purchase>, Boolean>> = _viewState.distinctUntilChanged()

    init {
        simpleAuthAnalytics.onFinishSimpleAuth()
        analytics.onRegistrationSuccess(args.order.isAdditionalOffer)
        onRegFinishedInteractor()
        loadAdditionalOffer()
    }

    /**
     * Calls createErrorLogger on every access instead of caching the result.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * Only navigates to the personal account; unlike onLoginClicked, it performs no sign-in.
     */
    fun onGoToLoginFormClicked() {
        analytics.onFinalScreenLoginClick(args.order.isAdditionalOffer)
        post(SuccessEvent.ShowPersonalAccount)
    }

    fun onLoginClicked() {
        simpleAuthAnalytics.onLoginSimpleAuth()
        analytics.onFinalScreenLoginClick(args.order.isAdditionalOffer)
        launchIO(showProgress = true) {
            // A missing stored refresh token makes the !! throw inside runCatching, so it ends up
            // as a failed result rather than a crash.
            val loginResult = runCatching {
                loginInteractor(
                    Credentials.Pincode(
                        token = RefreshToken(storage.getRefreshToken()!!)
                    )
                )
            }

            loginResult.onCompleteUI { post(SuccessEvent.ShowAuthZone) }
        }
    }

    private fun loadAdditionalOffer() {
        val data = data ?: return

        launchIO(showProgress = true) {
            val offerResult =
                runCatching { getAdditionalOfferInteractor(args.order, args.paymentType, data) }
            // Posting runs on the main dispatcher in viewModelScope, so it is cancelled along with
            // the view model.
            viewModelScope.launch(Dispatchers.Main) {
                // A failed lookup yields null here and posts nothing.
                offerResult.getOrNull()
                    ?.takeIf { offerResult.isSuccess }
                    ?.let { (content, product) ->
                        post(SuccessEvent.ShowAdditionalOffer(content, product))
                    }
            }
        }
    }

    fun onTextClick() {
        // Branch order matters: single-item cases are checked before the all-funds and
        // all-strategies cases. For example, one fund gives the pif replenish texts, two funds
        // give the only-funds popup, and a fund plus a strategy falls through to the combo popup.
        val (title, content) = when {
            _viewState.value.first.size == 1 && _viewState.value.first.all { it.type.isPif } ->
                LL.final_product_pif_replenish_bottom_title to LL.final_product_pif_replenish_bottom_content

            _viewState.value.first.size == 1 && _viewState.value.first.all { !it.type.isPif } ->
                LL.final_product_du_replenish_bottom_title to LL.final_product_du_replenish_bottom_content

            _viewState.value.first.all { it.type.isPif } ->
                LL.final_package_purchase_only_funds_popup_title to LL.final_package_purchase_only_funds_popup_text

            _viewState.value.first.all { !it.type.isPif } ->
                LL.final_package_purchase_only_strategies_popup_title to LL.final_package_purchase_only_strategies_popup_text

            else -> LL.final_package_purchase_combo_popup_title to LL.final_package_purchase_combo_popup_text
        }
        post(SuccessEvent.ShowInfoBottomSheet(title, content))
    }

    private fun getPurchasesInfo(order: GuestOrder): List<Purchase> {
        val purchase = Purchase(
            displayName = order.orderItem.displayName,
            type = order.orderItem.type,
            id = order.orderItem.identifier,
            paymentType = args.paymentType,
            money = order.orderItem.money,
            image = order.orderItem.image
        )
        // The earlier purchase, if any, comes first, followed by the current item, so the list
        // always has one or two entries.
        return listOfNotNull(order.firstPurchase, purchase)
    }
}
