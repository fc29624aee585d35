/*
 * Turns showcase deeplinks and screen events into navigation. Deeplinks come from
 * viewModel.clientDeeplinkEvents and go to processDeeplinks, and events come through the
 * renderEvents override. Both paths share the same private show helpers. Those helpers open
 * screens in one of five ways: jNav with a NavigationScreen, nav with
 * ClientShowcaseFragmentDirections, the join navigator for multi-screen stacks, a bottom-sheet
 * dialog, or an activity started for a result. Events this class does not handle go to the parent
 * renderEvents.
 */
package ru.zensabex.lk.presentation.showcase

import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import ru.zensabex.core.analytics.EventSource
import ru.zensabex.core.domain.model.PositionType
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.offer.ClientOfferDetailSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.lk.data.usecase.deeplinks.client.ShowcaseClientDeeplink
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.lk.navigation.args.IpoDetailArgs
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.args.ShowcaseAllProductsArgs
import ru.zensabex.lk.navigation.args.SpecialSuggestionArgs
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.motivation.full_motivation.FullMotivationFragment
import ru.zensabex.lk.presentation.offer.ClientOfferDetailArgs
import ru.zensabex.manager.presentation.manager_detail.InvestManagerContactsBottomSheet
import ru.zensabex.ui.utils.setLightStatusBar

