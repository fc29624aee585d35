/*
 * Shows a news author's name, position and round-cropped photo, or hides itself when no author is
 * set. Assigning state is the only public entry point: its setter compares the new value with the
 * stored one and calls render only on a change, and render fills the child views that init looked
 * up once. Init inflates the layout before looking up children, then renders null, so the view
 * starts hidden until a non-null author arrives.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zensabex.core.domain.model.news.NewsAuthor
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setTextOrGone
import ru.zensabex.ui.utils.setVisible

class AuthorField@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The inequality check skips repeated renders, so assigning an equal author again does not
     * restart the image load.
     */
    var state: NewsAuthor? = null
        set(value) {
            if (field != value) {
                field = value
                render(value)
            }
        }

    private val name: TextView
    private val position: TextView
    private val image: ImageView

    init {
        inflateView(R.layout.view_news_details_author)
        name = findViewById(R.id.name)
        position = findViewById(R.id.position)
        image = findViewById(R.id.image)
        // The state setter cannot hide the view here, because assigning null when the field is
        // already null does not reach render; this explicit call does.
        render(null)
    }

    private fun render(state: NewsAuthor?) {
        if (state == null) {
            this.setGone()
        } else {
            this.setVisible()
            name.text = state.name
            position.setTextOrGone(state.position)
            // The placeholder shows while the image loads and the error drawable shows on failure.
            // DATA caching keeps the downloaded source bytes rather than the circle-cropped
            // result.
            Glide.with(context)
                .load(state.image)
                .placeholder(R.drawable.ic_logo_borderless)
                .error(R.drawable.ic_logo_borderless)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(image)
        }
    }
}
