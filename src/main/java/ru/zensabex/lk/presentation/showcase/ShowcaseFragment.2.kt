package ru.zensabex.lk.presentation.showcase

import ru.zensabex.core.domain.model.stories.StoryId
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.valentinilk.shimmer.shimmer
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.promo.showPromo
import ru.zensabex.lk.presentation.motivation.full_motivation.FullMotivationFragment
import ru.zensabex.lk.presentation.promo.extractPromoResult
import ru.zensabex.lk.presentation.showcase.blocks.BlockState
import ru.zensabex.lk.presentation.showcase.blocks.ContentState
import ru.zensabex.lk.presentation.showcase.viewmodel.ShowcaseViewModel
import ru.zensabex.lk.presentation.stories.StoriesActivity
import ru.zensabex.lk.presentation.stories.StoriesArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.buttons.InverseButton
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.becomeFullyGone
import ru.zensabex.ui.compose.utils.onShownChanged
import ru.zensabex.ui.utils.SecWaiter
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.openBrowser

abstract class ShowcaseFragment : BaseComposeFragment() {

    override val errorFieldContainer = R.id.contentContainer

    protected val viewModel by alfaViewModel { ShowcaseViewModel() }

    /**
     * The launcher must be registered before the fragment starts, so it is created as a field even
     * though its result is ignored.
     */
    private val storyResultContract = registerForActivityResult(StoriesActivity.Contract()) {
        // the result is not used
    }

    /**
     * The waiter is created lazily on first use from composition.
     */
    internal val secWaiter by lazy {
        SecWaiter(
            scope = lifecycleScope,
            action = { id -> viewModel.onBlockShow(id as Int, false) },
            delayAction = { id -> viewModel.onBlockShow(id as Int, true) },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)

        viewModel.viewEvents.observe(viewLifecycleOwner) {
            renderEvents(it)
        }
    }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until the view model emits its first state.
        val state = viewModel.viewState.observeAsState().value ?: return

        Column(
            Modifier
                .background(CC.background.primary)
                .fillMaxHeight()
                .navigationBarsPadding()
        ) {
            // The top spacer pads for the status bar unless the first non-empty block is a
            // self-inset block, which handles that inset itself. Loading always gets it, and so
            // does a list with no non-empty blocks.
            val needSpacer = when (state) {
                ContentState.Loading -> true
                is ContentState.ShowBlocks -> state.blocks
                    .firstOrNull { it !is BlockState.Empty }
                    .let { !(it is BlockState.Show<*> && it.render.isSelfInset) }
            }
            if (needSpacer) {
                Spacer(Modifier.statusBarsPadding().height(16.dp))
            }

            when (state) {
                ContentState.Loading -> Loading()

                is ContentState.ShowBlocks -> ShowcaseBlocks(state)
            }
        }
    }

    @Composable
    private fun Loading() {
        Image(
            painter = ImageSource.Res(R.drawable.ic_showcase_shimmer).toPainter(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .shimmer(),
            contentScale = ContentScale.Crop,
        )
    }

    @Composable
    private fun ColumnScope.ShowcaseBlocks(state: ContentState.ShowBlocks) {
        // This only seeds the overlay flag. `remember` has no keys, so a later change in the block
        // list does not reset it.
        val hasSelfInsetBlock = state.blocks.mapNotNull { it as? BlockState.Show<Any> }
            .find { it.render.isSelfInset }
            .let { it != null }
        val isInsetVisible = remember { mutableStateOf(hasSelfInsetBlock) }

        // `weight(1f)` bounds the scroll area to the height left after the optional top spacer.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // Reading `isScrollInProgress` here recomposes on every scroll start and stop. Pending
            // one-second events are cancelled while the list moves and restarted once it settles.
            val scrollState = rememberScrollState().also {
                if (it.isScrollInProgress) {
                    secWaiter.cancelOneSecEvents()
                } else {
                    secWaiter.sendOneSecEvents()
                }
            }
            Column(Modifier.verticalScroll(scrollState)) {
                state.blocks.mapNotNull { it as? BlockState.Show<Any> }
                    .forEach { showBlock ->
                        key(showBlock.id) {
                            Box(Modifier.onShownChanged { wasVisible, isVisible ->
                                if (showBlock.render.isSelfInset) {
                                    // Once a self-inset block has fully scrolled away, the
                                    // status-bar overlay below turns on. It turns off again when
                                    // the block comes back into view.
                                    isInsetVisible.value = becomeFullyGone(wasVisible, isVisible)
                                }
                                // Every block id reaches `SecWaiter`, whose show and hide actions
                                // cast it to `Int`. A block with a non-Int id would throw there.
                                secWaiter.onBlockShow(showBlock.id, wasVisible, isVisible)
                            }) {
                                showBlock.render.Content(showBlock.data) { action ->
                                    viewModel.onBlockAction(action, showBlock.id)
                                }
                            }
                        }
                    }
                Box(Modifier.padding(vertical = 12.dp)) {
                    Disclaimer(
                        text = stringResource(R.string.showcase_disclaimer),
                        textAlign = TextAlign.Center,
                        onClick = { viewModel.onDisclaimerClick() }
                    )
                }
                Box(
                    Modifier
                        .background(CC.background.primary)
                        .padding(horizontal = 16.dp, vertical = 48.dp)
                ) {
                    InverseButton(
                        text = stringResource(R.string.watch_see_product),
                    ) {
                        viewModel.onAllProductsClick()
                    }
                }
            }
            // This is drawn after the scrolling column inside the same `Box`. It therefore covers
            // content scrolled under the status bar.
            if (isInsetVisible.value) {
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .background(CC.background.primary)
                        .statusBarsPadding()
                )
            }

        }
    }

    override fun onStart() {
        super.onStart()

        // This runs on every return to the started state, not only on first creation.
        viewModel.onScreenShown()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // returning from a promo screen
            requestCode == 8888 -> {
                if (data.extractPromoResult() != null) {
                    viewModel.onResultAfterPromo()
                }
            }

            requestCode == 5554 -> {
                // A missing motivation result is ignored.
                val result = FullMotivationFragment.getResult(data) ?: return
                viewModel.onMotivationUpdate(result)
            }
        }
    }

    protected open fun renderEvents(event: ShowcaseEvents) {
        when (event) {
            is ShowcaseEvents.ShowStory -> showStory(StoriesArgs.Feed(StoryId(event.storyId), event.place))
            is ShowcaseEvents.ShowSingleStory -> showStory(StoriesArgs.CustomFeed(StoryId(event.storyId)))
            is ShowcaseEvents.ShowFavoriteStories -> showStory(StoriesArgs.Favorites(event.place))
            is ShowcaseEvents.ShowBrowser -> openBrowser(event.url)
            is ShowcaseEvents.ShowDisclaimer -> showDialog(DisclaimerBottomSheet(event.id))
            is ShowcaseEvents.OpenPromo -> showPromo(event.promo, 8888)
            // The other events are screen-specific and handled by the subclasses.
            else -> Unit
        }
    }

    private fun showStory(args: StoriesArgs) {
        storyResultContract.launch(args)
    }
}
