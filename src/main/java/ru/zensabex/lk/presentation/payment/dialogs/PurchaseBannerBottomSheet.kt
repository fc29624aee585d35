/*
 * Shows a promotional bottom sheet built from a BottomSheetInfo: a header with title and optional
 * remote image, an HTML body in a web view, and an optional button at the bottom. The info is
 * assigned once in the factory and read again on every composition and on button clicks. The
 * header and body sit in a scrolling column, so a long body scrolls while the button stays
 * visible. A button click runs the configured action (web page, stored deeplink or nothing) and
 * then dismisses the sheet.
 */
package ru.zensabex.lk.presentation.payment.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import org.koin.android.ext.android.inject
import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.BottomSheetInfo
import ru.zensabex.core.domain.model.NewsBannerAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.lk.presentation.browser.BrowserFragment
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class PurchaseBannerBottomSheet : BaseBottomSheet() {

    companion object {
        /**
         * Creates the sheet and assigns data, which Content and onButtonClicked both read, so use
         * this before showing the sheet.
         */
        fun new(bottomInfo: BottomSheetInfo): PurchaseBannerBottomSheet {
            val bottomSheet = PurchaseBannerBottomSheet()
            bottomSheet.data = bottomInfo

            return bottomSheet
        }
    }

    private var data: BottomSheetInfo by FragmentArgumentsDelegate()

    /**
     * Resolved through Koin's lazy inject, on first use from a deeplink button.
     */
    private val putDeeplinkRepository: DeeplinkRepository by inject()

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the scrolling part only the height left after the button block,
            // which keeps the button pinned below it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
            ) {
                // A missing title shows as an empty string, and a null image leaves the header
                // without one.
                HeaderPrimary(
                    title = data.title.orEmpty(),
                    image = data.image?.let(ImageSource::Remote),
                    onCloseClick = ::dismiss
                )

                RenderContent(data.content)
            }

            // Without buttonText no button is rendered, so the close icon is the only way out.
            data.buttonText?.let { buttonText ->
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = buttonText
                    ),
                    onButtonClick = ::onButtonClicked
                )
            }
        }
    }

    private fun onButtonClicked() {
        // A null action and ActionTypeClose do nothing here, and the sheet is then only dismissed.
        when (val actionType = data.buttonActionType) {
            null, is NewsBannerAction.ActionTypeClose -> Unit

            is NewsBannerAction.ActionTypeWebView -> openWebView(actionType.url)

            is NewsBannerAction.ActionTypeDeeplink -> putDeeplinkRepository.putDeeplink(actionType.deeplink, DeeplinkSource.PurchaseBanner)
        }

        // Runs after every branch, so each button press closes the sheet.
        dialog?.dismiss()
    }

    private fun openWebView(url: String) {
        // If the fragment has no activity, no page opens, but the caller still dismisses the
        // sheet.
        val activity = activity ?: return
        val browserIntent = BrowserFragment.getIntent(activity, url)
        activity.startActivityFromFragment(this, browserIntent, 1000)
    }

    @Composable
    private fun RenderContent(html: BodyHtml) {
        // factory builds the ContentWebView once; update runs on each recomposition and passes
        // html.wrapped to setUrl.
        AndroidView(
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            factory = { ContentWebView(it) },
            update = { webView -> webView.setUrl(html.wrapped) }
        )
    }
}
