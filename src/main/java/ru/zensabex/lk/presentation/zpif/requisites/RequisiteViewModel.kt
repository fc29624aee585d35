/*
 * Drives the bank-requisites step of registration for a given product on top of the shared
 * requisite-selection view model. Construction reports the screen opening to analytics and sets
 * the step indicator. Both validation entry points send the account number, the product currency,
 * the bank BIC and the restricted JWT to the validation interactor on a background coroutine.
 * Results return to the main dispatcher: success either posts a next-step event or hands the bank
 * to the base class, while failure is logged and passed to the base class's error handling.
 */
package ru.zensabex.lk.presentation.zpif.requisites

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.lk.domain.interactor.payment.ValidateBankAccountInteractor
import ru.zensabex.lk.domain.registration.RegistrationStepCounter
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.select_requisites.domain.GetSavedRequisitesInteractor
import ru.zensabex.lk.select_requisites.domain.repository.BankRepository
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository
import ru.zensabex.lk.select_requisites.presentation.SavedRequisite
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteEvent
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Any dependency not passed in is resolved from Koin's global container during construction, so
 * Koin must already be started when this is created.
 */
class RequisiteViewModel(
    private val jwtTokens: JwtTokens,
    product: PresignProduct,
    amount: Money? = null,
    private val validateBankAccountInteractor: ValidateBankAccountInteractor =
        ValidateBankAccountInteractor(),
    private val authRepository: AuthRepository = get(AuthRepository::class.java),
    internal val regAnalytics: RegistrationFlow = get(RegistrationFlow::class.java),
    selectBankRequisiteAnalytics: ClientRequisitesAnalytics =
        ClientRequisitesAnalytics(get(BuyAnalyticsFlow::class.java)),
    formRepository: FormRepository = get(FormRepository::class.java),
) : SelectBankRequisiteViewModel(
    amount,
    selectBankRequisiteAnalytics,
    get(BaseViewModel.ErrorLogger.Builder::class.java),
    get(RequisitesRepository::class.java),
    get(InvestorInfoRepository::class.java),
    get(BankRepository::class.java),
    get(DataActualityRepository::class.java),
    get(GetSavedRequisitesInteractor::class.java),
) {

    /**
     * Read once from the product and sent with every bank-account validation.
     */
    private val currency = product.currency

    /**
     * Counts registration steps from the registration form, the address form and the product; init
     * passes its requisites step to the base class.
     */
    private val stepper = RegistrationStepCounter(
        formRepository.registrationForm,
        formRepository.addressForm,
        product
    )

    /**
     * Property initializers and init blocks run in declaration order, so stepper must stay
     * declared above this block.
     */
    init {
        regAnalytics.onRequisitesScreenOpen()
        setStepper(stepper.requisites())
    }

    /**
     * Overridden to return an empty SavedRequisite paired with null, so this screen starts without
     * previously saved requisites.
     */
    override suspend fun getSavedRequisites() = SavedRequisite() to null

    override fun validateBankAccount(paymentRequisite: PaymentRequisite) {
        launchIO(true) {
            // runCatching also catches coroutine cancellation, which is why the failure branch
            // returns early for CancellationException.
            runCatching {
                validateBankAccountInteractor(
                    paymentRequisite.personalAccount,
                    currency,
                    paymentRequisite.bank.bankBic,
                    jwtTokens.restricted
                )
            }.onSuccess {
                // On success, the event carries the chosen requisite together with the full name
                // held in the current state.
                viewModelScope.launch(Dispatchers.Main) {
                    post(
                        SelectBankRequisiteEvent.ToNextStep(
                            SaleDestination(paymentRequisite, state.fullName),
                        ),
                    )
                }
            }.onFailure { exception ->
                if (exception is CancellationException) return@launchIO
                // Only non-cancellation failures reach the log and the validation error shown
                // through the base class.
                logError(exception)
                viewModelScope.launch(Dispatchers.Main) {
                    onValidationError(exception)
                }
            }
        }
    }

    override fun validateFromSearch(bankRequisite: BankPaymentRequisite) {
        launchIO(true) {
        runCatching {
            // Here the account number is the text typed into state, while the BIC comes from the
            // bank picked in search.
            validateBankAccountInteractor(
                state.accountText,
                currency,
                bankRequisite.bankBic,
                jwtTokens.restricted
            )
        }.onSuccess {
            viewModelScope.launch(Dispatchers.Main) {
                // Along this path, the button-click analytics event is recorded only after
                // validation succeeds.
                regAnalytics.onRequisitesButtonClick()
                onValidationSuccess(bankRequisite)
            }
        }.onFailure { exception ->
            if (exception is CancellationException) return@launchIO
            logError(exception)
            viewModelScope.launch(Dispatchers.Main) {
                onValidationError(exception)
            }
        }
        }
    }

    /**
     * Looks up the access token with the restricted JWT and falls back to an empty string when it
     * has no full name.
     */
    override suspend fun getFullName(): String =
        authRepository.getAccessTokenByJwt(jwtTokens.restricted).fullName.orEmpty()
}
