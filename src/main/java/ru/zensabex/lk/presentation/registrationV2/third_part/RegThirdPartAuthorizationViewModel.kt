/*
 * Handles the outcome of a third-party authorization step during registration, with onGetResult
 * choosing a handler from the EsiaInput given at construction and ignoring the change-phone input.
 * Each handler shows an error message for any result other than RegistrationSuccess. On success it
 * fills the registration and payment forms from the returned person info with a helper specific to
 * that flow, and saves each form to FormRepository. Only after the forms are saved does
 * withProduct fetch the registration product in the background and post a NavToForm event that
 * carries it.
 */
package ru.zensabex.lk.presentation.registrationV2.third_part

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationStep2GosuslugiSuccessEvent
import ru.zensabex.lk.domain.registration.GetRegProductInteractor
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.utils.fillFormsByAlfaId
import ru.zensabex.lk.domain.utils.fillFormsByDigital
import ru.zensabex.lk.domain.utils.fillForms
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.third_part_authorization.domain.EsiaInput
import ru.zensabex.third_part_authorization.domain.EsiaResult

/**
 * Only input has to be supplied, because every other dependency defaults to a Koin lookup and can
 * also be passed in directly.
 */
class RegThirdPartAuthorizationViewModel(
    private val input: EsiaInput,
    private val analytics: RegistrationFlow = get(RegistrationFlow::class.java),
    private val sendCrmEventInteractor: SilentSendCrmEventInteractor = get(SilentSendCrmEventInteractor::class.java),
    private val formRepo: FormRepository = get(FormRepository::class.java),
    private val getRegProductInteractor: GetRegProductInteractor = get(GetRegProductInteractor::class.java),
) : BaseViewModel<RegThirdPartAuthorizationViewEvent>() {
    /**
     * The getter calls createErrorLogger on every access instead of keeping one instance.
     */
    override val logger: ErrorLogger get() = createErrorLogger()

    fun onGetResult(result: EsiaResult) {
        when (input) {
            is EsiaInput.ChangePhone -> Unit
            EsiaInput.AlfaIdRegistration -> onAlfaIdResult(result)
            EsiaInput.DigitalProfile -> onDigitalResult(result)
            EsiaInput.EsiaRegistration -> onEsiaResult(result)
        }
    }

    private fun onDigitalResult(result: EsiaResult) {
        // Analytics gets the result before the success check, so both failed and successful
        // outcomes are reported.
        analytics.onDigitalResult(result)
        if (result !is EsiaResult.RegistrationSuccess) {
            return showErrorMessage(R.string.esia_error)
        }
        val regForm = formRepo.registrationForm
        val paymentData = formRepo.paymentForm

        val forms = result.info.fillFormsByDigital(regForm, paymentData)
        forms.forEach(formRepo::saveForm)

        withProduct { RegThirdPartAuthorizationViewEvent.NavToForm(it) }
    }

    private fun onEsiaResult(result: EsiaResult) {
        analytics.onEsiaResult(result)
        if (result !is EsiaResult.RegistrationSuccess) {
            return showErrorMessage(R.string.esia_error)
        }
        val regForm = formRepo.registrationForm
        val paymentData = formRepo.paymentForm

        // The CRM event is sent only when isTrusted is set, but the forms are filled and saved
        // either way.
        if (result.info.isTrusted) {
            sendCrm(result.info)
        }

        val forms = result.info.fillForms(regForm, paymentData)
        forms.forEach(formRepo::saveForm)

        withProduct { RegThirdPartAuthorizationViewEvent.NavToForm(it) }
    }

    private fun onAlfaIdResult(result: EsiaResult) {
        if (result !is EsiaResult.RegistrationSuccess) {
            // In the Alfa ID flow, analytics hears only about failures.
            analytics.onAlfaIdError()
            return showErrorMessage(R.string.alfa_id_error)
        }
        val regForm = formRepo.registrationForm
        val paymentData = formRepo.paymentForm

        val forms = result.info.fillFormsByAlfaId(regForm, paymentData)
        forms.forEach(formRepo::saveForm)

        withProduct { RegThirdPartAuthorizationViewEvent.NavToForm(it) }
    }

    private fun sendCrm(info: PersonInfo) {
        sendCrmEventInteractor(RegistrationStep2GosuslugiSuccessEvent(info))
    }

    private fun withProduct(eventBuilder: (PresignProduct) -> RegThirdPartAuthorizationViewEvent) {
        launchIO(showProgress = true) {
            // runCatching also catches cancellation, which is why the error branch below filters
            // it out.
            val result = kotlin.runCatching {
                getRegProductInteractor()
            }
            // Only a success posts an event, and it does so on the main dispatcher. A failure
            // leaves this coroutine with nothing to do.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { post(eventBuilder.invoke(it)) }
            }
            val error = result.exceptionOrNull()
            // Cancellation is neither logged nor shown, so any other failure ends in a log entry
            // plus a generic error message on the main thread.
            if(error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.exceptionOrNull() != null) {
                        showErrorMessage()
                    }
                }
            }
        }
    }
}
