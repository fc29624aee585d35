/*
 * Shows story previews and adds a single favorites tile after them when there are any favorites.
 * setData wraps stories into Item rows, diffs them against the current rows and sends the changes
 * to the RecyclerView. Each changed row gets a Payload, so it rebinds only its viewed marker or
 * its favorites list. Both holders play a scale animation while pressed. A debounced click is
 * passed to the optional listeners given to the constructor.
 */
package ru.zensabex.lk.presentation.news.fields.stories

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.stories.view.FavoritesView
import ru.zensabex.ui.compose.utils.coil.CropTransformation
import ru.zensabex.ui.utils.asDpToPx
import ru.zensabex.ui.utils.getDrawable
import ru.zensabex.ui.utils.inflate
import ru.zensabex.ui.utils.onTouchWithDebounce

internal class StoriesListAdapter(
    private val onFavoritesClickListener: (() -> Unit)? = null,
    private val onClickListener: ((story: Story, position: Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The current rows. Only setData replaces them, and it does so after the diff against the
     * previous value is computed.
     */
    private var data: List<Item> = emptyList()

    /**
     * The favorites tile is added only when favorite is non-empty, and it always comes last. With
     * three stories and no favorites there are three rows; with three stories and one favorite
     * there are four, and the tile sits at index 3.
     */
    fun setData(items: List<Story>, favorite: List<Story>) {
        val newItems = mutableListOf<Item>().apply {
            addAll(items.map(Item::Single))
            if (favorite.isNotEmpty()) {
                add(Item.Favorite(favorite))
            }
        }
        val diffUtil = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            // Captures the previous rows before data is reassigned below, so the callback keeps
            // comparing the old list against newItems.
            private val oldItems = data
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = oldItems[oldItemPosition]
                val new = newItems[newItemPosition]
                return when {
                    old is Item.Single && new is Item.Single -> old.story.id == new.story.id
                    // There is at most one favorites tile, so any two tiles count as the same
                    // item. A change to the tile is found through areContentsTheSame instead.
                    old is Item.Favorite && new is Item.Favorite -> true
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = oldItems[oldItemPosition]
                val new = newItems[newItemPosition]
                return when {
                    // Only the viewed state counts as content here. Other changes to a story with
                    // the same id, such as a new title or preview URL, do not cause a rebind.
                    old is Item.Single && new is Item.Single -> {
                        (old.story.viewDate != null) == (new.story.viewDate != null)
                    }
                    old is Item.Favorite && new is Item.Favorite -> old.favorite == new.favorite
                    else -> true
                }
            }

            // DiffUtil asks for this only on pairs that are the same item with different contents.
            // The payload therefore carries the new viewed flag or the new favorites list.
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
                val new = newItems[newItemPosition]
                return when (new) {
                    is Item.Single -> {
                        Payload.ViewStateUpdated(isViewed = new.story.viewDate != null)
                    }
                    is Item.Favorite -> {
                        Payload.FavoritesUpdated(new.favorite)
                    }
                }
            }
        })
        // data must hold the new rows before dispatching, because the notifications trigger binds
        // that read data by position.
        data = newItems
        diffUtil.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = when (data[position]) {
        is Item.Favorite -> TYPE_FAVORITES
        is Item.Single -> TYPE_STORY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_FAVORITES -> {
            FavoritesViewHolder(parent)
        }
        TYPE_STORY -> {
            ViewHolder(parent)
        }
        else -> {
            throw IllegalArgumentException("Incorrect viewType: $viewType")
        }
    }

    /**
     * An empty payload list means a first or full bind, which falls back to the full bind.
     * Otherwise each payload is applied only to a holder of the matching type, and a mismatched
     * holder is left as it is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    is Payload.ViewStateUpdated -> {
                        if (holder is ViewHolder) {
                            holder.bindViewState(payload.isViewed)
                        }
                    }
                    is Payload.FavoritesUpdated -> {
                        if (holder is FavoritesViewHolder) {
                            holder.bind(payload.favorite)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The as? casts leave a holder of the wrong type unbound instead of throwing.
        when (val item = data[position]) {
            is Item.Single -> (holder as? ViewHolder)?.bind(item.story, position)
            is Item.Favorite -> (holder as? FavoritesViewHolder)?.bind(item.favorite)
        }
    }

    /**
     * Any running animation is cleared first, so a repeated press restarts the scale. fillAfter
     * keeps the view scaled until clearViewAnimation runs.
     */
    private fun animateView(view: View) {
        clearViewAnimation(view)
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.scale_touch)
        animation.fillAfter = true
        view.startAnimation(animation)
    }

    private fun clearViewAnimation(view: View) {
        view.animation?.cancel()
        view.clearAnimation()
    }

    private sealed class Item {
        class Single(val story: Story) : Item()
        class Favorite(val favorite: List<Story>) : Item()
    }

    inner class FavoritesViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.view_stories_list_favorites)) {

        private val favorites = itemView.findViewById<FavoritesView>(R.id.favorites)

        /**
         * A press starts the scale animation, and a cancel or pointer-up clears it. The debounced
         * click clears the animation before calling the favorites listener.
         */
        init {
            favorites.onTouchWithDebounce(
                {
                    clearViewAnimation(this)
                    onFavoritesClickListener?.invoke()
                },
                { event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> animateView(this)
                        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> clearViewAnimation(this)
                    }
                    true
                }
            )
        }

        fun bind(favorite: List<Story>) {
            favorites.setFavorite(favorite)
        }
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.view_stories_list_item)) {

        private val image = itemView.findViewById<AppCompatImageView>(R.id.image)
        private val text = itemView.findViewById<TextView>(R.id.text)
        /**
         * Stays null until the first bind. onStoryClick does nothing while it is null.
         */
        private var story: Story? = null
        /**
         * The position recorded at the last bind. It is passed to onClickListener when the
         * current adapter position is unavailable.
         */
        private var storyPosition: Int = 0

        init {
            parent.onTouchWithDebounce(
                {
                    clearViewAnimation(this)
                    onStoryClick()
                },
                { event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> animateView(this)
                        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> clearViewAnimation(this)
                    }
                    true
                }
            )
        }

        private fun onStoryClick() {
            val story = story ?: return
            // adapterPosition is NO_POSITION while the holder is detached or waiting for layout.
            // In that case the position recorded at bind is reported; for example, a row bound at
            // 2 still reports 2.
            val position = adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: storyPosition
            onClickListener?.invoke(story, position)
        }

        fun bind(model: Story, position: Int) {
            story = model
            storyPosition = position
            text.text = model.title
            // The background is reset on every bind, so a recycled holder does not keep the
            // previous story's stroke.
            bindViewState(model.isViewed)
            val imageLoader = Coil.imageLoader(image.context)
            // The request targets image and shows the placeholder until the preview loads. The
            // preview is then center-cropped and given 16 dp rounded corners, and it can be served
            // from Coil's disk cache.
            val request = ImageRequest.Builder(image.context)
                .data(model.previewUrl)
                .target(image)
                .run {
                    placeholder(R.drawable.bg_story)
                    crossfade(true)
                    diskCachePolicy(CachePolicy.ENABLED)
                    transformations(
                        CropTransformation(CropTransformation.CropType.CENTER),
                        RoundedCornersTransformation(16.asDpToPx(itemView.context))
                    )
                }
                .build()
            imageLoader.enqueue(request)
        }

        fun bindViewState(isViewed: Boolean) {
            // An unviewed story gets the red stroke background. A viewed one has its background
            // set to null, which removes a stroke left from earlier.
            itemView.background =
                if (!isViewed) itemView.getDrawable(R.drawable.bg_red_stroke_16dp) else null
        }
    }
}
