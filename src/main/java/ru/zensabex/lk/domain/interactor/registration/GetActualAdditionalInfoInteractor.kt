/*
 * Builds registration additional info from the stored registration data. When auth reports a phone
 * that differs from the saved one, it writes that phone into the registration form, saves the form
 * and builds the info again.
 */
package ru.zensabex.lk.domain.interactor.registration

import ru.zensabex.core.domain.model.registration.RegistrationData
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.editable_form.setValue
import ru.zensabex.lk.domain.registration.RegAdditionalInfo
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.JwtRepository

class GetActualAdditionalInfoInteractor (
    private val formRepository: FormRepository,
    private val authRepository: AuthRepository,
    private val getRegDataInteractor: GetRegDataInteractor,
    private val jwtRepository: JwtRepository,
) {
    suspend operator fun invoke(): RegAdditionalInfo {
        val (info, phone) = createRegAdditionalInfo()
        val actualPhone = authRepository.getAccessTokenByJwt(info.jwt.restricted).phone
        // A null phone from auth leaves the saved data unchanged.
        if (actualPhone != null && actualPhone != phone) {
            with(formRepository) {
                val form = registrationForm
                saveForm(
                    form.updateField(form.phone.setValue(actualPhone.toString()))
                )
            }

            // Runs only after saveForm; only the info is returned and the phone is dropped.
            return createRegAdditionalInfo().first
        }

        return info
    }

    /**
     * Also returns the phone held in the data, so it can be compared with the phone from auth.
     */
    private fun createRegAdditionalInfo(): Pair<RegAdditionalInfo, MobilePhone> {
        val regData = getRegDataInteractor()
        val jwt = jwtRepository.getTokens(regData)

        return RegAdditionalInfo(jwt) to regData.phone
    }
}
