/*
 * Adapts the shared third-party authorization screen to the registration flow. The EsiaInput from
 * the navigation arguments goes both to the base class, through args, and to a fragment-scoped
 * view model. Back and browser events are handled here. A Close result is passed to the view
 * model, and each NavToForm event it emits is sent to the registration navigator. The navigator's
 * directions are then followed, popping the back stack to the onboarding phone screen.
 */
package ru.zensabex.lk.presentation.registrationV2.third_part

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions

import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.RegNavigationViewModel
import ru.zensabex.lk.presentation.registration.observeRegNavigator
import ru.zensabex.third_part_authorization.domain.EsiaInput
import ru.zensabex.third_part_authorization.presentation.auth.ThirdPartAuthorizationEvent
import ru.zensabex.third_part_authorization.presentation.auth.ThirdPartAuthorizationFragment
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.openBrowser

class RegThirdPartAuthorizationFragment : ThirdPartAuthorizationFragment() {

    /**
     * The navArgs delegate reads the arguments bundle on first access, so it must not be touched
     * before the fragment has arguments.
     */
    private val fragmentArgs: RegThirdPartAuthorizationFragmentArgs by navArgs()

    /**
     * Returns the same input the view model receives, so base-class logic and registration logic
     * share one EsiaInput.
     */
    override val args: EsiaInput
        get() = fragmentArgs.args.input

    // region vm
    private val regAuthViewModel by lazy {
        // The factory lambda runs only when this fragment has no stored view model yet, so a
        // recreated fragment keeps the existing instance and its state.
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                RegThirdPartAuthorizationViewModel(
                    fragmentArgs.args.input
                )
            }
        ).get(RegThirdPartAuthorizationViewModel::class.java)
    }

    private val regNavigator by lazy {
        // Scoped to this fragment, so this navigator is not shared with other registration
        // screens.
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                RegNavigationViewModel()
            }
        ).get(RegNavigationViewModel::class.java)
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        regAuthViewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            onEvent(event)
        }
        observeBase(regAuthViewModel)
        observeRegNavigator(regNavigator) { navDirections ->
            navDirections.nav(
                navOptions {
                    // popUpTo is not inclusive, so the onboarding phone screen stays on the stack
                    // while everything above it is removed.
                    popUpTo(R.id.OnboardingPhoneFragment)
                }
            )
        }
    }

    // region event handling
    private fun onEvent(event: RegThirdPartAuthorizationViewEvent) {
        // Any other event type is ignored.
        if (event is RegThirdPartAuthorizationViewEvent.NavToForm) {
            regNavigator.navToReg(event.product)
        }
    }

    override fun processEvent(event: ThirdPartAuthorizationEvent) {
        when (event) {
            is ThirdPartAuthorizationEvent.Return -> onBack()

            is ThirdPartAuthorizationEvent.OpenBrowser -> {
                openBrowser(event.uri)
            }

            is ThirdPartAuthorizationEvent.Close -> {
                regAuthViewModel.onGetResult(event.result)
            }
        }
    }
    // endregion
}
