/*
 * Shows one FAQ entry either as an embedded web page or as a scrollable list of its sub-questions,
 * depending on the view model's state. The view model is built from the navigation arguments. The
 * fragment reads its state in Compose and receives its one-off events through LiveData. A click on
 * a sub-question returns to the fragment as an event that opens this same screen again. A shared
 * JS engine links the web page back to the fragment and the view model.
 */
package ru.zensabex.lk.support.presentation.faq

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.FAQuestion
import ru.zensabex.lk.support.R
import ru.zensabex.lk.support.presentation.views.CommonFaqQuestion
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.webInterface.AlfaJSEngine
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.isAppDarkTheme
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class FaqFragment : BaseComposeFragment() {

    private val args: FaqFragmentArgs by navArgs()
    private val viewModel: FaqViewModel by alfaViewModel { FaqViewModel(args.args) }

    /**
     * Created on first use and reused by every web view this fragment builds, so the page's close,
     * deeplink and event callbacks all reach this fragment and its view model.
     */
    private val engine by lazy {
        AlfaJSEngine(
            onClose = ::onBack,
            openDeeplink = viewModel::onGetDeeplinkFromWeb,
            sendEvent = viewModel::onGetEventFromWeb,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Bound to the view lifecycle, so navigation events are handled only while the view
        // exists.
        viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
    }

    override fun onStart() {
        super.onStart()
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the first state arrives, and the screen shows only an
        // empty-titled nav bar until then.
        val viewState = viewModel.viewState.observeAsState().value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(
                title = viewState?.question?.name.orEmpty(),
                onBackClick = ::onBack,
            )
            if (viewState != null) {
                // The state alone decides the layout: true shows the answer page, false lists the
                // sub-questions.
                if (viewState.renderAsAnswer) {
                    WebView(viewState.question)
                } else {
                    ListContent(viewState.question)
                }
            }
        }
    }

    @Composable
    private fun WebView(question: FAQuestion) {
        val context = requireContext()
        // The URI depends on the app's dark theme setting. A null URI shows a generic error text
        // instead of the page.
        val uri = question.getWebUri(context.isAppDarkTheme)
        if (uri != null) {
            // The factory creates the web view once, while update runs on each recomposition and
            // passes the current URI to setUrl.
            AndroidView(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                factory = { ctx -> FaqPageWebView(context = ctx, engine = engine) },
                update = { webView -> webView.setUrl(uri) },
            )
        } else {
            Paragraph(stringResource(R.string.common_error), style = Styles.bodyPrimary)
        }
    }

    @Composable
    private fun ColumnScope.ListContent(question: FAQuestion) {
        // weight(1f) gives the list the height left below the nav bar, which gives verticalScroll
        // a bounded height to scroll within.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(CC.background.primary)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // An entry without sub-questions renders an empty scroll area.
            question.subFaqs.forEach { subquestion ->
                CommonFaqQuestion(
                    question = subquestion,
                    divider = false,
                    onClick = { viewModel.onFaqClicked(subquestion) },
                )
            }
        }
    }

    private fun process(event: FaqViewEvent) {
        // A navigation event opens this same screen with the event's arguments, so each nested FAQ
        // level is its own fragment instance.
        when (event) {
            is FaqViewEvent.NavigateOnFaq -> FaqFragmentDirections.toFaqFragment(event.args).nav()
        }
    }

}
