/*
 * Hosts the signed-in part of the app: a navigation host fragment with a bottom navigation bar,
 * driven by two view models. onCreate wires up the window insets and keyboard tracking. It also
 * observes AuthViewModel for login and update events and for badge counts, and collects deeplink
 * actions, which reset the stack to main and then select a tab. The JoinNavigator methods forward
 * to an AuthJoinNavigator that shares this activity's navController. Login events and logout both
 * open UnauthRegistrationActivity and finish this activity.
 */
package ru.zensabex.lk.presentation.containers.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import me.leolin.shortcutbadger.ShortcutBadger
import org.koin.android.ext.android.inject
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.ClientNewsAnalyticsFlow
import ru.zensabex.lk.application.google_pay.GooglePayHelper
import ru.zensabex.lk.application.google_pay.GooglePayListener
import ru.zensabex.lk.application.push.AlfaNotification
import ru.zensabex.lk.data.usecase.deeplinks.client.MainActions
import ru.zensabex.lk.domain.SecureContext
import ru.zensabex.lk.naumenchat.ui.ChatNotificationView
import ru.zensabex.lk.navigation.AuthJoinNavigator
import ru.zensabex.lk.navigation.JoinNavigator
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.backToMain
import ru.zensabex.lk.presentation.containers.auth.view.NavigationView
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity
import ru.zensabex.lk.presentation.otp.OtpFragment
import ru.zensabex.lk.presentation.pdf_viewer.PdfViewerFragment
import ru.zensabex.lk.presentation.update.AppUpdateFragment
import ru.zensabex.lk.presentation.utils.isRoot
import ru.zensabex.lk.presentation.utils.setupWithNavController
import ru.zensabex.lk.presentation.utils.toNavigationState
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.presentation.base.LogoutView
import ru.zensabex.presentation.base.OtpFragmentView
import ru.zensabex.presentation.base.PdfViewer
import ru.zensabex.presentation.base.fragment_plugin.NotificationPlugin
import ru.zensabex.presentation.base.fragment_plugin.ProgressDialogPlugin
import ru.zensabex.presentation.utils.showDebugInfo
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.bars.NavigationState
import ru.zensabex.ui.compose.utils.getThemedBgColor
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.consumeBottomInset
import ru.zensabex.ui.utils.className
import ru.zensabex.ui.utils.crawlSystemUI
import ru.zensabex.ui.utils.onKeyboardVisibility

/**
 * Serves as the host for several view interfaces; the navigation ones delegate to joinNavigator,
 * and the rest show sheets, start activities or update bar badges.
 */
