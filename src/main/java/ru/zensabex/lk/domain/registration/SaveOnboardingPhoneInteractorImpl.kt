/*
 * Handles the phone entered during onboarding: sends a CRM step event, starts push subscription in
 * the background, updates the session id, then writes the phone into the stored registration form.
 * Dependencies default to appScope and Koin lookups, so the class can be built with no arguments.
 */
package ru.zensabex.lk.domain.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.interactor.SaveOnboardingPhoneInteractor
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.editable_form.setUnmaskedValue
import ru.zensabex.lk.appScope
import ru.zensabex.lk.domain.interactor.auth.UpdateSessionIdInteractor
import ru.zensabex.lk.domain.interactor.crm.GuestPushSubscribeInteractor
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.model.Crm
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationStep1EndEvent
import ru.zensabex.lk.domain.repository.FormRepository

class SaveOnboardingPhoneInteractorImpl(
  private val globalScope: CoroutineScope = appScope,
  private val formRepository: FormRepository = KoinJavaComponent.get(FormRepository::class.java, null),
  private val sendCrmEventInteractor: SendCrmEventInteractor = KoinJavaComponent.get(SendCrmEventInteractor::class.java, null),
  private val guestPushSubscribeInteractor: GuestPushSubscribeInteractor = KoinJavaComponent.get(GuestPushSubscribeInteractor::class.java, null),
  private val updateSessionIdInteractor: UpdateSessionIdInteractor = KoinJavaComponent.get(UpdateSessionIdInteractor::class.java, null)
) : SaveOnboardingPhoneInteractor {

  override suspend operator fun invoke(phone: MobilePhone) {
    // The CRM result, possibly null, goes on to the push subscription.
    val crm = sendCrmEventInteractor(RegistrationStep1EndEvent(phone))
    subscribePush(crm, phone)
    updateSessionIdInteractor(phone)
    setActualPhone(phone)
  }

  /**
   * Launched on the app-wide scope with Dispatchers.IO, so invoke does not wait for it and the
   * caller's scope does not cancel it.
   */
  private fun subscribePush(crm: Crm?, phone: MobilePhone) = globalScope.launch(Dispatchers.IO) {
    guestPushSubscribeInteractor.invoke(crm, phone)
  }

  private fun setActualPhone(phone: MobilePhone) {
    // Rebuilds the form with its phone field set to the unmasked phone string and saves it in
    // place of the stored form.
    val oldForm = formRepository.registrationForm
    formRepository.saveForm(
      oldForm.updateField(
        oldForm.phone setUnmaskedValue phone.toString()
      )
    )
  }

}
