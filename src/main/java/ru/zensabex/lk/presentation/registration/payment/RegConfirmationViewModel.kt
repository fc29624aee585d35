/*
 * Runs the confirmation step of guest registration: it mirrors the payment form from the form
 * repository into a single LiveData state, lets the buy action through only when that form is
 * valid, and routes the user to OTP, to password or PIN setup, or to payment. Every state write
 * passes through a delegate that recomputes isActionEnabled, so the field and the form never
 * disagree. Once OTP succeeds, the order is kept in successOrder, and later buy clicks and payment
 * retries skip OTP and go straight to credential setup. Work on IO coroutines reports back by
 * launching on the Main dispatcher before touching state or posting events.
 */
package ru.zensabex.lk.presentation.registration.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.repository.DisclaimersRepository
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.getSelectorVariant
import ru.zensabex.lk.LL
import ru.zensabex.lk.analytics.flow.FormEditorFlow
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.lk.analytics.flow.SimpleAuthFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.crm.SendCrmAndPushSubscribeInteractor
import ru.zensabex.lk.domain.interactor.registration.GetActiveIisInteractor
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.lk.domain.interactor.registration.GetSimpleAuthInteractor
import ru.zensabex.lk.domain.interactor.registration.SimpleAuth
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationStep5EndEvent
import ru.zensabex.lk.domain.model.registration.PaymentForm
import ru.zensabex.lk.domain.registration.RegistrationStepCounter
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.JwtRepository
import ru.zensabex.lk.presentation.pincode.create.PinCreateDestination
import ru.zensabex.lk.presentation.pincode.create.PinCreateDestination.MainScreen
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationViewEvent.CreatePassword
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationViewEvent.EditForm
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationViewEvent.SetPincode
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationViewEvent.ShowPdfAgreement
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationViewEvent.ShowPublicFacesBottom
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationViewEvent.ToOtp
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationViewEvent.Warning
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationViewEvent.YouHaveIis
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Each dependency defaults to a Koin lookup through get, so callers such as tests can pass their
 * own instances instead.
 */
