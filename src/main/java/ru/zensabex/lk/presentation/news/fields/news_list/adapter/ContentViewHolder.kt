/*
 * Binds one news preview into a list card: an author line with a round avatar loaded by Glide, a
 * category tag, a portfolio tag, a title and a main preview image loaded through Coil. A tap on
 * the card passes the news id to the listener that the adapter supplies. The private binding looks
 * the views up once per inflated layout, so each bind only sets values and starts image loads.
 */
package ru.zensabex.lk.presentation.news.fields.news_list.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.RoundedCornersTransformation

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsPreview
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.news.details.setNewsTypeBackground
import ru.zensabex.ui.components.chips.TagComponent
import ru.zensabex.ui.compose.core.limitMaxSize
import ru.zensabex.ui.utils.asDpToPx
import ru.zensabex.ui.utils.inflate
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setTextOrGone
import ru.zensabex.ui.utils.setVisible

class ContentViewHolder(
    parent: ViewGroup,
    private val elementClickedListener: (NewsId) -> Unit
) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_news_list_element, false)) {

    /**
     * The view lookups run once, when the holder is created, and every later bind of this recycled
     * holder reuses them.
     */
    private val binding = ItemNewsListElementBinding(itemView)

    /**
     * When loadPicture is false, the main image's visibility is still set from the URL, but no
     * request is sent, so the view keeps whatever drawable it last showed; NewsAdapter always
     * calls with the default.
     */
    fun bind(news: NewsPreview, loadPicture: Boolean = true) {
        // The listener is set again on every bind, so a recycled holder reports the id of the news
        // it shows now, not the one it was first bound to.
        binding.container.onClickWithDebounce {
            elementClickedListener.invoke(news.id)
        }

        binding.authorNameText.setTextOrGone(news.author?.name)
        // Avatar visibility follows the author name, not the image URL: a named author with a null
        // image still shows the avatar, filled with the logo drawable, which is both the
        // placeholder and the error image.
        binding.authorAvatarImage.visibility = if (news.author?.name != null) View.VISIBLE else View.GONE
        // DiskCacheStrategy.DATA stores the original downloaded bytes, and circleCrop is applied
        // again each time the image is shown.
        Glide.with(itemView)
            .load(news.author?.image)
            .placeholder(R.drawable.ic_logo_borderless)
            .error(R.drawable.ic_logo_borderless)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.authorAvatarImage)

        // The tag is hidden if either the name or the type id is missing, but the text and
        // background below are still set from this item.
        binding.articleCategoryText.visibility =
            if ((news.typeName == null) || (news.newsTypeId == null)) View.GONE else View.VISIBLE
        binding.articleCategoryText.text = news.typeName
        binding.articleCategoryText.setNewsTypeBackground(news.newsTypeId)

        binding.inPortfolio.visibility = if (news.inPortfolio) View.VISIBLE else View.GONE

        binding.articleTitleText.setTextOrGone(news.name)
        // The image is shown up front whenever a URL exists, and the Coil listener settles it
        // later; for example, a URL that fails shows the placeholder first and is then set gone in
        // onError.
        binding.articleMainImage.visibility = if (news.mobilePreviewImageUrl != null) View.VISIBLE else View.GONE

        if (loadPicture) {
            val imageUrl = news.mobilePreviewImageUrl
            with(binding.articleMainImage) {
                // Coil.imageLoader gives the shared loader for the app, and enqueue runs the
                // request asynchronously, so results arrive after bind returns.
                val loader = Coil.imageLoader(context)
                // The corner radius is 4 dp, converted to pixels for this device's screen density
                // before the transformation is built.
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .target(this)
                    .placeholder(R.drawable.placeholder_teaser_product)
                    .error(R.drawable.placeholder_teaser_product)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .transformations(RoundedCornersTransformation(4.asDpToPx(itemView.context)))
                    .limitMaxSize()
                    .listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {}

                        override fun onCancel(request: ImageRequest) {}

                        // On failure the whole image view collapses, so the card shows no empty
                        // frame.
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            this@ContentViewHolder.binding.articleMainImage.setGone()
                        }

                        // The drawable is set and the view made visible explicitly, which undoes
                        // any gone state left by an earlier error callback on this view.
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            this@ContentViewHolder.binding.articleMainImage.apply {
                                setImageDrawable(result.drawable)
                                setVisible()
                            }
                        }
                    })
                    .build()
                loader.enqueue(request)
            }
        }
    }

    private class ItemNewsListElementBinding(rootView: View) {
        val articleCategoryText = rootView.findViewById<TagComponent>(R.id.articleCategoryText)
        val articleMainImage = rootView.findViewById<ImageView>(R.id.articleMainImage)
        val articleTitleText = rootView.findViewById<TextView>(R.id.articleTitleText)
        val authorAvatarImage = rootView.findViewById<ImageView>(R.id.authorAvatarImage)
        val authorNameText = rootView.findViewById<TextView>(R.id.authorNameText)
        val container = rootView.findViewById<CardView>(R.id.container)
        val inPortfolio = rootView.findViewById<TagComponent>(R.id.inPortfolio)
    }

}
