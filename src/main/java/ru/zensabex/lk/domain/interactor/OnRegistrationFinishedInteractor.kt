/*
 * Resets locally kept registration data once registration is finished: it clears the user
 * preference store, saves newly built default address, payment and registration forms through the
 * form repository, and clears the passport scanner image repository.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.domain.model.registration.AddressForm
import ru.zensabex.lk.domain.model.registration.PaymentForm
import ru.zensabex.lk.domain.model.registration.RegistrationForm
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository

class OnRegistrationFinishedInteractor(
    private val storageSource: PreferencesHelper,
    private val formRepository: FormRepository,
    private val passportImageRepository: PassportImageRepository
) {

    operator fun invoke() {
        // preference store
        storageSource.clear()

        // form caches
        formRepository.saveForm(AddressForm())
        // All three form types are saved, so none of the form caches keeps data entered earlier.
        formRepository.saveForm(PaymentForm())
        formRepository.saveForm(RegistrationForm())

        // passport scanner images cache
        passportImageRepository.clear()
    }
}
