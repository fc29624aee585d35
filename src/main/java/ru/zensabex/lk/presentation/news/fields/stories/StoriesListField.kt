/*
 * Displays a horizontal stories strip that switches between a skeleton placeholder and the list,
 * depending on the StoriesState assigned to state. Loading hides the list and animates the
 * placeholder. Show stops the animation, shows the list and passes the adapter the full stories
 * plus a separate favorites list. Taps from the adapter are forwarded to the host's listeners.
 */
package ru.zensabex.lk.presentation.news.fields.stories

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.utils.safeSubList
import ru.zensabex.lk.R
import ru.zensabex.ui.recycler.addItemSpacing
import ru.zensabex.ui.recycler.setHorizontalLayoutManager
import ru.zensabex.ui.utils.dp8
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible
import ru.zensabex.ui.utils.startSkeletonAnimation

class StoriesListField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The adapter lambdas read the listener properties at each click, so listeners assigned after
     * construction still take effect, and a null listener makes the click do nothing.
     */
    private val storiesAdapter = StoriesListAdapter(
        { onFavoritesClickedListener?.invoke() },
        { story, pos -> onStoryClickedListener?.invoke(story, pos) }
    )

    private val storiesListLoadingItem: View
    private val storiesListRv: RecyclerView

    init {
        inflateView(R.layout.field_stories_list)

        storiesListLoadingItem = findViewById(R.id.stories_list_loading_item)
        storiesListRv = findViewById(R.id.stories_list_rv)
        storiesListRv.setHorizontalLayoutManager()
        storiesListRv.addItemSpacing(storiesListRv.dp8)
        storiesListRv.setHasFixedSize(true)
        storiesListRv.adapter = storiesAdapter
    }

    var state: StoriesState? = null
        set(value) {
            // Rendering happens before the backing field is stored; assigning null leaves the
            // current views as they are and only clears the stored value.
            value?.let { render(it) }
            field = value
        }

    var onStoryClickedListener: ((Story, pos: Int) -> Unit)? = null

    var onFavoritesClickedListener: (() -> Unit)? = null

    private fun render(newState: StoriesState) {
        when (newState) {
            is StoriesState.Loading -> {
                showLoading()
            }
            is StoriesState.Show -> {
                showContent(newState)
            }
        }
    }

    private fun showLoading() {
        storiesListRv.setGone()
        storiesListLoadingItem.setVisible()
        storiesListLoadingItem.startSkeletonAnimation()
    }

    private fun showContent(newState: StoriesState.Show) {
        storiesListLoadingItem.clearAnimation()
        storiesListLoadingItem.setGone()
        storiesListRv.setVisible()

        // Guests get no favorites. Otherwise favorites are cut by safeSubList(6) in the list's own
        // order and only then sorted by id, so favorites with ids 9, 3, 5 come out as 3, 5, 9.
        val favStories = if (!newState.isGuest) {
            newState.stories
                .filter { it.favorite }
                .safeSubList(6)
                .sortedBy { it.id.id }
        } else {
            emptyList()
        }

        storiesAdapter.setData(
            newState.stories,
            favStories
        )
    }
}
