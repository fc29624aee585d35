/*
 * Shows a background image from a URL, stretched with FIT_XY. Glide loads it with a cross-fade and
 * a TransformByHeightToRight transformation built from the offset.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import ru.zensabex.ui.core.glide.TransformByHeightToRight

class ShowcaseBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var currentImage: String? = null
    private var offset: Int = 0

    private val glide: RequestManager = Glide.with(context)

    init {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    fun showImage(url: String?, offset: Int = 0) {
        // Reloads only when the URL changes, so a call with the same URL and a new offset is
        // ignored. Because currentImage starts as null, a first call with null does nothing.
        if (currentImage != url) {
            this.offset = offset
            currentImage = url
            // Clears the earlier request on this view before the new load starts.
            glide.clear(this)
            glide
                .load(url)
                .apply(RequestOptions.bitmapTransform(TransformByHeightToRight(offset)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
        }
    }
}