@Suppress("LargeClass")
class AuthActivity :
    AppCompatActivity(),
    ChatNotificationView,
    JoinNavigator,
    DisclaimerView,
    PdfViewer,
    OtpFragmentView,
    LogoutView {

    /**
     * Assigned in onCreate from R.id.hostNavigation; later code reaches it through safe calls or a
     * local null check, except the forced unwrap in onCreate.
     */
    private var bottomNavigationView: NavigationView? = null
    /**
     * The factory only runs when no AuthViewModel exists for this activity yet, so the same
     * instance and its observed state outlive configuration changes.
     */
    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { AuthViewModel() }).get(AuthViewModel::class.java)
    }
    private val deeplinksViewModel: AuthDeeplinkViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { AuthDeeplinkViewModel() }).get(AuthDeeplinkViewModel::class.java)
    }
    private val secureContext: SecureContext by inject()
    private val clientNewsAnalyticsFlow: ClientNewsAnalyticsFlow by inject()

    private val bottomNavHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.bottom_nav_height)
    }

    /**
     * Lazy because the nav host only exists after setContentView; touching this earlier than
     * onCreate's layout inflation would fail to find the controller.
     */
    private val navController by lazy { findNavController(R.id.auth_host_fragment) }

    /**
     * Built on first navigation call and bound to the same navController and lifecycleScope, so
     * navigation done through the interface and through the bottom bar acts on one back stack.
     */
    private val joinNavigator: JoinNavigator by lazy {
        AuthJoinNavigator(navController, lifecycleScope)
    }

    private val progressDialogPlugin: ProgressDialogPlugin by lazy {
        ProgressDialogPlugin(this)
    }

    private val notificationPlugin: NotificationPlugin by lazy {
        NotificationPlugin(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so it acts on the activity before any
        // view is created.
        secureContext.addSafety(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        findViewById<View>(R.id.linearContainer).setBackgroundColor(getThemedBgColor())
        crawlSystemUI()
        bottomNavigationView = findViewById(R.id.hostNavigation)

        // Reports keyboard open/close changes to onKeyboardStatusChanged, which hides the bar
        // while typing.
        findViewById<View>(android.R.id.content).onKeyboardVisibility { isOpen -> onKeyboardStatusChanged(isOpen) }
        bottomNavigationView!!.addBottomInset()
        val container: FrameLayout? = findViewById(R.id.container)
        // Grows the bar by the system bottom inset, e.g. a 56 px bar height with a 48 px inset
        // becomes 104 px; the lambda's last expression reports whether the bar is currently
        // visible.
        container?.consumeBottomInset { bottomInset ->
            bottomNavigationView?.apply {
                val params = layoutParams
                params.height = bottomNavHeight + bottomInset
                layoutParams = params
            }
            bottomNavigationView?.visibility == View.VISIBLE
        }

        viewModel.getAuthLiveEvents().observe(this, this::proceedEvent)
        viewModel.authViewState.observe(this, this::proceedState)

        setupBottomNavigationBar()
        // Forced unwrap: the layout must contain R.id.container, even though the inset call above
        // tolerates its absence.
        showDebugInfo(container!!)

        // Clears the launcher icon badge count each time the activity is created.
        ShortcutBadger.removeCount(this)
        observeDeeplinkStates()
    }

    private fun observeDeeplinkStates() {
        deeplinksViewModel.modalLoadingState.observe(this, progressDialogPlugin::toggle)
        deeplinksViewModel.notificationLiveData.observe(this, notificationPlugin::showNotification)
        // launchWhenStarted pauses collection while the activity is stopped, so navigation never
        // runs on a stopped activity; emissions resume after onStart.
        lifecycleScope.launchWhenStarted {
            deeplinksViewModel.deeplinkNavigation.collect { navigate(it) }
        }
    }

    private fun navigate(action: MainActions) {
        // Returns to the main destination first so every deeplink starts from the same stack
        // before a tab is selected.
        joinNavigator.backToMain()
        when (action) {
            is MainActions.Main -> showMain()
            is MainActions.Showcase -> showShowcase()
            is MainActions.News -> showNews()
            is MainActions.History -> showHistory()
            is MainActions.Support -> showSupport()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
        // Paired with deeplinksViewModel.onStop, so deeplink handling resumes on each start and
        // pauses on each stop.
        deeplinksViewModel.resumeDeepLink()
    }

    override fun onStop() {
        super.onStop()
        deeplinksViewModel.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to an existing instance is wrapped as an AlfaNotification and
        // handed to the deeplink view model instead of restarting navigation here.
        deeplinksViewModel.onNewDeeplinkReceived(AlfaNotification(intent))
    }

    override fun updateChatBadge(count: Int) {
        updateChatNotice(count)
    }

    override fun navigateTo(screen: NavigationScreen, popUpTo: Int?) {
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

    override fun showDisclaimer(id: DisclaimerId, jwt: Jwt?) {
        val sheet = DisclaimerBottomSheet(id, jwt)
        sheet.show(supportFragmentManager, sheet.className())
    }

    override fun showDisclaimer(disclaimer: List<Disclaimer>) {
        val sheet = DisclaimerBottomSheet(disclaimer)
        sheet.show(supportFragmentManager, sheet.className())
    }

    override fun showPdf(context: Context, uri: String, titleText: String) {
        startActivity(PdfViewerFragment.getIntent(this, uri, titleText))
    }

    /**
     * Registers on the given fragment, not on this activity; the Activity Result API requires the
     * fragment to call this before it reaches STARTED. The result reaches onResult untyped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun registerOtpContract(fragment: Fragment, onResult: (Any?) -> Unit): ActivityResultLauncher<SecureAction> =
        fragment.registerForActivityResult(OtpFragment.Contract()) { onResult(it) }

    private fun proceedEvent(event: AuthEvents) {
        when (event) {
            is AuthEvents.ShowLogin -> showLogin()
            is AuthEvents.ShowUpdate -> showUpdate(event.immediately)
        }
    }

    /**
     * Pushes badge counts for the showcase and news tabs and toggles whether the showcase tab is
     * shown.
     */
    private fun proceedState(state: AuthViewState) {
        bottomNavigationView?.updateCounter(NavigationState.SHOWCASE, state.showcaseNoticeCount)
        bottomNavigationView?.updateCounter(NavigationState.NEWS, state.newsNoticeCount)
        bottomNavigationView?.updateVisibility(NavigationState.SHOWCASE, state.isShowcaseAvailable)
    }

    /**
     * A bar already in HIDE state is left untouched, so closing the keyboard never reveals a bar
     * that was hidden for another reason; otherwise it switches between HIDE_BY_KEYBOARD and SHOW.
     */
    private fun onKeyboardStatusChanged(isOpen: Boolean) {
        val bottomNavigationView = this.bottomNavigationView ?: return
        if (bottomNavigationView.currentVisibility == NavigationView.Visibility.HIDE) return

        bottomNavigationView.currentVisibility =
            if (isOpen) NavigationView.Visibility.HIDE_BY_KEYBOARD
            else NavigationView.Visibility.SHOW

        this.bottomNavigationView?.visibility = if (isOpen) View.GONE else View.VISIBLE
    }

    fun showMain() {
        bottomNavigationView?.setTabSelected(NavigationState.MAIN)
    }

    fun showShowcase() {
        bottomNavigationView?.setTabSelected(NavigationState.SHOWCASE)
    }

    /**
     * Unlike the other tab selectors, this also records a news-click analytics event, including
     * when reached from a deeplink.
     */
    fun showNews() {
        clientNewsAnalyticsFlow.cabinetMainNewsClick()
        bottomNavigationView?.setTabSelected(NavigationState.NEWS)
    }

    fun showHistory() {
        bottomNavigationView?.setTabSelected(NavigationState.HISTORY)
    }

    fun showSupport() {
        bottomNavigationView?.setTabSelected(NavigationState.SUPPORT)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    /**
     * Treats the activity's first fragment as the nav host and returns its first child; yields
     * null when either list is empty.
     */
    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.fragments.getOrNull(0)?.childFragmentManager?.fragments?.firstOrNull()
    }

    /**
     * Google Pay results go to the current fragment only if it implements GooglePayListener; the
     * call to super follows in every case.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (getCurrentFragment() as? GooglePayListener)?.let { GooglePayHelper.processResult(requestCode, resultCode, data, it) }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun updateChatNotice(count: Int) {
        bottomNavigationView?.updateCounter(NavigationState.SUPPORT, count)
    }

    /**
     * Starts the unauthenticated screen in a cleared task and finishes this activity, so Back
     * cannot return to the signed-in screens.
     */
    private fun showLogin() {
        startActivity(
            UnauthRegistrationActivity.getIntent(this)
                .also {
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
        )
        finish()
    }

    private fun showUpdate(immediately: Boolean) {
        startActivity(AppUpdateFragment.getIntent(this, immediately))
    }

    /**
     * On each destination change, the bar is shown only for root destinations. The selected tab is
     * synced only when the root destination maps to a NavigationState; a root id that maps to null
     * changes visibility but leaves the current tab.
     */
    private fun setupBottomNavigationBar() {
        val bottomNavigationView = this.bottomNavigationView ?: return
        bottomNavigationView.setupWithNavController(supportFragmentManager) { _, destination, _ ->
            val root = destination.id.isRoot()
            bottomNavigationView.changeVisibility(root)
            val state = destination.id.toNavigationState()
            if (root && state != null) {
                bottomNavigationView.setTabSelected(state)
            }
        }
    }

    /**
     * Only FLAG_ACTIVITY_CLEAR_TOP is added here, unlike showLogin, so the existing task is not
     * cleared; this activity is still finished.
     */
    override fun logout() {
        startActivity(
            UnauthRegistrationActivity.getIntent(this).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        )
        finish()
    }

    companion object {
        /**
         * Takes any Activity; the caller is finished, so it is replaced rather than left in the
         * back stack.
         */
        fun startAuthActivity(activity: Activity) = with(activity) {
            // The new activity is started before the caller is finished.
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
        }
    }
}
