/*
 * Shows the closing screen of a survey as a Compose layout built from SurveyFinalViewModel's
 * viewState and the navigation args. One-shot SurveyFinalEvent values from viewEvents are turned
 * into navigation, browser or store calls in onEvent. On view creation it posts the survey id as a
 * fragment result under a private key, and fragments that called subscribeToSurveyResult receive
 * it. The overridden onBackPressed and the nav bar both call onCloseClick, so closing always goes
 * through the ViewModel.
 */
package ru.zensabex.survey.presentation.survey_final

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.presentation.base.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import coil.compose.rememberAsyncImagePainter
import ru.zensabex.core.domain.interactor.PaymentNavigation
import ru.zensabex.lk.navigation.closeSurveyGraph
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.survey.R
import ru.zensabex.survey.di.getDiModule
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.news.NewsItemView
import ru.zensabex.ui.compose.views.news.ProductCounter
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.navigateToGoogleStore
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.views.BigProductsView
import androidx.recyclerview.widget.RecyclerView

/**
 * setSurveyResult and subscribeToSurveyResult share this request key and bundle key, and both must
 * use the same pair or the listener never fires.
 */
private const val REQUEST_KEY = "SurveyScreen"
private const val BUNDLE_KEY_RESULT = "bundle_key_updated"

/**
 * Stores the raw Long of the id. Under the Fragment result API, a later result for the same key
 * replaces one that has not yet been delivered.
 */
private fun BaseFragment.setSurveyResult(id: SurveyId) {
    setFragmentResult(
        REQUEST_KEY,
        bundleOf(BUNDLE_KEY_RESULT to id.value)
    )
}

/**
 * Rebuilds a SurveyId from the bundle. If the key is absent, getLong yields 0 and the listener
 * gets SurveyId(0). The listener is called only while the subscribing fragment is at least
 * STARTED.
 */
internal fun BaseFragment.subscribeToSurveyResult(listener: (SurveyId) -> Unit) {
    setFragmentResultListener(
        REQUEST_KEY,
    ) { _, bundle ->
        listener(SurveyId(bundle.getLong(BUNDLE_KEY_RESULT, 0)))
    }
}


class SurveyFinalFragment : BaseComposeFragment() {

    private val args: SurveyFinalFragmentArgs by navArgs()

