/*
 * Shows one news item: a view model built from the navigation arguments publishes states and
 * one-off events, and this fragment turns them into views and actions. For each ShowNews state,
 * renderNews picks a layout and a bottom button by news type. Each layout clears the shared linear
 * container and adds field views in a fixed order. Events become navigation, dialogs, clipboard
 * and share actions, or other activities. An app bar offset listener, added in onStart and removed
 * in onStop, swaps toolbar icons and status bar style as the header collapses.
 */
package ru.zensabex.lk.presentation.news.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import ru.zensabex.core.domain.interactor.PaymentNavigation
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsAuthor
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.browser.BrowserFragment
import ru.zensabex.lk.presentation.common.fields.expiration.ExpirationTimerLargeField
import ru.zensabex.lk.presentation.common.fields.expiration.ExpirationTimerLargeFieldState
import ru.zensabex.lk.presentation.news.author_details.AuthorDetailsArgs
import ru.zensabex.lk.presentation.pdf_viewer.PdfViewerFragment
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.base.Notification
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.fields.AuthorField
import ru.zensabex.ui.fields.BodyWebViewField
import ru.zensabex.ui.fields.CollectionsField
import ru.zensabex.ui.fields.DescriptionField
import ru.zensabex.ui.fields.HeaderDateView
import ru.zensabex.ui.fields.HowMakeMoneyField
import ru.zensabex.ui.fields.RowCollectionsField
import ru.zensabex.ui.fields.ShowcaseNewsHeaderField
import ru.zensabex.ui.fields.TitleField
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.asPxToDpi
import ru.zensabex.ui.utils.dp12
import ru.zensabex.ui.utils.dp16
import ru.zensabex.ui.utils.dp20
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.openFile
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.setVisible
import ru.zensabex.ui.utils.shareText
import ru.zensabex.ui.utils.viewBinding
import ru.zensabex.ui.views.VideoField

class NewsDetailsFragment: BaseFragment(R.layout.fragment_news_details) {

    /**
     * Read lazily from the fragment's arguments; args.args is the only input the view model
     * receives.
     */
    private val args by navArgs<NewsDetailsFragmentArgs>()

