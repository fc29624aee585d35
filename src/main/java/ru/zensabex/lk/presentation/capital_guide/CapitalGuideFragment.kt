/*
 * Shows the guide's stories from CapitalGuideViewModel and reacts to its one-off events. Taps on
 * previews go to viewModel.onStoryClick. The view model answers with ShowStory, which launches
 * StoriesActivity through a result contract whose return calls viewModel.onStoriesView, or with
 * Close, which goes to onBack. Rendering follows viewState alone.
 */
package ru.zensabex.lk.presentation.capital_guide

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.presentation.stories.StoriesActivity
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * The capital guide: the guide's stories as a column of previews. A tap opens the stories from the
 * tapped one on; coming back reloads the guide. An empty guide closes the screen.
 */
class CapitalGuideFragment : BaseComposeFragment() {

    /**
     * Built on first access and then reused, so state, events and clicks all reach one view model
     * instance.
     */
    private val viewModel: CapitalGuideViewModel by lazy {
        CapitalGuideViewModelProvider(CapitalGuideViewModelCreator, this).invoke()
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires before the fragment is created; the result
     * value itself is ignored.
     */
    private val storiesLauncher = registerForActivityResult(StoriesActivity.Contract()) {
        viewModel.onStoriesView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed
        // and a recreated view does not get a second one.
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    private fun onEvent(event: CapitalGuideViewEvent) {
        when (event) {
            is CapitalGuideViewEvent.ShowStory -> storiesLauncher.launch(event.args)
            CapitalGuideViewEvent.Close -> onBack()
        }
    }

    @Composable
    override fun FragmentContent() {
        // Until the LiveData emits, the initial empty list renders no previews.
        val stories by viewModel.viewState.observeAsState(emptyList())

        NavBarContainer(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            onBackClick = ::onBack,
        ) {
            // Every story is composed at once, in view-state order, rather than lazily.
            stories.forEach { story ->
                StoryPreview(story) { viewModel.onStoryClick(story) }
            }
        }
    }

    @Composable
    private fun StoryPreview(story: Story, onClick: () -> Unit) {
        // A story not yet viewed keeps the accent ring around its preview.
        val border = if (story.viewDate == null) Modifier.storyGuideBorder() else Modifier
        // Padding comes first, so the ring, the clip and the click area all sit inside the 16dp by
        // 8dp margins.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .then(border)
                .storyGuideClipBorder()
                .testTag("capital_guide_story")
                .elementClickable(onClick = onClick)
        ) {
            // Width fills the row and height follows the 1.6 ratio, so 320dp wide gives 200dp
            // tall; Crop scales the remote image to cover that box and trims what overflows.
            Image(
                painter = ImageSource.Remote(story.previewUrl).toPainter(),
                contentDescription = story.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.6f)
            )
        }
    }
}