    /**
     * The factory lambda runs only when this fragment's ViewModelStore has no SurveyFinalViewModel
     * yet, so after a configuration change the existing instance is reused and args are not read
     * again.
     */
    private val viewModel: SurveyFinalViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                val diModule = getDiModule()
                SurveyFinalViewModel(args.args, diModule)
            }
        )[SurveyFinalViewModel::class.java]
    }

    /**
     * System back does the same as the nav bar back arrow: it hands closing to the ViewModel.
     */
    override val onBackPressed: () -> Unit = {
        viewModel.onCloseClick()
    }

    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are observed with viewLifecycleOwner, so delivery stops when the view is
        // destroyed and resumes for a new view.
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }

        // Runs on every view creation, including after a configuration change, and publishes the
        // same id again each time.
        setSurveyResult(SurveyId(args.args.id))
    }

    override @Composable
    fun FragmentContent() {
        // observeAsState yields null until the LiveData holds a value, and nothing is drawn until
        // then.
        val state = viewModel.viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier
                .background(CC.background.primary)
                .fillMaxHeight()
                .systemBarsPadding()
        ) {
            NavBar(
                onBackClick = viewModel::onCloseClick
            )

            // weight(1f, true) makes this scrolling block take all height left over after NavBar
            // and the bottom button, which keeps the button pinned at the bottom.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f, true),
                verticalArrangement = Arrangement.Top
            ) {

                // Only DefaultState overrides image, while NewsState and ProductsState inherit
                // null; a NewsState, for example, never shows an image here.
                state.image?.let {
                    Space(20.dp)

                    val painter = rememberAsyncImagePainter(
                        model = it,
                        contentScale = ContentScale.FillWidth
                    )

                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }

                // Title and text come from the navigation args rather than the state, so they
                // appear in every state.
                ScreenTitle(title = args.args.data.title)

                Paragraph(
                    text = args.args.data.text,
                    style = Styles.bodySecondary
                )

                when (state) {
                    is SurveyFinalState.DefaultState -> Unit
                    is SurveyFinalState.ProductsState -> RenderProducts(state)
                    is SurveyFinalState.NewsState -> RenderNews(state)
                }

                Spacer(modifier = Modifier.weight(1f))
            }

            // The bottom button depends on the state. ProductsState gets none, because each
            // product view carries its own action. DefaultState gets a "done" button, and
            // NewsState gets an invest button that passes the shown news.
            when (state) {
                is SurveyFinalState.ProductsState -> {
                }
                is SurveyFinalState.DefaultState -> {
                    ActionButton(
                        id = R.string.done,
                        onClick = viewModel::onButtonClick
                    )
                }
                is SurveyFinalState.NewsState -> {
                    ActionButton(
                        id = R.string.invest_instantly
                    ) {
                        viewModel.onInvestNewsClick(state.news)
                    }
                }
            }
        }
    }

    @Composable
    private fun RenderProducts(state: SurveyFinalState.ProductsState) {
        state.products.forEach {
            // key ties each AndroidView to its product id, so views stay matched to products when
            // the list order changes. The factory runs once per key and there is no update lambda,
            // so a product with the same id keeps the view built from its first value.
            key(it.id) {
                AndroidView(factory = { context ->
                    BigProductsView(
                        context = context,
                        product = it,
                        onProductClick = viewModel::onProductClick,
                        onAction = viewModel::onInvestProductClick
                    ).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    }
                })
            }
        }
    }

    @Composable
    private fun RenderNews(state: SurveyFinalState.NewsState) {
        // IntrinsicSize.Min sizes the box to the news item's minimum intrinsic height.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(IntrinsicSize.Min),
            contentAlignment = Alignment.TopStart
        ) {
            NewsItemView(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                news = state.news,
                counter = ProductCounter.RICH,
                onClick = { viewModel.onNewsClick(it.id) }
            )
        }

    }

    /**
     * Maps each event to a screen change or system action. Detail and payment events go through
     * the process overloads, chosen by the event's static type.
     */
    private fun onEvent(event: SurveyFinalEvent) {
        when (event) {
            is SurveyFinalEvent.Close -> joinNavigator.closeSurveyGraph()
            is SurveyFinalEvent.ShowProductDetail -> process(event)
            is SurveyFinalEvent.ShowNewsDetail -> process(event)
            is SurveyFinalEvent.RateApp -> requireContext().navigateToGoogleStore()
            is SurveyFinalEvent.ShowUrl -> requireContext().openBrowser(event.url)
            is SurveyFinalEvent.Payment -> process(event)
            is SurveyFinalEvent.CollectionSelectSum -> jNav(
                NavigationScreen.Payment.Collection(event.collection)
            )
        }
    }

    /**
     * Only Buy and Replenish lead to a payment screen, and both pass along the event's source. Any
     * other PaymentNavigation case does nothing.
     */
    private fun process(event: SurveyFinalEvent.Payment) {
        when (val operation = event.operation) {
            is PaymentNavigation.Buy -> jNav(
                NavigationScreen.Payment.Buy(
                    product = operation.product,
                    fundPassportRequired = operation.passportRequired,
                    source = event.source
                )
            )
            is PaymentNavigation.Replenish -> jNav(
                NavigationScreen.Payment.Replenish(
                    product = operation.shortProduct,
                    purchaseRequest = operation.purchaseRequest,
                    source = event.source
                )
            )
            else -> Unit
        }
    }

    private fun process(event: SurveyFinalEvent.ShowProductDetail) {
        jNav(NavigationScreen.ShowcaseDetails(ProductDetailsArgs.Single(event.id, event.source)))
    }

    /**
     * NewsDetailsArgs takes the raw id held inside NewsId, not the wrapper.
     */
    private fun process(event: SurveyFinalEvent.ShowNewsDetail) {
        jNav(
            NavigationScreen.NewsDetails(
                NewsDetailsArgs(
                    newsId = event.id.id,
                    source = event.source
                )
            )
        )
    }

    /**
     * Resolves the string resource id during composition and draws it as a single RED_WHITE button
     * in a vertical block.
     */
    @Composable
    private fun ActionButton(id: Int, onClick: () -> Unit) {
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(id)
            ),
            onButtonClick = onClick
        )
    }
}
