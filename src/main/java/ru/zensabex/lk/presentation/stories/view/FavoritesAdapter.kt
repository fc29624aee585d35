/*
 * Shows a list of Story models, held by DataAdapter, as cells that each display the story's
 * preview image. onCreateViewHolder inflates one cell layout into the nested ViewHolder.
 * onBindViewHolder takes the model at the given position from getData() and passes it to bind.
 * bind queues an image load that center-crops the preview, rounds its corners and places it in the
 * cell. getItemCount reports the size of that same list.
 */
package ru.zensabex.lk.presentation.stories.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.coil.CropTransformation
import ru.zensabex.ui.utils.DataAdapter
import ru.zensabex.ui.utils.asDpToPx

class FavoritesAdapter : DataAdapter<Story, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_stories_list_favorite_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getData()[position]

        // onCreateViewHolder here only creates ViewHolder, so this check always passes for holders
        // built by this adapter.
        if (holder is ViewHolder) {
            holder.bind(model)
        }
    }

    override fun getItemCount(): Int {
        return getData().size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The ImageView is looked up once per holder and reused on every bind while the holder is
         * recycled.
         */
        private val storyImage: ImageView = itemView.findViewById(R.id.stories_list_image)

        fun bind(model: Story) {

            val previewUrl = model.previewUrl

            // enqueue returns at once and the image arrives later in storyImage. The
            // transformations run in order: the center crop comes first, then the 6dp corners are
            // rounded on the cropped result.
            Coil.imageLoader(storyImage.context).enqueue(
                ImageRequest.Builder(storyImage.context)
                    .data(previewUrl)
                    .target(storyImage)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .transformations(
                        CropTransformation(CropTransformation.CropType.CENTER),
                        RoundedCornersTransformation(radius = 6.asDpToPx(itemView.context))
                    )
                    .build()
            )

        }


    }
}
