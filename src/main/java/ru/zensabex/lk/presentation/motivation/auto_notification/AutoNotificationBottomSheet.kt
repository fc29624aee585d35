/*
 * Shows a motivation promo's auto-notification in a Compose bottom sheet, driven by a view model
 * built for the promo's proposal id. The UI renders only once the view state holds a notification,
 * and the close icon and both buttons just forward to the view model. One-shot view events are
 * routed by processEvent: URLs open in the in-app browser activity or an external browser, and
 * Close dismisses the sheet. Coming back from the in-app browser also dismisses it. The promo must
 * be set through new() before the view model is first read.
 */
package ru.zensabex.lk.presentation.motivation.auto_notification

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.presentation.browser.BrowserFragment
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.HtmlText
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.openBrowser

/**
 * Request code for the in-app browser activity; onActivityResult ignores it and dismisses on any
 * return.
 */
private const val WEB_VIEW_REQUEST_CODE = 1840

class AutoNotificationBottomSheet : BaseBottomSheet() {

    /**
     * Assigned only in new(); it must hold a value before viewModel is first read, because the
     * factory reads proposalId.
     */
    private var promo: Promo.MotivationPromo by FragmentArgumentsDelegate()

    /**
     * Lazy, so promo is read only on first access; ViewModelProvider scoped to this fragment
     * returns the same instance afterwards.
     */
    private val viewModel: AutoNotificationViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            AutoNotificationViewModel(promo.proposalId)
        })[AutoNotificationViewModel::class.java]
    }

    @Composable
    override fun Content() {
        // Nothing is drawn while the state is null; the notification itself is non-null in the
        // state type.
        viewModel.viewState.observeAsState().value?.autoNotification?.let { autoNotification ->
            Column {
                // Only the header and HTML text scroll, so the button block below always stays
                // visible for long texts.
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    HeaderPrimary(
                        title = autoNotification.title,
                        image = ImageSource.Remote(url = autoNotification.image),
                        onCloseClick = viewModel::closeWithResult
                    )

                    HtmlText(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = autoNotification.text,
                        style = Styles.bodyPrimary,
                        color = CC.text.primary
                    )
                }

                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = autoNotification.btnText
                    ),
                    onButtonClick = viewModel::onFirstActionBtnClick,
                    secondaryButton = autoNotification.secondBtnText?.let { text ->
                        ButtonParams(
                            type = ButtonType.WHITE_RED,
                            text = text
                        )
                    },
                    onSecondaryButtonClick = viewModel::onSecondActionBtnClick
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event -> processEvent(event) }
    }

    private fun processEvent(event: AutoNotificationViewEvent) {
        when (event) {
            is AutoNotificationViewEvent.ShowVideo -> showVideo(event.url)
            is AutoNotificationViewEvent.OpenWebView -> showVideo(
                event.url,
                event.externalBrowser
            )

            AutoNotificationViewEvent.Close -> close()
        }
    }

    /**
     * For example, externalBrowser true calls openBrowser(url), while false starts
     * BrowserFragment's intent for a result; with no activity attached nothing happens.
     */
    private fun showVideo(url: String, externalBrowser: Boolean = false) {
        if (externalBrowser) {
            openBrowser(url)
        } else {
            activity?.apply {
                val intent = BrowserFragment.getIntent(this, url)
                startActivityFromFragment(this@AutoNotificationBottomSheet, intent, WEB_VIEW_REQUEST_CODE)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result, whatever the code or data, closes the sheet after the browser returns.
        close()
    }

    private fun close() {
        dismiss()
    }

    companion object {

        /**
         * Use this instead of the constructor so promo is set before the sheet is shown.
         */
        fun new(promo: Promo.MotivationPromo): AutoNotificationBottomSheet =
            AutoNotificationBottomSheet().also { fragment ->
                fragment.promo = promo
            }
    }
}
