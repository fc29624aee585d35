/*
 * A base bottom-sheet dialog fragment whose whole view is a Compose tree hosted inside a Material
 * 3 ModalBottomSheet. Subclasses supply Content() and pass each view model to observeBase, which
 * routes modal loading to the progress plugin, errors to the common error plugin and notifications
 * to the notification plugin. observeBase also registers the view model, so later retry and ignore
 * callbacks from the error UI reach every registered view model.
 */
package ru.zensabex.presentation.base.bottom

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ErrorableView
import ru.zensabex.presentation.base.Notification
import ru.zensabex.presentation.base.ProgressView
import ru.zensabex.presentation.base.RetryErrorActionConsumer
import ru.zensabex.presentation.base.fragment_plugin.CommonErrorComposePlugin
import ru.zensabex.presentation.base.fragment_plugin.NotificationPlugin
import ru.zensabex.presentation.base.fragment_plugin.ProgressDialogPlugin
import ru.zensabex.ui.R
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.dialogs.AlfaHintDialogFragment
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.ThemeState
import ru.zensabex.ui.compose.utils.ThemeType
import ru.zensabex.ui.compose.utils.setContentWithTheme
import ru.zensabex.ui.utils.className
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setNavigationBarColor

import ru.zensabex.ui.compose.utils.bottomSheetNavigationPadding

abstract class BaseBottomSheet : BottomSheetDialogFragment(), ProgressView, ErrorableView,
    RetryErrorActionConsumer, Hintable {

    private val notificationPlugin by lazy { NotificationPlugin(this) }
    private val progressDialogPlugin by lazy { ProgressDialogPlugin(this) }
    protected val commonErrorPlugin by lazy { CommonErrorComposePlugin(this) }

    /**
     * Filled only by observeBase and never emptied in this class, so each call adds one more
     * entry, even for a view model that is already registered.
     */
    private val onRetryConsumers = mutableListOf<BaseViewModel<*>>()

    protected open val params = Params()

    /**
     * Call only after the view exists, for example in onViewCreated, because viewLifecycleOwner
     * throws before then. The observers stop when the view lifecycle is destroyed.
     */
    protected fun <E> observeBase(viewModel: BaseViewModel<E>) {
        viewModel.modalLoadingState.observe(viewLifecycleOwner) { toggleModalProgress(it) }
        viewModel.errorState.observe(viewLifecycleOwner) { commonErrorPlugin.updateState(it) }

        viewModel.notificationLiveData.observe(viewLifecycleOwner) { notificationPlugin.showNotification(it) }

        onRetryConsumers += viewModel
    }

    protected fun NavDirections.nav() {
        findNavController().navigate(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dark status bar is always set, while the navigation bar colour follows whether the
        // current theme is dark.
        return AlfaBottomSheetDialog(requireContext(), style = R.style.BottomSheetTheme).also {
            it.setDarkStatusBar()
            it.setNavigationBarColor(isDark = ThemeState.isDark(requireContext()))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, which
            // matches the view's lifetime rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContentWithTheme(params.themeType) { ModalBottomSheetContent() }
        }
    }

    @Composable
    protected open fun ModalBottomSheetContent() {
        // With partial expansion skipped, the sheet is either fully expanded or hidden and has no
        // half-open stop.
        val state = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(CC.background.primary)
                .testTag("base_bottom_sheet"),
            contentAlignment = Alignment.TopStart
        ) {
            // The container and scrim are transparent and the drag handle is empty, so only the
            // inner rounded Box is drawn. Any dismiss request, such as a swipe down or a tap
            // outside, dismisses the whole fragment.
            ModalBottomSheet(
                onDismissRequest = { closeDialog() },
                sheetState = state,
                containerColor = Color.Transparent,
                scrimColor = Color.Transparent,
                dragHandle = {},
            ) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .background(CC.background.primary)
                        .bottomSheetNavigationPadding(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Content()
                    // Placed after Content in the same Box, so the error UI is stacked above the
                    // subclass content. It receives the BoxScope so it can align itself inside
                    // that Box.
                    with(commonErrorPlugin) { ErrorContent(this@Box) }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The progress plugin is released before the fragment tears down its view.
        progressDialogPlugin.onDestroyView()

        super.onDestroyView()
    }

    override fun showErrorMessage(@StringRes message: Int) {
        super<ErrorableView>.showErrorMessage(message)
    }

    override fun showErrorMessage(error: String) {
        super<ErrorableView>.showErrorMessage(error)
    }

    override fun toggleModalProgress(show: Boolean) {
        progressDialogPlugin.toggle(show)
    }

    override fun showNotification(notification: Notification) {
        notificationPlugin.showNotification(notification)
    }

    @CallSuper
    override fun onRetryAction(action: ErrorAction) {
        // Each registered view model receives the action in the order it was registered.
        // @CallSuper keeps this fan-out in place when a subclass overrides the method.
        onRetryConsumers.forEach { it.onRetryAction(action) }
    }

    @CallSuper
    override fun onRetryIgnore(action: ErrorAction) {
        onRetryConsumers.forEach { it.onRetryIgnore(action) }
    }

    fun showDialog(dialog: DialogFragment) {
        // Shown on the activity's fragment manager, tagged with the dialog's class name, so it
        // does not belong to this sheet's child fragments.
        dialog.show(requireActivity().supportFragmentManager, dialog.className())
    }

    internal fun closeDialog() {
        dismiss()
    }

    override fun showHint(target: Hintable.Target, text: String, title: String?) {
        // If the fragment is not attached to an activity, no hint is shown.
        activity?.let {
            val bottomSheetY = getBottomSheetY()
            AlfaHintDialogFragment.show(it.supportFragmentManager, text, title, target, bottomSheetY)
        }
    }

    /**
     * Returns the top edge of the sheet's view in screen pixels. If the view is null, the array
     * keeps its zero values and the result is 0.
     */
    private fun getBottomSheetY(): Int {
        val location = IntArray(2)
        view?.getLocationOnScreen(location)
        return location[1]
    }

    @Composable
    abstract fun Content()

    /**
     * Subclasses override params to choose the theme used by setContentWithTheme. The default is
     * ThemeType.SYSTEM.
     */
    class Params(
        val themeType: ThemeType = ThemeType.SYSTEM
    )
}
