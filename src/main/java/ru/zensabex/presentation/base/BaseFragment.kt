/*
 * Connects a fragment's view models to shared helpers for the progress dialog, error display,
 * notifications and permission requests, and handles back presses and navigation. A subclass calls
 * observeBase for each view model once its view exists. That call subscribes the helpers to the
 * model's LiveData for the view's lifetime and registers the model to receive retry and ignore
 * actions from the error display. The back-press callback is added in onStart and removed in
 * onStop, but only when a join navigator exists or customBackPress is true. onDestroyView releases
 * the helpers' view state and forgets the registered models, so observeBase must be called again
 * for each new view.
 */
package ru.zensabex.presentation.base

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.navigation.utils.getSafeJoinNavigator
import ru.zensabex.presentation.base.fragment_plugin.CommonErrorPlugin
import ru.zensabex.presentation.base.fragment_plugin.NotificationPlugin
import ru.zensabex.presentation.base.fragment_plugin.PermissionPlugin
import ru.zensabex.presentation.base.fragment_plugin.ProgressDialogPlugin
import ru.zensabex.presentation.base.permission.Permission
import ru.zensabex.presentation.base.permission.PermissionResult
import ru.zensabex.presentation.utils.navController
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.dialogs.AlfaHintDialogFragment
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.utils.className
import ru.zensabex.ui.utils.hideKeyboard

open class BaseFragment(
    @LayoutRes layout: Int = 0
) : Fragment(layout), RetryErrorActionConsumer, ErrorableView, Permission, ProgressView,
    Hintable {

    /**
     * When true, the back callback is registered even without a join navigator, so onBackPressed
     * replaces the system default.
     */
    open val customBackPress = false
    /**
     * Read once, when CommonErrorPlugin is first created, which happens at the latest in
     * onViewCreated; later changes to the value have no effect.
     */
    protected open val errorFieldContainer: Int? = null

    private val progressDialogPlugin: ProgressDialogPlugin by lazy {
        ProgressDialogPlugin(this)
    }

    private val commonErrorPlugin: CommonErrorPlugin by lazy {
        CommonErrorPlugin(this, errorFieldContainer)
    }

    private val permissionPlugin: PermissionPlugin by lazy {
        PermissionPlugin()
    }

    private val notificationPlugin: NotificationPlugin by lazy {
        NotificationPlugin(this)
    }

    /**
     * Models registered by observeBase. The same model observed twice receives every retry action
     * twice.
     */
    private val onRetryConsumers: MutableList<BaseViewModel<*>> = mutableListOf()

    /**
     * Stays enabled for its whole life; onStart and onStop attach and detach it instead of
     * toggling isEnabled.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }

    /**
     * If customBackPress is true, no navigator exists and this is not overridden, back presses are
     * consumed and nothing happens.
     */
    protected open val onBackPressed: () -> Unit = {
        getSafeJoinNavigator()?.navigateUp()
    }

    protected fun NavigationScreen.jNav(popUpTo: Int? = null) {
        getJoinNavigator().navigateTo(this, popUpTo)
    }

    @JvmName("jNavScreen")
    protected fun jNav(screen: NavigationScreen, popUpTo: Int? = null) = screen.jNav(popUpTo)

    /**
     * Does nothing when the last fragment in the activity's manager has exactly this dialog's
     * class, so repeated calls do not stack copies. A subclass of that dialog counts as a
     * different class.
     */
    fun showDialog(dialog: DialogFragment) {
        val fm = requireActivity().supportFragmentManager
        fm.fragments.lastOrNull()?.let { fragment ->
            if (fragment::class.java == dialog::class.java) {
                return
            }
        }

        dialog.show(fm, dialog.className())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connectErrorPlugin(view)
    }

    protected open fun connectErrorPlugin(view: View) {
        commonErrorPlugin.onViewCreated(view)
    }

    override fun onStart() {
        super.onStart()
        // The dispatcher adds callbacks in order and calls the latest enabled one first, so this
        // fragment's handler takes priority once it starts.
        if (getSafeJoinNavigator() != null || customBackPress) {
            requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        }
    }

    override fun onStop() {
        super.onStop()
        if (getSafeJoinNavigator() != null || customBackPress) {
            onBackPressedCallback.remove()
        }
    }

    override fun showNotification(notification: Notification) {
        notificationPlugin.showNotification(notification)
    }

    override fun toggleModalProgress(show: Boolean) {
        progressDialogPlugin.toggle(show)
    }

    override fun onDestroyView() {
        progressDialogPlugin.onDestroyView()
        commonErrorPlugin.onDestroyView()
        // Clearing the list here means retry actions reach only models observed for the current
        // view.
        onRetryConsumers.clear()
        super.onDestroyView()
    }

    protected open fun <E> observeBase(viewModel: BaseViewModel<E>) {
        // All three observers are tied to viewLifecycleOwner, so this must be called while a view
        // exists; calling it before onCreateView returns throws.
        viewModel.modalLoadingState.observe(viewLifecycleOwner, ::toggleModalProgress)
        viewModel.errorState.observe(viewLifecycleOwner, commonErrorPlugin::setState)
        viewModel.notificationLiveData.observe(viewLifecycleOwner, notificationPlugin::showNotification)
        onRetryConsumers.add(viewModel)
    }

    override fun onRetryAction(action: ErrorAction) {
        onRetryConsumers.forEach {
            it.onRetryAction(action)
        }
    }

    override fun onRetryIgnore(action: ErrorAction) {
        onRetryConsumers.forEach {
            it.onRetryIgnore(action)
        }
    }

    override fun requestPermission(
        permissions: Array<String>,
        resultCallback: (PermissionResult) -> Unit
    ) {
        permissionPlugin.requestPermissions(this, permissions, resultCallback)
    }

    fun BaseFragment.requestPermissionForPush(resultCallback: (Boolean) -> Unit) {
        // Below API 33 the callback is never invoked, so callers must not wait on it on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) {
                resultCallback(it.allGranted)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and permission names are passed on; grantResults is not used here.
        permissionPlugin.onRequestPermissionsResult(this, requestCode, permissions)
    }

    override fun showHint(target: Hintable.Target, text: String, title: String?) {
        AlfaHintDialogFragment.show(requireActivity().supportFragmentManager, text, title, target)
    }

    fun onBack() {
        // The keyboard is hidden first so it does not stay open over the previous screen.
        hideKeyboard()
        getJoinNavigator().navigateUp()
    }

    protected fun NavDirections.nav(navOptions: NavOptions? = null) {
        hideKeyboard()
        navController.navigate(this, navOptions)
    }

    @JvmName("navDirections")
    protected fun nav(directions: NavDirections, navOptions: NavOptions? = null) = directions.nav(navOptions)

    protected fun safeViewUpdate(action: () -> Unit) {
        // Skips the action when there is no view, for example when an asynchronous result arrives
        // after onDestroyView.
        if (view != null) {
            action()
        }
    }

}
