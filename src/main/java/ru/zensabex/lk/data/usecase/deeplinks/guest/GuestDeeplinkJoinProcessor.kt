/*
 * Turns a deeplink into a guest-screen outcome. invoke first checks the feature gate through
 * FeatureDeeplinkProcessor and throws a DeeplinkProcessorException if it fails. preProcess then
 * stores any registration product id and picks the outcome. Dependencies default to Koin lookups,
 * so a test can pass its own.
 */
package ru.zensabex.lk.data.usecase.deeplinks.guest

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.lk.data.usecase.deeplinks.FeatureDeeplinkProcessor
import ru.zensabex.lk.data.usecase.deeplinks.exception.errorDeeplink
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.toggler.FeatureToggler

class GuestDeeplinkJoinProcessor(
    private val featureToggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java, null),
    private val featureDeeplinkProcessor: FeatureDeeplinkProcessor =
        FeatureDeeplinkProcessor(featureToggler),
    private val authStorage: AuthCredentialRepository =
        KoinJavaComponent.get(AuthCredentialRepository::class.java, null),
    private val registrationRepository: RegistrationRepository =
        KoinJavaComponent.get(RegistrationRepository::class.java, null)
) {

    private fun isUserLogged() = authStorage.isPincodeAuthAvailable()

    suspend operator fun invoke(deeplinkAction: DeeplinkAction): GuestDeeplinkProcessed? {
        // A false gate ends here by throwing, and preProcess never runs.
        if(!featureDeeplinkProcessor(deeplinkAction)) errorDeeplink("for deeplink $deeplinkAction feature is not available")

        return preProcess(deeplinkAction)
    }

    private fun preProcess(action: DeeplinkAction): GuestDeeplinkProcessed? {
        val isRegistrationProduct = action is DeeplinkAction.Registration
        // The id is stored before the outcome is chosen, so the repository keeps it even when the
        // user is logged in.
        if (isRegistrationProduct) {
            registrationRepository.registrationProduct = (action as DeeplinkAction.Registration).id
        }

        return when {
            // A logged-in user gets Login for every action except Registration, so the store and
            // rate branches below are reached only by guests.
            isUserLogged() -> {
                if (isRegistrationProduct) GuestDeeplinkProcessed.Registration
                else GuestDeeplinkProcessed.Login
            }
            isRegistrationProduct -> GuestDeeplinkProcessed.Registration
            action is DeeplinkAction.GooglePlayRate -> GuestDeeplinkProcessed.GooglePlayRate
            action is DeeplinkAction.ShowGoogleStore -> GuestDeeplinkProcessed.ShowGoogleStore
            else -> null
        }
    }
}
