/*
 * Hosts the guest flow: one navigation host whose screens are driven by two activity-scoped view
 * models. Incoming intents, both at creation and through onNewIntent, are wrapped as notifications
 * and given to the deeplink view model. Its events, loading state and notifications come back
 * through LiveData observers and become NavController moves, store screens or rating prompts. The
 * main view model's events open a tech alert, the update screen or the authenticated activity.
 * JoinNavigator calls from fragments go to an UnauthJoinNavigator built on the same NavController,
 * so every lazy field that reaches the NavController must be read only after setContentView.
 */
package ru.zensabex.lk.presentation.containers.unauth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.NavGraphDirections
import ru.zensabex.lk.R
import ru.zensabex.lk.application.google_pay.GooglePayHelper
import ru.zensabex.lk.application.google_pay.GooglePayListener
import ru.zensabex.lk.application.push.AlfaNotification
import ru.zensabex.lk.data.usecase.deeplinks.guest.GuestDeeplinkProcessed
import ru.zensabex.lk.domain.SecureContext
import ru.zensabex.lk.navigation.JoinNavigator
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.UnauthJoinNavigator
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.otp.OtpFragment
import ru.zensabex.lk.presentation.promo.api_unavailable.ApiUnavailableFragment
import ru.zensabex.lk.presentation.showcase.showGooglePlayRate
import ru.zensabex.lk.presentation.update.AppUpdateFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.presentation.base.OtpFragmentView
import ru.zensabex.presentation.base.fragment_plugin.NotificationPlugin
import ru.zensabex.presentation.base.fragment_plugin.ProgressDialogPlugin
import ru.zensabex.presentation.utils.showDebugInfo
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.className
import ru.zensabex.ui.utils.crawlSystemUI
import ru.zensabex.ui.utils.navigateToGoogleStore

