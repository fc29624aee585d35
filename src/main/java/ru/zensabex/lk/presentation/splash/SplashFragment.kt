/*
 * Shows the splash title and turns each SplashEvent from its view model into one navigateAll call
 * that fills an ordered list of directions. The view model is built from the launching intent's
 * data URI as a string, so the intent's data can decide the target. Every list starts with
 * onboarding. The payment routes and the requisites route repeat the same
 * onboarding-then-optional-registration prefix, and the payment confirmation route reuses the
 * payment route and adds one final step.
 */
package ru.zensabex.lk.presentation.splash

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import ru.zensabex.lk.NavGraphDirections
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.TargetScreen
import ru.zensabex.lk.domain.registration.RegAdditionalInfo
import ru.zensabex.lk.presentation.login.LoginFragmentDirections
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs
import ru.zensabex.lk.presentation.registration.form.RegistrationFragmentDirections
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs
import ru.zensabex.lk.presentation.zpif.requisites.RequisitesArgs
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.utils.navigateAll
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

/**
 * Экран вывески приложения
 */
class SplashFragment : BaseFragment(R.layout.fragment_splash) {

    /**
     * Lazy, so the activity intent is first read in onViewCreated through observeBase; a launch
     * without data passes null.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                SplashViewModel(
                    activity?.intent?.data?.toString(),
                )
            },
        ).get(SplashViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addBottomInset()
        val title = view.findViewById<TextView>(R.id.tvSplashTitle)
        title.setTitleText(R.string.about_company_splash_title)
        observeBase(viewModel)
        // Observed with viewLifecycleOwner, so event delivery follows the view's lifecycle rather
        // than the fragment's.
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the light bars are applied again each time the fragment starts.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    private fun onEvent(event: SplashEvent) {
        when (event) {
            is SplashEvent.ShowLogin -> process(event)
            is SplashEvent.ShowRegistration -> process(event)
            is SplashEvent.ShowRegistrationPaymentConfirmation -> navigateAll { getRouteToPaymentConfirmation(it, event.screen) }
            is SplashEvent.ShowRegistrationPayment -> navigateAll { getRouteToRegConfirmation(it, event.screen.args, event.screen.showRegistration) }
            is SplashEvent.ShowRequisite -> navigateAll { getRouteToRequisites(it, event.screen) }
            // Onboarding alone; every other branch also begins its list with this direction.
            SplashEvent.ShowOnboarding -> navigateAll { it.add(NavGraphDirections.toOnboarding()) }
        }
    }

    private fun process(event: SplashEvent.ShowLogin) {
        navigateAll {
            it.add(NavGraphDirections.toOnboarding())
            it.add(SplashFragmentDirections.toLogin())
            // The list is onboarding then login, with pincode added only when isPinVisible, so
            // false gives two entries.
            if (event.isPinVisible) {
                it.add(LoginFragmentDirections.toPincodeAuth())
            }
        }
    }

    private fun process(event: SplashEvent.ShowRegistration) {
        navigateAll {
            it.add(NavGraphDirections.toOnboarding())
            it.add(NavGraphDirections.toRegistration(RegistrationArgs(event.product)))
        }
    }

    private fun getRouteToRequisites(back: MutableList<NavDirections>, screen: TargetScreen.Requisites) {
        val product = screen.args.product
        back.add(NavGraphDirections.toOnboarding())
        // With showRegistration false the list goes straight from onboarding to requisites, giving
        // two entries instead of three.
        if (screen.showRegistration) {
            back.add(NavGraphDirections.toRegistration(RegistrationArgs(product)))
        }
        back.add(RegistrationFragmentDirections.toRequisites(screen.args))
    }

    private fun getRouteToRegConfirmation(back: MutableList<NavDirections>, args: GuestPaymentArgs, showRegistration: Boolean) {
        val product = args.product
        back.add(NavGraphDirections.toOnboarding())
        if (showRegistration) {
            back.add(NavGraphDirections.toRegistration(RegistrationArgs(product)))
        }
        // A requisites step is added only when bankRequisite is non-null, and it is built from the
        // product and jwt, not from the requisite itself; showRegistration true with bankRequisite
        // set gives onboarding, registration, requisites, reg confirmation.
        args.bankRequisite?.let { back.add(RegistrationFragmentDirections.toRequisites(RequisitesArgs(product, RegAdditionalInfo(args.jwt)))) }
        back.add(NavGraphDirections.toRegConfirmation(args))
    }

    private fun getRouteToPaymentConfirmation(back: MutableList<NavDirections>, screen: TargetScreen.PaymentConfirmation) {
        // Builds guest payment args from the screen's product, its order's jwt and its requisites,
        // so every entry but the last matches the payment route for those args.
        getRouteToRegConfirmation(
            back,
            GuestPaymentArgs(
                screen.product,
                screen.order.jwt,
                screen.requisites,
            ),
            screen.showRegistration,
        )
        // Added last, so this route always has one more entry than the payment route it builds on.
        back.add(SplashFragmentDirections.toPaymentConfirmation(PaymentConfirmationArgs(screen)))
    }
}
