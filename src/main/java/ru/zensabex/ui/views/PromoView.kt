/*
 * Builds a promo card from the view_promo layout: a title, body text with an image, a red button,
 * an optional white button and a back icon. The constructor inflates the layout and looks up the
 * child views, then fills them from XML attributes. The lookups must come first because the
 * property setters write into those children. Both button taps go to the single onClick callback
 * with a flag telling which button was pressed, and back icon taps go to onBackIconClick.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import java.io.Serializable
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.delegate
import ru.zensabex.ui.utils.getResourceIdOrNull
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class PromoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds an image source as either a resource id or a URL, and each public constructor sets
     * just one of them. Equality compares both fields, and hashCode adds their hashes, so equal
     * images always hash the same.
     */
    class Image private constructor(
        val resId: Int?,
        val url: String?
    ) : Serializable {

        constructor(resId: Int) : this(resId, null)
        constructor(url: String) : this(null, url)

        override fun equals(other: Any?): Boolean =
            other is Image && other.resId == resId && other.url == url

        override fun hashCode(): Int {
            var result = resId?.hashCode() ?: 0
            result = result + (url?.hashCode() ?: 0)
            return result
        }
    }

    var title: String by delegate(R.id.title, false)
    var okText: String by delegate(R.id.redButton)

    /**
     * Setting the text also calls imageTextBlock.updateContent, so that container reacts to the
     * new text.
     */
    var text
        get() = textView.text.toString()
        set(value) {
            textView.text = value
            imageTextBlock.updateContent()
        }

    var imageHorizontalPadding
        get() = imageTextBlock.imageHorizontalPadding
        set(value) {
            imageTextBlock.imageHorizontalPadding = value
        }

    private val titleView: TextView
    private val textView: TextView
    private val okTextView: TextView
    private val whiteButton: ConstraintLayout
    private val whiteBtnText: TextView
    private val whiteButtonIcon: AppCompatImageView
    private val imageTextBlock: SuitableImageContainer

    private val backIcon: AppCompatImageView

    /**
     * Reads as empty whenever the white button is hidden. Writing an empty string hides the button
     * with GONE, and any non-empty value shows it, so an empty value round-trips to empty.
     */
    var cancelText: String
        get() = if (whiteButton.isVisible) {
            whiteBtnText.text.toString()
        } else {
            ""
        }
        set(value) {
            whiteButton.visibility = if (value.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            whiteBtnText.text = value
        }
    /**
     * Receives false for a tap on the red button and true for a tap on the white button.
     */
    var onClick: (Boolean) -> Unit = {}

    /**
     * Reports true for any visibility except INVISIBLE. The setter only switches between VISIBLE
     * and INVISIBLE, so the icon keeps its space when hidden.
     */
    var backIconIsVisible
        get() = backIcon.visibility != INVISIBLE
        set(value) {
            backIcon.visibility = if (value) VISIBLE else INVISIBLE
        }

    var onBackIconClick: () -> Unit = {}

    init {
        inflateView(R.layout.view_promo)

        orientation = VERTICAL

        // These lookups must run before the attribute block below, because the text and cancelText
        // setters touch these views.
        titleView = findViewById(R.id.title)
        textView = findViewById(R.id.text)
        okTextView = findViewById(R.id.redButton)
        whiteButton = findViewById(R.id.whiteButton)
        whiteBtnText = findViewById(R.id.whiteBtnText)
        whiteButtonIcon = findViewById(R.id.whiteButtonIcon)
        backIcon = findViewById(R.id.backIcon)
        imageTextBlock = findViewById(R.id.imageTextBlock)

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PromoView, 0, 0)

        title = styledAttributes.getString(R.styleable.PromoView_title) ?: ""
        text = styledAttributes.getString(R.styleable.PromoView_text) ?: ""
        okText = styledAttributes.getString(R.styleable.PromoView_okText) ?: ""
        cancelText = styledAttributes.getString(R.styleable.PromoView_cancelText) ?: ""

        // When the image attribute is absent, getResourceId returns the -1 default, so an Image
        // with resId -1 is passed on.
        setImage(Image(styledAttributes.getResourceId(R.styleable.PromoView_image, -1)))
        imageHorizontalPadding = styledAttributes.getDimensionPixelSize(
            R.styleable.PromoView_imageHorizontalPadding,
            0
        )

        styledAttributes.getResourceIdOrNull(R.styleable.PromoView_whiteBtnIcon)
            .let {
                if (it == null) {
                    whiteButtonIcon.setGone()
                } else {
                    whiteButtonIcon.setVisible()
                    whiteButtonIcon.setImageResource(it)
                }
            }

        whiteButton.elevation =
            styledAttributes.getDimensionPixelSize(
                R.styleable.PromoView_whiteBtnElevation,
                0
            ).toFloat()

        // Runs only after every attribute has been read, because the TypedArray must not be used
        // after recycling.
        styledAttributes.recycle()

        okTextView.onClickWithDebounce { onClick(false) }
        whiteButton.onClickWithDebounce { onClick(true) }
        // The guard skips onBackIconClick while backIconIsVisible is false.
        backIcon.onClickWithDebounce {
            if (backIconIsVisible) {
                onBackIconClick()
            }
        }
    }

    fun setImage(image: Image) {
        imageTextBlock.renderImage(image)
    }
}