    /**
     * Created on first access through a factory that passes the navigation payload. After that,
     * ViewModelProvider returns the same instance for this fragment.
     */
    private val viewModel: NewsDetailsViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { NewsDetailsViewModel(args.args) })[NewsDetailsViewModel::class.java]
    }

    private val binding by viewBinding { FragmentNewsDetailsBinding(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When ShowcaseDetailFragment reports a result, replays the action button click with the
        // text currently shown on the disclaimer field, or an empty string when none was set.
        // Because it reads binding, it relies on the view existing when the result arrives.
        ShowcaseDetailFragment.onResult(this) {
            viewModel.onActionButtonClick(binding.disclaimerField.actionButtonText.orEmpty())
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.setDarkStatusBar()
        activity?.setLightNavigationBar()
        // Paired with the removal in onStop, so the status bar and icon switching only runs while
        // the fragment is started.
        binding.appBarContainer.addOnOffsetChangedListener(offsetListener)
    }

    override fun onStop() {
        binding.appBarContainer.removeOnOffsetChangedListener(offsetListener)
        super.onStop()
    }

    override fun toggleModalProgress(show: Boolean) {
        // The base class calls this to show progress; here it shows or hides the loader overlay.
        binding.loaderView.isVisible = show
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar gets the top inset. The scrolling content and the bottom disclaimer field
        // get the bottom inset, so neither sits under the system bars.
        binding.toolbarContainer.addTopInset()
        binding.content.addBottomInset()
        binding.disclaimerField.addBottomInset()

        binding.toolbar.setNavigationOnClickListener { onBack() }
        // The listener hands the insets to the view's own onApplyWindowInsets, then returns them
        // unchanged.
        binding.collapsingToolbarContainer.setOnApplyWindowInsetsListener { v, insets ->
            // replaces the default insets handling of the collapsing toolbar
            v.onApplyWindowInsets(insets)
            insets
        }

        binding.partnersToolbar.addTopInset()
        // The partners toolbar is wired for back navigation as well, although renderNews hides it
        // on every ShowNews state.
        binding.partnersToolbar.backListener = { onBack() }

        binding.btnDecline.onClickWithDebounce { viewModel.onDeclineClick() }

        binding.btnDownload.onClickWithDebounce { viewModel.onDownloadNewsClicked() }

        // Subscribes to the shared base view model streams, such as notifications and progress,
        // before the screen-specific ones below.
        observeBase(viewModel)

        viewModel.viewEvents.observe(viewLifecycleOwner, Observer { event ->
            processEvent(event)
        })

        viewModel.viewState.observe(viewLifecycleOwner, Observer { state ->
            render(state)
        })
    }

    /**
     * Maps each view model event to one UI action. Event types not listed fall to else and are
     * ignored.
     */
    private fun processEvent(event: NewsDetailsNewsEvent) {
        when (event) {
            is NewsDetailsNewsEvent.ShowProduct -> process(event)
            is NewsDetailsNewsEvent.ShowDisclaimer -> process(event)
            is NewsDetailsNewsEvent.ShowBuyOrReplenishProduct -> process(event)
            is NewsDetailsNewsEvent.ShowSelectSum -> {
                // Opens the payment flow for choosing an amount in the given collection.
                jNav(NavigationScreen.Payment.Collection(event.collection))
            }
            is NewsDetailsNewsEvent.ShowVideo -> startActivity(BrowserFragment.getIntent(requireContext(), event.videoUrl))
            is NewsDetailsNewsEvent.CopyToClipboard -> copyToClipboard(event.code)
            is NewsDetailsNewsEvent.ShareMessage -> context?.shareText(event.message)
            is NewsDetailsNewsEvent.Close -> close()
            is NewsDetailsNewsEvent.ShowPDF -> openFile(event.uri)
            is NewsDetailsNewsEvent.ShowAttachment -> startActivity(PdfViewerFragment.getIntent(requireContext(), event.attachmentUrl))
            is NewsDetailsNewsEvent.ShowAuthor -> navigateOnAuthorDetails(event.author)
            is NewsDetailsNewsEvent.ShowConsultCallSuccess -> showConsultCallSuccess()
            else -> Unit
        }
    }



    /**
     * Chooses the buy or the replenish payment screen from the operation type and forwards the
     * event source. Any other PaymentNavigation kind leads to no navigation.
     */
    private fun process(event: NewsDetailsNewsEvent.ShowBuyOrReplenishProduct) {
        val operation = event.operation
        if (operation is PaymentNavigation.Buy)
            jNav(screen = NavigationScreen.Payment.Buy(operation.product, operation.passportRequired, event.source))
        else if (operation is PaymentNavigation.Replenish) {
            jNav(screen = NavigationScreen.Payment.Replenish(operation.shortProduct, operation.purchaseRequest, event.source))
        }
    }

    private fun copyToClipboard(code: String) {
        // Returns without copying or notifying when the fragment has no context or the service is
        // not a ClipboardManager.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        val simpleText = ClipData.newPlainText("simple_text", code)
        clipboard.setPrimaryClip(simpleText)
        showNotification(Notification.ShowSuccessMessage(Text(R.string.promo_copied)))
    }

    /**
     * Loading leaves whatever views are already on screen in place; only ShowNews rebuilds them.
     */
    private fun render(state: NewsDetailsViewState) {
        when (state) {
            is NewsDetailsViewState.Loading -> return
            is NewsDetailsViewState.ShowNews -> renderNews(state)
        }
    }

    /**
     * Loads the header image and the type badge first, then the body and bottom button for the
     * type, and finally hides the partners toolbar.
     */
    private fun renderNews(state: NewsDetailsViewState.ShowNews) {
        loadTopImage(state.imageUrl)

        renderType(state)



        // Invest and product ideas use the invest layout with the standard button. Collections use
        // the invest layout with the collection button, and IPO the invest layout with the IPO
        // button. Banners and promos use their own layouts with the banner button. Any other type
        // gets the usual layout with the standard button.
        when (state.newsType) {

            NewsTypeId.INVEST_IDEA,
            NewsTypeId.PRODUCTS_IDEA -> {
                renderInvestNews(state)
                renderDisclaimerButton(state)
            }

            NewsTypeId.COLLECTIONS -> {
                renderInvestNews(state)
                renderCollectionDisclaimerButton(state)
            }

            NewsTypeId.BANNER -> {
                renderBannerNews(state)
                renderBannerDisclaimerButton(state)
            }

            NewsTypeId.INDUSTRIES,
            NewsTypeId.RISKS -> {
                // Industries and risks rebuild the content only; the disclaimer field keeps
                // whatever state it had before.
                renderRisksAdIndustries(binding.linearContainer, state)
            }

            NewsTypeId.PROMO -> {
                // The promo layout configures its own bottom button inside renderPromoNews.
                renderPromoNews(state)
            }

            NewsTypeId.IPO -> {
                renderInvestNews(state)
                renderIpoButton(state)
            }

            else -> {
                renderUsualNews(state)
                renderDisclaimerButton(state)
            }

        }


        binding.partnersToolbar.setGone()

    }

    /**
     * Promo order is header, HTML body, then the optional expiry timer.
     */
    private fun renderPromoNews(state: NewsDetailsViewState.ShowNews) {
        val container = binding.linearContainer
        container.removeAllViews()

        addInvestIdeasHeader(container, state)
        addWebView(container, state)
        addExpireTimerView(container, state)
        renderBannerDisclaimerButton(state)

    }

    /**
     * Only this layout calls setVisible on the download button; the other layouts leave it as it
     * was.
     */
    private fun renderUsualNews(state: NewsDetailsViewState.ShowNews) {
        binding.btnDownload.setVisible()
        val container = binding.linearContainer
        container.removeAllViews()

        // Date, title, author, description, timer, body, video, then product list. The order of
        // these calls is the vertical order on screen.
        addHeaderDate(container, state)
        addTitle(container, state)
        addAuthor(container, state)
        addDescription(container, state)
        addExpireTimerView(container, state)
        addWebView(container, state)
        addImageVideoView(container, state)
        addHowMakeMoneyView(container, state)
    }

    private fun renderInvestNews(state: NewsDetailsViewState.ShowNews) {
        // Issuer images go to the circle field; issuers without an image are skipped by
        // mapNotNull.
        binding.circleField.state = state.issuers.mapNotNull { it.image }

        val container = binding.linearContainer
        container.removeAllViews()

        addInvestIdeasHeader(container, state)
        addExpireTimerView(container, state)
        addHowMakeMoneyView(container, state)
        addCollections(container, state)
        // The gray divider is added only when there is body text to separate from the collections
        // above it.
        if (state.body.isNotEmpty)
            createLineView(container)
        addWebView(container, state)
    }

    /**
     * The banner layout has no author, video or product-earnings block. Collections sit between
     * the timer and the HTML body.
     */
    private fun renderBannerNews(state: NewsDetailsViewState.ShowNews) {
        val container = binding.linearContainer
        container.removeAllViews()

        addHeaderDate(container, state)
        addTitle(container, state)
        addDescription(container, state)

        addExpireTimerView(container, state)

        addCollections(container, state)

        addWebView(container, state)

    }

    private fun renderRisksAdIndustries(container: LinearLayout, state: NewsDetailsViewState.ShowNews) {
        container.removeAllViews()
        addTitle(container, state)
        addDescription(container, state)
        addCollections(container, state)
        if (state.body.isNotEmpty)
            createLineView(container)
        addWebView(container, state)
    }

    /**
     * Purchase is enabled only when the state allows it and the news has button text. For example,
     * isPurchaseAvailable true with an empty banner text gives null from getButtonText, so
     * purchase stays off. This variant always shows the field and takes disclaimer visibility from
     * hasDisclaimer.
     */
    private fun renderBannerDisclaimerButton(state: NewsDetailsViewState.ShowNews) {
        val buttonText = getButtonText(state.news)
        binding.disclaimerField.apply {
            isPurchaseAvailable = state.isPurchaseAvailable && buttonText.isNullOrEmpty().not()
            isDisclaimerVisible = state.hasDisclaimer
            onActionButtonClick = viewModel::onActionButtonClick
            onDisclaimerClick = viewModel::onDisclaimerClick
            actionButtonText = buttonText.orEmpty()

            isVisible = true
        }
    }

    private fun renderType(state: NewsDetailsViewState.ShowNews) {
        // The badge text, visibility and type-specific background are all set on every render, so
        // a reused view never keeps an old type's look.
        binding.tvTypeName.isVisible = state.isTypeNameVisible
        binding.tvTypeName.text = state.typeName
        binding.tvTypeName.setNewsTypeBackground(state.newsType)
    }




    private fun addAuthor(container: LinearLayout, newsState: NewsDetailsViewState.ShowNews) {
        val authorField = AuthorField(requireContext())
        authorField.state = newsState.authorFieldState
        authorField.onClickWithDebounce { viewModel.onAuthorClicked() }
        // Only a 16dp top padding; left and right padding are zero, unlike the description.
        authorField.setPadding(0, authorField.dp16, 0, 0)
        container.addView(authorField)
    }

    /**
     * paddingTop is given in dp and converted to pixels here. With the default 0, the header has
     * no top padding.
     */
    private fun addHeaderDate(container: LinearLayout, newsState: NewsDetailsViewState.ShowNews, paddingTop: Int = 0) {
        val headerField = HeaderDateView(requireContext())
        headerField.setDate(newsState.publishDate)
        headerField.setPadding(
            headerField.paddingLeft,
            paddingTop.asDpToPxi(requireContext()),
            headerField.paddingRight,
            headerField.paddingBottom
        )
        container.addView(headerField)
    }

    private fun addTitle(container: LinearLayout, newsState: NewsDetailsViewState.ShowNews) {
        val titleField = TitleField(requireContext())
        titleField.setText(newsState.title)
        container.addView(titleField)
    }

    private fun addDescription(container: LinearLayout, newsState: NewsDetailsViewState.ShowNews) {
        val descriptionField = DescriptionField(requireContext())
        descriptionField.setText(newsState.description)
        // 16dp on the sides and 20dp on top separate the description from the title.
        descriptionField.setPadding(descriptionField.dp16, descriptionField.dp20, descriptionField.dp16, 0)
        container.addView(descriptionField)
    }

    private fun addWebView(container: LinearLayout, newsState: NewsDetailsViewState.ShowNews) {

        val bodyWebViewField = BodyWebViewField(requireContext())
        // The body is given as notBlankWrapped.
        bodyWebViewField.setBody(newsState.body.notBlankWrapped)

        bodyWebViewField.setPadding(
            bodyWebViewField.paddingLeft,
            bodyWebViewField.paddingTop,
            bodyWebViewField.paddingRight,
            bodyWebViewField.paddingBottom
        )
        // The margins are set after addView because the container creates the
        // LinearLayout.LayoutParams at that point; the cast below relies on that.
        container.addView(bodyWebViewField)

        (bodyWebViewField.layoutParams as LinearLayout.LayoutParams).run {
            // 30dp above the body and 16dp on each side. Assigning layoutParams back makes the
            // view take the changed margins.
            topMargin = 30.asDpToPxi(container.context)
            leftMargin = container.dp16
            rightMargin = container.dp16
            bodyWebViewField.layoutParams = this
        }


    }

    private fun addInvestIdeasHeader(container: LinearLayout, newsState: NewsDetailsViewState.ShowNews) {
        val field = ShowcaseNewsHeaderField(requireContext())
        field.state = newsState.newsFieldState
        // A tap on the presentation in the header opens the attachment through the view model.
        field.onPresentationClickListener = viewModel::onAttachmentClick
        container.addView(field)
    }

    private fun addHowMakeMoneyView(container: LinearLayout, newsState: NewsDetailsViewState.ShowNews) {
        val howMakeMoneyField = HowMakeMoneyField(requireContext())
        howMakeMoneyField.state = newsState.howMakeMoneyFieldState
        howMakeMoneyField.onProductClick = viewModel::onProductClick
        container.addView(howMakeMoneyField)
    }

    /**
     * Adds nothing when the news has no expiry date, so layouts without a date show no timer.
     */
    private fun addExpireTimerView(container: LinearLayout, newsState: NewsDetailsViewState.ShowNews) {
        newsState.news.expireDate ?: return
        val expirationTimerView = ExpirationTimerLargeField(requireContext())
        expirationTimerView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(container.dp16, 0, container.dp16, container.dp12)
        }
        // The non-null assertion holds because of the early return above. The second flag is false
        // only for IPO news.
        expirationTimerView.state = ExpirationTimerLargeFieldState(newsState.news.expireDate!!, newsState.newsType != NewsTypeId.IPO)
        container.addView(expirationTimerView)
    }

    private fun addCollections(container: LinearLayout, newsState: NewsDetailsViewState.ShowNews) {
        // isShowRowField chooses the row form or the default form of the collections list. Both
        // get the ad products and report clicks to onProductClick.
        val field = if (newsState.isShowRowField){
            RowCollectionsField(requireContext(), newsState.adsProducts, viewModel::onProductClick)
        } else {
            CollectionsField(requireContext(), newsState.adsProducts, viewModel::onProductClick)
        }
        container.addView(field)
    }

    private fun renderDisclaimerButton(state: NewsDetailsViewState.ShowNews) {
        // A null button text becomes "", so isNotEmpty below covers both missing and empty text.
        val buttonText = getButtonText(state.news) ?: ""

        binding.disclaimerField.apply {
            isPurchaseAvailable = state.isPurchaseAvailable && buttonText.isNotEmpty()
            // Whether the disclaimer link shows inside the field comes from isDisclaimerVisible,
            // but the field's own visibility below uses hasDisclaimer.
            isDisclaimerVisible = state.isDisclaimerVisible
            onActionButtonClick = viewModel::onActionButtonClick
            onDisclaimerClick = viewModel::onDisclaimerClick
            actionButtonText = buttonText

            // Equal to isPurchaseAvailable || hasDisclaimer. For example, purchase allowed with an
            // empty button text still shows the field, but with purchase disabled.
            isVisible = !(!state.isPurchaseAvailable && !state.hasDisclaimer)
        }
    }

    /**
     * IPO news always shows the field without a disclaimer. For IPO news getButtonText returns a
     * fixed string, so purchase is enabled whenever the text resolves to a non-empty string.
     */
    private fun renderIpoButton(state: NewsDetailsViewState.ShowNews) {
        val buttonText = getButtonText(state.news) ?: ""

        binding.disclaimerField.apply {
            isPurchaseAvailable = buttonText.isNotEmpty()
            isDisclaimerVisible = false
            onActionButtonClick = viewModel::onActionButtonClick
            actionButtonText = buttonText

            isVisible = true
        }
    }

    /**
     * Unlike the other variants, the text comes from the string resource id in state.actionBtnText
     * rather than from getButtonText.
     */
    private fun renderCollectionDisclaimerButton(state: NewsDetailsViewState.ShowNews) {
        binding.disclaimerField.apply {
            isPurchaseAvailable = state.isPurchaseAvailable
            isDisclaimerVisible = state.hasDisclaimer
            onDisclaimerClick = viewModel::onDisclaimerClick
            actionButtonText = getString(state.actionBtnText)

            isVisible = !(!state.isPurchaseAvailable && !state.hasDisclaimer)
            onActionButtonClick = viewModel::onActionButtonClick
        }
    }

    /**
     * Product ideas, banners and promos use the banner's button text, with an empty text turned
     * into null. Collections and IPO use fixed strings. Every other type, invest ideas included,
     * gets null, which disables purchase in the standard button.
     */
    private fun getButtonText(news: News): String? {
        return when (news.newsTypeId) {
            NewsTypeId.PRODUCTS_IDEA -> {
                news.bannerInfo?.buttonText?.takeIf { it.isNotEmpty() }
            }

            NewsTypeId.COLLECTIONS -> {
                getString(R.string.invest_in_collections)
            }

            NewsTypeId.BANNER,
            NewsTypeId.PROMO -> {
                news.bannerInfo?.buttonText?.takeIf { it.isNotEmpty() }
            }

            NewsTypeId.IPO -> {
                getString(R.string.participate)
            }

            else -> null
        }
    }

    /**
     * A gray divider 1dp high across the full width, with a 30dp top margin, matching the spacing
     * above the body.
     */
    private fun createLineView(container: ViewGroup) {
        container.addView(View(requireContext()).apply {
            layoutParams = (ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.asDpToPxi(context))).apply {
                setMargins(0, 30.asDpToPxi(context), 0, 0)
            }
            setBackgroundResource(R.color.color_gray_main)
        })
    }

    private fun navigateOnAuthorDetails(author: NewsAuthor) {
        val args = AuthorDetailsArgs(author)
        // The author is wrapped in AuthorDetailsArgs and passed through the generated navigation
        // direction.
        val details = NewsDetailsFragmentDirections.toAuthorDetails(args)
        nav(details)
    }

    private fun showConsultCallSuccess() {
        showDialog(SimpleBottomSheet.consultantCallSuccess())
    }

    private fun addImageVideoView(container: LinearLayout, newsState: NewsDetailsViewState.ShowNews) {
        val videoField = VideoField(requireContext())
        // Binds the video URL from the state; the field is added in every usual layout.
        videoField.bind(newsState.videoUrl)
        container.addView(videoField)
    }


    private fun loadTopImage(url: String?) {
        // Glide ties the request to this fragment's lifecycle and shows the gradient drawable if
        // the image fails to load.
        Glide.with(this).load(url)
            .error(R.drawable.bg_news_gradient)
            .into(binding.mainImage)
    }


    private fun process(event: NewsDetailsNewsEvent.ShowProduct) {
        // Product details open in their collection form, carrying the product id, the news and the
        // event source.
        val args = ProductDetailsArgs.Collection(event.id, event.news, event.source)
        val details = NewsDetailsFragmentDirections.toClientProductDetails(args)
        nav(details)
    }

    private fun process(event: NewsDetailsNewsEvent.ShowDisclaimer) {
        // The bottom sheet receives only the disclaimer id from the event.
        showDialog(DisclaimerBottomSheet(event.id))
    }

    private fun close() {
        // A close event uses the same back handling as the toolbar's up button.
        onBack()
    }


    // Switches toolbar icons and status bar style once the app bar is collapsed past a third of the scrim trigger
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { _, i ->
        if (abs(i) >= binding.collapsingToolbarContainer.scrimVisibleHeightTrigger / 3) {
            // The trigger is divided by three with integer division. For example, a trigger of
            // 300px gives 100; an offset of -120 has abs 120 ≥ 100, so the collapsed look with
            // gray icons and a light status bar applies.
            binding.toolbar.setNavigationIcon(R.drawable.ic_up_arrow_gray)
            binding.btnDownload.setImageResource(R.drawable.ic_download_color)
            activity?.setLightStatusBar()
        } else {
            // Below the threshold, the dark status bar and white icons are restored, matching the
            // state onStart sets before any scroll.
            activity?.setDarkStatusBar()
            binding.toolbar.setNavigationIcon(R.drawable.ic_up_arrow_white)
            binding.btnDownload.setImageResource(R.drawable.ic_download)
        }
    }
}