class UnauthRegistrationActivity :
    AppCompatActivity(),
    DisclaimerView,
    OtpFragmentView,
    JoinNavigator {

    /**
     * Resolved from Koin on first access, which happens at the very start of onCreate.
     */
    private val secureContext by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SecureContext>()
    }

    /**
     * Scoped to this activity, so the provider returns the same instance after a configuration
     * change and only calls the factory when none exists yet.
     */
    private val viewModel: UnauthViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                UnauthViewModel()
            }
        ).get(UnauthViewModel::class.java)
    }

    private val deeplinksViewModel: UnauthDeeplinkViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                UnauthDeeplinkViewModel()
            }
        ).get(UnauthDeeplinkViewModel::class.java)
    }

    /**
     * The !! throws if this is read before setContentView has inflated the layout that holds
     * nav_host_fragment.
     */
    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    }

    private val navController: NavController by lazy {
        NavHostFragment.findNavController(navHostFragment)
    }

    /**
     * Created on first navigation request; lifecycleScope ties any coroutine it starts to this
     * activity's lifecycle.
     */
    private val joinNavigator: JoinNavigator by lazy {
        UnauthJoinNavigator(
            navController,
            ::getNavScreenDirection,
            lifecycleScope
        )
    }

    private val progressDialogPlugin by lazy {
        ProgressDialogPlugin(this)
    }

    private val notificationPlugin by lazy {
        NotificationPlugin(this)
    }

    // The view model is resolved only when the result arrives, not at construction time
    private val techAlertScreen = registerForActivityResult(
        ApiUnavailableFragment.Contract()
    ) {
        // A null result from the contract throws here instead of being passed on.
        viewModel.onTechAlertResult(it!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        secureContext.addSafety(this)
        // The splash screen API must be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation with a saved state, so the launch intent is
        // handed over again after a configuration change.
        deeplinksViewModel
            .onNewDeeplinkReceived(
                AlfaNotification(intent)
            )

        setContentView(R.layout.activity_host)
        crawlSystemUI()

        // Each destination change reports its id and arguments, letting the view model track the
        // last shown screen.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            viewModel.onLastScreenChanged(destination.id, arguments)
        }

        // Both observers are bound to this activity, so events are delivered only while it is at
        // least started.
        viewModel
            .viewEvents
            .observe(this, ::processEvent)
        deeplinksViewModel
            .viewEvents
            .observe(this, ::processDeeplinkEvent)

        showDebugInfo(findViewById(R.id.container))


        observeDeeplinkStates()
    }

    override fun onStart() {
        // The deeplink view model is told about start and stop before the superclass handles them.
        deeplinksViewModel.onStart()
        super.onStart()
    }

    override fun onStop() {
        deeplinksViewModel.onStop()
        super.onStop()
    }

    private fun observeDeeplinkStates() {
        deeplinksViewModel.modalLoadingState.observe(this) {
            progressDialogPlugin.toggle(it)
        }
        deeplinksViewModel.notificationLiveData.observe(this) {
            notificationPlugin.showNotification(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The primary navigation fragment of the host's child manager is the currently shown
        // destination, so only that screen can receive Google Pay results, and only if it
        // implements GooglePayListener.
        val fragment: Fragment? = navHostFragment
            .childFragmentManager
            .primaryNavigationFragment
        if (fragment is GooglePayListener) {
            GooglePayHelper.processResult(requestCode, resultCode, data, fragment)
        }
        // Super is still called so results meant for other receivers keep flowing.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is not called, so getIntent keeps the launch intent; the new one goes straight
        // to the view model.
        deeplinksViewModel.onNewDeeplinkReceived(AlfaNotification(intent))
    }

    override fun showDisclaimer(id: DisclaimerId, jwt: Jwt?) {
        // The sheet's class name serves as the fragment tag.
        DisclaimerBottomSheet(id, jwt).run {
            show(supportFragmentManager, this.className())
        }
    }

    override fun showDisclaimer(disclaimer: List<Disclaimer>) {
        DisclaimerBottomSheet(disclaimer).run {
            show(supportFragmentManager, this.className())
        }
    }



    private fun processEvent(event: UnauthViewEvents) {
        when (event) {
            is UnauthViewEvents.ShowTechAlert -> {
                // The result comes back through the techAlertScreen callback.
                techAlertScreen.launch(event.alert)
            }

            is UnauthViewEvents.Close -> finish()
            is UnauthViewEvents.ShowMain -> AuthActivity.startAuthActivity(this)
            is UnauthViewEvents.ShowUpdate -> showUpdate(event.immediately)
        }
    }

    private fun processDeeplinkEvent(event: UnauthDeeplinkViewEvent) {
        when (event) {
            is UnauthDeeplinkViewEvent.ShowGoogleStore -> navigateToGoogleStore()

            is UnauthDeeplinkViewEvent.NavigateAction -> {
                processDeeplinks(event.action)
            }
        }
    }

    private fun processDeeplinks(event: GuestDeeplinkProcessed) {
        when (event) {
            is GuestDeeplinkProcessed.ShowGoogleStore -> navigateToGoogleStore()
            is GuestDeeplinkProcessed.GooglePlayRate -> showGooglePlayRate(
                activity = this,
                onResult = deeplinksViewModel::onGooglePlayRateFinished
            )
            is GuestDeeplinkProcessed.Registration -> {
                // Navigates to onboarding for a registration deeplink.
                navController.navigate(
                    NavGraphDirections.toOnboarding()
                )
            }
            is GuestDeeplinkProcessed.Login -> {
                // Two pushes in this order leave pincode auth on top of login, so going back from
                // it lands on login.
                navController.navigate(NavGraphDirections.toLogin())
                navController.navigate(NavGraphDirections.toPincodeAuth())
            }
        }
    }

    override fun navigateTo(screen: NavigationScreen, popUpTo: Int?) {
        // Each JoinNavigator call here is forwarded unchanged to joinNavigator.
        joinNavigator.navigateTo(screen, popUpTo)
    }

    override fun navigateAll(screens: List<NavigationScreen>) {
        joinNavigator.navigateAll(screens)
    }

    override fun backTo(vararg ids: Int) {
        joinNavigator.backTo(*ids)
    }

    override fun navigateUp(): Boolean {
        return joinNavigator.navigateUp()
    }

    private fun showUpdate(closable: Boolean) {
        // Receives the event's immediately flag as closable.
        startActivity(
            AppUpdateFragment.getIntent(this, closable)
        )
    }

    companion object {

        /**
         * Builds an explicit intent with no extras or flags.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, UnauthRegistrationActivity::class.java)
        }
    }

    override fun registerOtpContract(
        fragment: Fragment,
        onResult: (Any?) -> Unit
    ): ActivityResultLauncher<SecureAction> {
        // Registered on the fragment rather than the activity, so the OTP result reaches that
        // fragment's callback; like any registerForActivityResult call, it must happen before the
        // fragment is started.
        return fragment.registerForActivityResult(
            OtpFragment.Contract(),
            onResult
        )
    }


}