class ClientShowcaseFragment : ShowcaseFragment() {

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // launchWhenStarted suspends the collection while the fragment is below STARTED, so
        // deeplinks are not acted on while it is stopped; they are handled one at a time, in
        // order, once started.
        lifecycleScope.launchWhenStarted {
            viewModel.clientDeeplinkEvents.collect {
                processDeeplinks(it)
            }
        }
    }

    /**
     * The action is nullable, and a null action is ignored without navigating.
     */
    private fun processDeeplinks(action: ShowcaseClientDeeplink?) {
        when (action) {
            is ShowcaseClientDeeplink.AllProducts -> showAllProducts(action.filter)

            is ShowcaseClientDeeplink.ShowClientOfferDetail -> showClientOfferDetail(
                action.id,
                action.source
            )

            is ShowcaseClientDeeplink.ShowDetailedProduct -> showDetailedProduct(action.id)
            is ShowcaseClientDeeplink.ShowSuggestion -> showSuggestion(
                action.products,
                action.isPersonal
            )

            is ShowcaseClientDeeplink.AlfaWealth -> process(action)

            is ShowcaseClientDeeplink.Idu -> {
                jNav(NavigationScreen.IduDetail)
            }

            is ShowcaseClientDeeplink.DfaList -> {
                jNav(NavigationScreen.DfaShowcase)
            }

            is ShowcaseClientDeeplink.IpoInfo -> {
                showClientIpoAbout()
            }

            null -> Unit
        }
    }

    /**
     * Every event type not matched here falls through to super.renderEvents.
     */
    override fun renderEvents(event: ShowcaseEvents) {
        when (event) {
            is ShowcaseEvents.ShowDetailedProduct -> showDetailedProduct(event.id)
            is ShowcaseEvents.ShowPersonalManager -> showPersonalManager(event.manager)
            is ShowcaseEvents.ShowNewsDetail -> showInvestIdea(event.newsId)
            is ShowcaseEvents.ShowProposal -> showFullMotivation(event.proposalId)
            is ShowcaseEvents.ShowMainScreen -> (activity as? AuthActivity)?.showMain()
            is ShowcaseEvents.ShowSuggestion -> showSuggestion(event.products, event.isPersonal)
            is ShowcaseEvents.ShowClientOfferDetail -> showClientOfferDetail(event.id, event.source)
            is ShowcaseEvents.ShowClientIpoDetail -> showClientIpoDetail(event.id)
            is ShowcaseEvents.ShowClientIpoAbout -> showClientIpoAbout()
            is ShowcaseEvents.AllProducts -> showAllProducts(event.filter, event.type)
            is ShowcaseEvents.ShowProductsList -> showAllProducts(event)
            is ShowcaseEvents.ShowAlfaWealth -> jNav(NavigationScreen.AlfaWealth.AllOffers)
            is ShowcaseEvents.ShowAlfaWealthOfferDetail -> showAlfaWealthOfferDetail(event.offerId)
            is ShowcaseEvents.ShowIduDetail -> jNav(NavigationScreen.IduDetail)
            is ShowcaseEvents.ShowDfaShowcase -> jNav(NavigationScreen.DfaShowcase)
            else -> super.renderEvents(event)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first, so the light status bar is set again each
        // time the fragment becomes visible.
        activity?.setLightStatusBar()
    }

    /**
     * Overload for an explicit list of product ids, sent as ShowcaseAllProductsArgs.ProductsList.
     */
    private fun showAllProducts(products: ShowcaseEvents.ShowProductsList) {
        jNav(
            NavigationScreen.ShowcaseAllProducts(
                ShowcaseAllProductsArgs.ProductsList(products.ids)
            )
        )
    }

    /**
     * A filter takes precedence over type. If filter is non-null, the result is ByFilter(filter)
     * and type is dropped. If filter is null, the result is ByType(type), and type may also be
     * null, since the deeplink path passes no type.
     */
    private fun showAllProducts(filter: ShowcaseFilter?, type: AdsFilterProductType? = null) {
        val args = if (filter == null) {
            ShowcaseAllProductsArgs.ByType(type)
        } else {
            ShowcaseAllProductsArgs.ByFilter(filter)
        }

        jNav(NavigationScreen.ShowcaseAllProducts(args))
    }

    private fun showSuggestion(products: List<ShortAdsProduct>, isPersonal: Boolean) {
        val args = SpecialSuggestionArgs(products, isPersonal)

        jNav(NavigationScreen.SpecialSuggestion(args))
    }

    private fun showDetailedProduct(id: ProductId) {
        jNav(NavigationScreen.ShowcaseDetails(ProductDetailsArgs.Single(id)))
    }

    private fun showPersonalManager(manager: InvestManager) {
        showDialog(
            InvestManagerContactsBottomSheet
                .newInstance(
                    manager,
                    showPhoto = true,
                    eventSource = EventSource.SHOWCASE
                )
        )
    }

    private fun showInvestIdea(newsId: Long) {
        jNav(NavigationScreen.NewsDetails(NewsDetailsArgs(newsId, PositionType.SHOWCASE)))
    }

    private fun showFullMotivation(proposalId: String) {
        // If the fragment is detached and activity is null, the method returns without starting
        // anything.
        val activity: FragmentActivity = activity ?: return
        val intent = FullMotivationFragment.getIntent(activity, ProposalId(proposalId))
        // request code of the full motivation screen
        activity.startActivityFromFragment(this, intent, MOTIVATION_SHOWCASE_REQUEST_CODE)
    }

    private fun showClientOfferDetail(id: Long, source: ClientOfferDetailSource) {
        // Unlike the jNav screens, this uses the generated directions from
        // ClientShowcaseFragmentDirections.
        nav(
            ClientShowcaseFragmentDirections
                .toClientOfferDetail(
                    ClientOfferDetailArgs(clientOfferId = id, source = source)
                )
        )
    }

    private fun showClientIpoDetail(id: Long) {
        jNav(
            NavigationScreen.IpoDetail(
                args = IpoDetailArgs(id = id)
            )
        )
    }

    private fun showClientIpoAbout() {
        nav(
            ClientShowcaseFragmentDirections
                .toIpoAboutFragment()
        )
    }

    private fun showAlfaWealthOfferDetail(offerId: AlfaWealthOfferId) {
        // The offers list is navigated to before the offer detail, so the detail is opened on top
        // of the list rather than alone.
        getJoinNavigator()
            .navigateAll(
                listOf(
                    NavigationScreen.AlfaWealth.AllOffers,
                    NavigationScreen.AlfaWealth.OfferDetail(
                        args = AlfaWealthDetailArgs(offerId, AlfaWealthOfferPosition.SHOWCASE)
                    )
                )
            )
    }

    /**
     * The deeplink carries a raw offerId, which is wrapped in AlfaWealthOfferId here. The rest
     * builds the same list-then-detail sequence with the SHOWCASE position as
     * showAlfaWealthOfferDetail, while ShowAlfaWealth opens only the list.
     */
    private fun process(deeplink: ShowcaseClientDeeplink.AlfaWealth) {
        getJoinNavigator().navigateAll(
            when (deeplink) {
                is ShowcaseClientDeeplink.AlfaWealth.ShowAlfaWealth -> {
                    listOf(NavigationScreen.AlfaWealth.AllOffers)
                }

                is ShowcaseClientDeeplink.AlfaWealth.ShowAlfaWealthDetail -> {
                    listOf(
                        NavigationScreen.AlfaWealth.AllOffers,
                        NavigationScreen.AlfaWealth.OfferDetail(
                            args = AlfaWealthDetailArgs(
                                AlfaWealthOfferId(deeplink.offerId),
                                AlfaWealthOfferPosition.SHOWCASE
                            )
                        )
                    )
                }
            }
        )
    }
}
