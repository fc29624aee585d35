/*
 * Coordinates the second and third registration steps: it tracks which step is active and forwards
 * each user action to the child view model for that step. The public view state is rebuilt from
 * both children's states plus the internal step. The active step decides which action buttons are
 * shown, and the step counter is asked for the current step. Navigation events from either child
 * switch the step, which saves it into the registration form and activates the new child. The
 * starting step depends on whether the registration form is skippable.
 */
package ru.zensabex.lk.presentation.registration.form.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.repository.DisclaimersRepository
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.push.GetDeviceAddressInteractor
import ru.zensabex.lk.domain.model.registration.setStep
import ru.zensabex.lk.domain.registration.RegistrationStepCounter
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs
import ru.zensabex.lk.presentation.registration.form.RegistrationEvent
import ru.zensabex.lk.presentation.registration.form.Step
import ru.zensabex.passport_scanner.camera.ScanResult
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ComponentViewModel
import ru.zensabex.presentation.utils.delegate

/**
 *  View Model на 2 и 3 шаге регистрации
 */
class RegistrationViewModel(
    args: RegistrationArgs,
    private val formRepo: FormRepository = KoinJavaComponent.get(FormRepository::class.java),
    private val secondStepViewModel: SecondStepViewModel = SecondStepViewModel(formRepo),
    private val thirdStepViewModel: ThirdStepViewModel = ThirdStepViewModel(args, formRepo),
    private val getDeviceAddressInteractor: GetDeviceAddressInteractor =
        KoinJavaComponent.get(GetDeviceAddressInteractor::class.java),
    private var disclaimersRepository: DisclaimersRepository =
        KoinJavaComponent.get(DisclaimersRepository::class.java),
    private val analytics: RegistrationFlow = KoinJavaComponent.get(RegistrationFlow::class.java),
) : ComponentViewModel<RegistrationEvent>() {

    /**
     * Built once from the repository's forms and the product in the arguments; mergeStates queries
     * it with the current step each time the state is merged.
     */
    private val stepper = RegistrationStepCounter(
        regForm = formRepo.registrationForm,
        addressForm = formRepo.addressForm,
        product = args.product,
    )

    /**
     * Starts on Personal, so a skippable form reaches Address through switchStep in init, whose
     * equality guard lets that change through.
     */
    private val internalState =
        MutableLiveData(InternalState(Step.Personal))

    private var state by internalState.delegate()

    /**
     * Every merge takes the action buttons from the active step only. For example, while on
     * Personal, a change in the third step's state still produces a new RegistrationState, but
     * with the second step's buttons.
     */
    val viewState: LiveData<RegistrationState> = CombinedLiveData(
        secondStepViewModel.viewState,
        thirdStepViewModel.viewState,
        internalState,
    ) { secondState, thirdState, internalState ->
        mergeStates(secondState, thirdState, internalState)
    }

    init {
        // Both results are discarded here; the calls run only for their effects inside the
        // interactor and the repository.
        launchAndForget {
            getDeviceAddressInteractor.invoke()
            disclaimersRepository.getResidentDisclaimer()
        }

        // The children are registered before their events are observed and before either one is
        // activated below.
        this.registerSubViewModel(secondStepViewModel)
        this.registerSubViewModel(thirdStepViewModel)

        // Обрабатываем события у вьюмоделей детей
        secondStepViewModel.viewEvents.observeForever(::processNavigationByStep)
        // Both children feed the same handler; nothing in this class removes these observers.
        thirdStepViewModel.viewEvents.observeForever(::processNavigationByStep)

        // Если форму регистрации можно пропустить, стартуем сразу с 3 шага, иначе со 2
        if (formRepo.registrationForm.isSkippable) {
            // Here switchStep both saves the step and activates the third child.
            switchStep(Step.Address)
        } else {
            // switchStep(Step.Personal) would return early, because the state already holds
            // Personal, so the second child is activated directly.
            secondStepViewModel.onStepActive()
        }
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    private fun processNavigationByStep(event: RegistrationEvent) {
        // Any event other than the two step events is ignored here.
        when (event) {
            is RegistrationEvent.ToSecondStep -> switchStep(Step.Personal)

            is RegistrationEvent.ToThirdStep -> switchStep(Step.Address)

            else -> {
            }
        }
    }

    fun onEmptyMiddleNameConfirm() {
        secondStepViewModel.onEmptyMiddleNameConfirm()
    }

    fun onEditMiddleNameClick() {
        secondStepViewModel.onEditMiddleNameClick()
    }

    fun onScanClick() {
        secondStepViewModel.onScanClick()
    }

    fun onPassportScanComplete(result: ScanResult) {
        secondStepViewModel.onPassportScanComplete(result)
    }

    fun onAttachDocumentComplete() {
        secondStepViewModel.onAttachDocumentComplete()
    }

    fun onBack() {
        val currentStep = state.currentStep

        // Back is handled by the active child only; the other child never sees it.
        when (currentStep) {
            Step.Personal -> secondStepViewModel.onBack()

            Step.Address -> thirdStepViewModel.onBack()
        }
    }

    fun onActionClick() {
        val currentStep = state.currentStep
        when (currentStep) {
            Step.Personal -> secondStepViewModel.onActionClick()

            Step.Address -> thirdStepViewModel.onActionClick()
        }
    }

    /**
     * @see ThirdStepViewModel.onFormEditorClosed
     */
    fun onFormEditorClosed(formId: FormId, readyWasPressed: Boolean) {
        // On the Personal step a closed editor is ignored.
        if (state.currentStep == Step.Address) {
            thirdStepViewModel.onFormEditorClosed(formId, readyWasPressed)
        }
    }

    fun onRawAddressClick() {
        thirdStepViewModel.onRawAddressClick()
    }

    fun onFieldEditClick(field: Field) {
        // Analytics are sent before routing, whichever step is active.
        sendFieldEditAnalytics(field)

        when (state.currentStep) {
            Step.Personal -> secondStepViewModel.onFieldEditClick(field)

            Step.Address -> thirdStepViewModel.onFieldEditClick(field)

            else -> {
            }
        }
    }

    private fun sendFieldEditAnalytics(field: Field) {
        analytics.onFieldEditClick(field.id.value)
    }

    private fun mergeStates(
        secondState: SecondStepState,
        thirdState: ThirdStepState,
        internalState: InternalState,
    ): RegistrationState {
        val currentStep = internalState.currentStep
        // For example, on Address the buttons come from thirdState even though secondState is also
        // carried into the result.
        val actionState = when (currentStep) {
            Step.Personal -> secondState.actionState

            Step.Address -> thirdState.actionState
        }

        val pair = stepper.registration(currentStep)

        return RegistrationState(
            secondState,
            thirdState,
            pair,
            currentStep,
            actionState = actionState
        )
    }

    private fun switchStep(newStep: Step) {
        // The guard stops a repeated event for the active step from saving the form again and
        // re-activating its child.
        if (state.currentStep == newStep) return
        state = state.copy(currentStep = newStep)
        // The step is written into the registration form so that the repository keeps the active
        // step.
        formRepo.saveForm(formRepo.registrationForm.setStep(newStep))

        when (newStep) {
            Step.Personal -> secondStepViewModel.onStepActive()

            Step.Address -> thirdStepViewModel.onStepActive()
        }
    }

    fun onEmptyFlatConfirm() {
        thirdStepViewModel.onEmptyFlatConfirm()
    }

    fun onEditFlatClick() {
        thirdStepViewModel.onEditFlatClick()
    }

    /**
     * Wrapped in a data class so that copy can replace the step and give internalState a new value
     * to emit.
     */
    private data class InternalState(
        val currentStep: Step,
    )
}
