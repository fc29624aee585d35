/*
 * Decides where registration goes after a product is chosen, based on whether the stored
 * registration and address forms can be skipped. It reads both forms from FormRepository, may save
 * the registration form with a new starting step, and then posts one RegNavigationEvent for
 * ObserveRegNavigator to turn into navigation. Each dependency is looked up through Koin when it
 * is not passed in.
 */
package ru.zensabex.lk.presentation.registration

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.lk.domain.model.registration.setStep
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.JwtRepository
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs
import ru.zensabex.lk.presentation.registration.form.Step
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs
import ru.zensabex.presentation.base.BaseViewModel

class RegNavigationViewModel(
    private val formRepository: FormRepository = KoinJavaComponent.get(FormRepository::class.java),
    private val jwtRepository: JwtRepository = KoinJavaComponent.get(JwtRepository::class.java),
    private val getRegistrationDataInteractor: GetRegDataInteractor = KoinJavaComponent.get(GetRegDataInteractor::class.java)
) : BaseViewModel<RegNavigationEvent>() {

    override val logger get() = createErrorLogger()

    fun navToReg(product: PresignProduct) {
        val form = formRepository.registrationForm
        val addressForm = formRepository.addressForm
        val regFormArgs = RegistrationArgs(product)
        when {
            // When both forms are skippable, the form screen is bypassed and payment opens
            // directly with tokens obtained from the registration data.
            form.isSkippable && addressForm.isSkippable ->
                post(RegNavigationEvent.To3Step(GuestPaymentArgs(product, getJwt())))
            // Only the address part is still needed, so the form is saved to start at Address
            // before the form screen event is posted.
            form.isSkippable -> {
                formRepository.saveForm(form.setStep(Step.Address))
                post(RegNavigationEvent.ToForm(regFormArgs))
            }
            else -> {
                // Anything not skippable restarts the form at Personal, again saved before the
                // event is posted.
                formRepository.saveForm(form.setStep(Step.Personal))
                post(RegNavigationEvent.ToForm(regFormArgs))
            }
        }

    }

    private fun getJwt(): JwtTokens {
        return jwtRepository.getTokens(getRegistrationDataInteractor())
    }
}
