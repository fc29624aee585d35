/*
 * Renders a notifications screen with two tabs, offers and info, where each list is grouped under
 * sticky date headers. The fragment reads the view model's viewState LiveData to draw the screen
 * and its viewEvents LiveData to go back, open a browser or request push permission. A tab click
 * goes to the view model, and the new activeTab then moves the pager, which ignores swipes, so the
 * view model state alone decides the visible page. Scroll positions in the info list feed a
 * pagination listener that asks the view model for the next page.
 */
package ru.zensabex.lk.notifications.presentation

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.notifications.R
import ru.zensabex.lk.notifications.domain.model.NotificationMessage
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.tab.DenseSegmentedTabs
import ru.zensabex.ui.compose.components.tab.TabsItem
import ru.zensabex.ui.compose.candidates.OperationalDate
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.recycler.LazyPaginationScrollListener
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class NotificationFragment : BaseComposeFragment() {

    /**
     * Built lazily through a factory and scoped to this fragment, so the first access in
     * onViewCreated creates it and later lookups return the same instance.
     */
    private val viewModel: NotificationViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            NotificationViewModel()
        })[NotificationViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and a recreated
        // view does not get a second observer.
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the light bar styling is applied again every time the fragment
        // starts, not only when its view is created.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    private fun onEvent(event: NotificationViewEvent) {
        when (event) {
            is NotificationViewEvent.BackToMain -> {
                getJoinNavigator().backTo(R.id.mainFragment)
            }

            is NotificationViewEvent.OpenWeb -> {
                openBrowser(event.url)
            }

            is NotificationViewEvent.RequestPushPermission -> {
                // setPushEnable is passed as the callback, so the permission result goes back to
                // the view model.
                requestPermissionForPush(viewModel::setPushEnable)
            }
        }
    }

    @Composable
    override fun FragmentContent() {
        // Null until the LiveData emits its first value. Until then the tabs still show, with the
        // first tab selected, and the body shows the empty state.
        val state = viewModel.viewState.observeAsState().value
        Column(modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(cc.background.primary)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                NavBar(
                    title = stringResource(id = R.string.notification_title),
                    iconLeftBack = true,
                    onBackClick = { onBack() }
                )
            }
            RenderTabs(
                activeTab = state?.activeTab,
                offersUnread = state?.offersUnread
            )
            if (state != null) {
                RenderContent(state)
            } else {
                RenderEmptyState()
            }
        }
    }

    @Composable
    private fun RenderContent(state: NotificationViewState) {
        // The page count is fixed at 2 to match the two branches below. Page indexes come from
        // NotificationTab.position.
        val pagerState = rememberPagerState {
            2
        }

        // This remember has no key, so the listener keeps its internal state across
        // recompositions, but it also keeps the pageSize read on the first composition.
        val paginationScrollListener = remember {
            LazyPaginationScrollListener(state.infoState.pageSize) {
                viewModel.askInfoNextPage()
            }
        }

        // With user scrolling off, pages change only through animateScrollToPage below.
        HorizontalPager(pagerState, userScrollEnabled = false) { position ->
            when (position) {
                0 -> {
                    RenderOffersList(state.offerItems, state.today)
                }

                1 -> {
                    RenderInfoList(state.infoState, state.today, paginationScrollListener)
                }
            }
        }

        // Синхронизация pager с state.activeTab
        LaunchedEffect(state) {
            // The effect is keyed on the whole state object, so it restarts on every new state,
            // including page loads. Animating to the page that is already shown causes no visible
            // movement.
            launch {
                pagerState.animateScrollToPage(state.activeTab.position)
            }
        }
    }

    @Composable
    private fun RenderTabs(
        activeTab: NotificationTab?,
        offersUnread: Int?
    ) {
        val tabs = listOf(
            TabsItem(NotificationTab.OFFERS, stringResource(id = NotificationTab.OFFERS.displayName), offersUnread),
            TabsItem(NotificationTab.INFO, stringResource(id = NotificationTab.INFO.displayName))
        )
        // When activeTab is null, the first tab, OFFERS, is selected.
        DenseSegmentedTabs(
            items = tabs,
            selectedItemId = activeTab ?: tabs.first().id,
            onClick = { viewModel.onSwitchClicked(it) }
        )
    }

    @Composable
    private fun RenderOffersList(
        offerItems: Map<LocalDate, List<NotificationMessage>>?,
        today: LocalDate
    ) {
        // A null map means offers are not loaded yet and shows the shimmer. An empty map means
        // nothing arrived and shows the empty state.
        if (offerItems == null) {
            RenderLoadingState()
        } else if (offerItems.isEmpty()) {
            RenderEmptyState()
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                offerItems.forEach { items ->
                    stickyHeader(items.key.toString()) {
                        OperationalDate(items.key, today)
                    }
                    items(items.value.size) { index ->
                        NotificationOfferView(items.value[index], viewModel::onOfferClicked)
                    }
                }
            }
        }
    }

    @Composable
    private fun RenderInfoList(
        infoState: ItemsState,
        today: LocalDate,
        paginationScrollListener: LazyPaginationScrollListener
    ) {
        // This runs on every recomposition, so the listener has the latest canPaginate flag before
        // the next scroll event reaches it.
        paginationScrollListener.setCanPaginate(infoState.canPaginate)
        when (infoState) {
            is ItemsState.Loading -> {
                RenderLoadingState()
            }

            is ItemsState.Data -> {
                // Each date contributes one header plus its messages. For example, two dates with
                // 3 and 5 messages make 10 list items.
                infoState.allItemsMap.let { items ->
                    val lazyListState = rememberLazyListState()
                    LazyColumn(modifier = Modifier
                        .fillMaxSize(), state = lazyListState) {
                        items.forEach {
                            stickyHeader(it.key.toString()) {
                                OperationalDate(it.key, today)
                            }
                            items(it.value.size) { index ->
                                NotificationInfoView(it.value[index])
                            }
                        }
                        // The trailing shimmer is a list item too, so it is counted in
                        // totalItemsCount while it is shown.
                        if (infoState.bottomLoadingIsVisible) {
                            item {
                                ItemsShimmer()
                            }
                        }
                    }
                    // The effect is keyed on lazyListState, so collection starts once for this
                    // list state. It passes the total count, the first visible index and the
                    // visible count to the listener. For example, 20 items with index 12 first and
                    // 8 visible give (20, 12, 8).
                    LaunchedEffect(lazyListState) {
                        // snapshotFlow emits only when the Triple differs from the previous one,
                        // so frames where none of the three values change send nothing to the
                        // listener.
                        snapshotFlow {
                            val totalItemsCount = lazyListState.layoutInfo.totalItemsCount
                            val lastVisibleItemIndex = lazyListState.firstVisibleItemIndex
                            val visibleItemsCount = lazyListState.layoutInfo.visibleItemsInfo.size
                            Triple(totalItemsCount, lastVisibleItemIndex, visibleItemsCount)
                        }.collectIndexed { _, (totalItemsCount, lastVisibleItemIndex, visibleItemsCount) ->
                            paginationScrollListener.onScrolled(totalItemsCount, lastVisibleItemIndex, visibleItemsCount)
                        }
                    }
                }
            }

            is ItemsState.Empty -> {
                RenderEmptyState()
            }
        }
    }

    @Composable
    private fun RenderEmptyState() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty contentDescription leaves this decorative icon unannounced by accessibility
            // services.
            Image(
                painter = painterResource(id = R.drawable.ic_search_64),
                contentDescription = "",
                colorFilter = ColorFilter.tint(cc.elements.disabled)
            )
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(id = R.string.notification_empty_messages),
                color = cc.text.secondary,
                style = Styles.bodySecondary
            )
        }
    }

    @Composable
    private fun RenderLoadingState() {
        // Four fixed shimmer rows act as a placeholder both for the initial info load and for the
        // offers list before it loads.
        Column(modifier = Modifier.fillMaxSize()) {
            ShimmerInfo()
            ShimmerInfo()
            ShimmerInfo()
            ShimmerInfo()
        }
    }
}