class RegConfirmationViewModel(
    args: GuestPaymentArgs,
    private val disclaimersRepository: DisclaimersRepository = get(DisclaimersRepository::class.java),
    private val analytics: GuestBuyAnalyticsFlow = get(GuestBuyAnalyticsFlow::class.java),
    internal val formRepository: FormRepository = get(FormRepository::class.java),
    private val jwtRepository: JwtRepository = get(JwtRepository::class.java),
    private val getRegistrationDataInteractor: GetRegDataInteractor = get(GetRegDataInteractor::class.java),
    private val regAnalytics: RegistrationFlow = get(RegistrationFlow::class.java),
    private val getActiveIisInteractor: GetActiveIisInteractor = get(GetActiveIisInteractor::class.java),
    private val sendCrmAndPushSubscribeInteractor: SendCrmAndPushSubscribeInteractor = get(SendCrmAndPushSubscribeInteractor::class.java),
    internal val simpleAuthAnalytics: SimpleAuthFlow = get(SimpleAuthFlow::class.java),
    private val formEditorFlow: FormEditorFlow = get(FormEditorFlow::class.java),
    private val config: ConfigProvider = get(ConfigProvider::class.java),
    private val getSimpleAuthInteractor: GetSimpleAuthInteractor = get(GetSimpleAuthInteractor::class.java)
) : BaseViewModel<RegConfirmationViewEvent>() {

    /**
     * Built once from the forms as they are at construction; only beforeOtpScreen is read, and
     * only for the initial state.
     */
    private val stepper = RegistrationStepCounter(
        regForm = formRepository.registrationForm,
        addressForm = formRepository.addressForm,
        product = args.product
    )

    /**
     * isFullSkippable is true only when both the registration form and the address form are
     * skippable.
     */
    @Suppress("RemoveRedundantQualifierName")
    private val _viewState = NotNullMutableLiveData(
        RegConfirmationViewState(
            args = args,
            stepper = stepper.beforeOtpScreen(),
            method = formRepository.registrationForm.source,
            isFullSkippable = formRepository.registrationForm.isSkippable && formRepository.addressForm.isSkippable
        )
    )

    /**
     * Consecutive states that compare equal are not re-emitted to observers.
     */
    @Suppress("RemoveRedundantQualifierName")
    val viewState: LiveData<RegConfirmationViewState> = _viewState.distinctUntilChanged()

    // Every written state gets its action flag recomputed from the form validity
    internal var state by _viewState.delegate { it.copy(isActionEnabled = it.isValid()) }

    /**
     * Null until onOtpSuccess; a non-null value means OTP has already passed, and navigateToOtpOr
     * and onRetryAction then resume from this order.
     */
    private var successOrder: GuestOrder? = null

    /**
     * The getter calls createErrorLogger on every access instead of caching the result.
     */
    override val logger get() = createErrorLogger()

    init {
        // The flag passed to analytics is true when the saved INN is not valid.
        regAnalytics.onForthStepShow(!formRepository.paymentForm.inn.isValid())
        // Runs as long as viewModelScope lives; each emitted payment form replaces the state's
        // form, which also refreshes isActionEnabled. The cast relies on the Payment stream
        // emitting PaymentForm.
        viewModelScope.launch {
            formRepository
                .getFormsStream(FormId.Payment)
                .collect { form -> state = state.setForm(form as PaymentForm) }
        }
    }

    /**
     * Only a retry of PaymentError resumes credential setup, and only when an order was already
     * stored; other actions get the base handling alone.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        if (action is PaymentError) successOrder?.let { navigateToPasswordOr(it) }
    }

    fun onPersonalDataChanged(isChanged: Boolean) {
        // An unchanged result is ignored; otherwise the tokens are refreshed first so that the IIS
        // lookup in checkIIsOrPay uses the new jwt.
        if (!isChanged) return
        updateJwt()
        checkIIsOrPay()
    }

    fun onAgreementUpdated(isApplied: Boolean) {
        regAnalytics.onPaymentFieldClick("EdoAgreement")
        state = state.copy(agreement = isApplied)
    }

    fun onOtpSuccess(result: OtpResult.GuestBuyProductResult) {
        // Stored before navigating so that a failed payment can be retried without going through
        // OTP again.
        successOrder = result.order
        navigateToPasswordOr(result.order)
    }

    fun onAgreementOfficialPersonUpdatedNew(isApplied: Boolean) {
        val form = state.form.copy(isOfficialPerson = isApplied)
        state = state.setForm(form)
        regAnalytics.onPaymentFieldClick("isOfficialPerson")
        // The form is written to state before it is saved; the stream collector may later set the
        // same form a second time.
        formRepository.saveForm(form)
    }

    fun onOfficialPersonClicked() {
        // If officialPerson has no selector variant, nothing is posted and no analytics event is
        // sent.
        state.form.officialPerson.getSelectorVariant()
            ?.let { variant ->
                regAnalytics.onPaymentFieldClick("officialPerson")
                post(ShowPublicFacesBottom(variant, SelectorVariant.entries))
            }
    }

    fun onNewPublicFacesSelected(new: SelectorVariant) {
        // Only the value of the officialPerson field changes; what gets saved is the form read
        // back after the delegate write.
        state = state.copy(form = state.form.updateField(state.form.officialPerson.copy(value = new.value)))
        formRepository.saveForm(state.form)
    }

    fun onAgreementUsaUpdated(isApplied: Boolean) {
        state = state.copy(agreementUsa = isApplied)
        regAnalytics.onPaymentFieldClick("agreementUsa")
        // Only unchecking loads the resident disclaimer. A failure is dropped silently, and on
        // success the warning is posted from Main.
        if (!isApplied) launchIO {
            runCatching { disclaimersRepository.getResidentDisclaimer() }
                .onSuccess { viewModelScope.launch(Dispatchers.Main) { post(Warning(it)) } }
        }
    }

    fun onShowEdoAgreement() {
        post(ShowPdfAgreement(LL.registration_edo_agreement))
    }

    fun onBuyClicked() {
        checkIIsOrPay()
    }

    fun onEditField(id: FieldId) {
        regAnalytics.onFieldEditClick(id.value)
        openFormEditor(state.form, id)
    }

    private fun updateJwt() {
        val tokens = jwtRepository.getTokens(getRegistrationDataInteractor())
        state = state.copy(jwt = tokens)
    }

    private fun checkIIsOrPay() {
        // Analytics receives the first invalid field, or null when the form is valid.
        regAnalytics.onForthStepButtonClick(state.form.getFirstInvalidField())
        // When the action is disabled, the field error is reported, the error is flashed and
        // nothing is navigated.
        if (!state.isActionEnabled) {
            state.form.getFirstInvalidField()?.let(formEditorFlow::onFieldError)
            showError()
            return
        }
        val product = state.product
        // Products whose type is not isIis go straight to the OTP flow without any lookup.
        if (!product.type.isIis) return toNextStep(product)
        launchIO(showProgress = true) {
            // A stored activeIis is reused. A null result is stored as null, so the interactor is
            // called again on the next click. A failure only ends the progress.
            runCatching { state.activeIis ?: getActiveIisInteractor(state.jwt) }
                .onSuccess { request ->
                    viewModelScope.launch(Dispatchers.Main) {
                        state = state.copy(activeIis = request)
                        when {
                            request == null -> toNextStep(state.product)
                            // Example: if product.id is "A" and the found request's
                            // second.identifier is also "A", the user is sent to replenish that
                            // order; a different id shows YouHaveIis instead.
                            request.second.identifier == product.id -> showReplenish(request.first)
                            else -> post(YouHaveIis(request.second))
                        }
                    }
                }
        }
    }

    /**
     * Sets the error flag, then clears it 500 ms later. Because the two states differ, observers
     * see both changes; each call starts its own reset.
     */
    private fun showError() {
        state = state.updateError(true)
        viewModelScope.launch {
            delay(timeMillis = 500)
            state = state.updateError(false)
        }
    }

    internal fun toNextStep(product: PresignProduct) {
        // The form is saved first so that later screens read the latest values.
        formRepository.saveForm(state.form)
        analytics.onMoveToOtp()
        regAnalytics.onForthStepActionClick()
        navigateToOtpOr(product)
    }

    private fun navigateToOtpOr(product: PresignProduct) {
        // After a successful OTP the user goes to credential setup; otherwise a ToOtp event is
        // posted with an action built from the product and the registration data.
        successOrder?.let(::navigateToPasswordOr) ?: post(
            event = ToOtp(state.getOtpAction(product, getRegistrationDataInteractor()))
        )
    }

    /**
     * Runs on IO with progress shown. The CRM event's result is ignored, and a null simple-auth
     * result throws inside runCatching. The destination is MainScreen(true) when the config
     * enables registration without payment, and payment confirmation otherwise.
     */
    private fun navigateToPasswordOr(order: GuestOrder) = launchIO(showProgress = true) {
        runCatching {
            sendEvent(order)
            val (auth, token) = getSimpleAuthInteractor(order.jwt)!!
            val destination: PinCreateDestination = if (config.get().registrationWithoutPayment) MainScreen(true)
            else PinCreateDestination.Payment(PaymentConfirmationArgs(order, state.bankRequisite))
            when (auth) {
                SimpleAuth.PASSWORD -> CreatePassword(order.jwt, destination)
                SimpleAuth.PIN_CODE -> SetPincode(token.value, destination)
            }
        }.let { result ->
            viewModelScope.launch(Dispatchers.Main) {
                // A successful event is posted. A null result or any failure falls back to
                // onCredentialsInstalled, which posts the Payment event directly. Analytics fires
                // in both branches.
                if (result.isSuccess) result.getOrNull()
                    .also { simpleAuthAnalytics.onSimpleAuthStartTest() }
                    ?.let { post(it) }
                    ?: onCredentialsInstalled(order)
                else {
                    simpleAuthAnalytics.onSimpleAuthStartTest()
                    onCredentialsInstalled(order)
                }
            }
        }
    }

    /**
     * Failures are swallowed, and the returned Boolean is not used by navigateToPasswordOr.
     */
    private suspend fun sendEvent(order: GuestOrder) = runCatching {
        sendCrmAndPushSubscribeInteractor(
            RegistrationStep5EndEvent(orderItem = order.orderItem),
            order.jwt.common
        )
    }.isSuccess

    /**
     * If no field matches activeFieldId, the first field is used instead; an empty field list
     * makes first() throw.
     */
    private fun openFormEditor(form: PaymentForm, activeFieldId: FieldId) {
        post(
            event = EditForm(
                formId = form.id,
                active = form.fields
                    .firstOrNull { it.id == activeFieldId }
                    ?: form.fields.first()
            )
        )
    }

    fun onReplenish() {
        // Does nothing until an IIS lookup has stored activeIis.
        state.activeIis?.first?.let(::showReplenish)
    }

    internal fun onCredentialsInstalled(order: GuestOrder) {
        post(RegConfirmationViewEvent.Payment(order, state.bankRequisite))
    }

    internal fun showReplenish(request: OrderItem) {
        // Builds a single order from the existing request and sends it to payment with the state's
        // bank requisites.
        val order = state.getSingleOrder(request)
        post(RegConfirmationViewEvent.Payment(order, state.bankRequisite))
    }
}
