/*
 * Stacks an image above a content area in a vertical layout and shrinks the image so both fit the
 * height the parent offers. Children added from outside go into the content frame, while the
 * inflated parts stay direct children. renderImage loads the picture with Glide and records its
 * height. A finished load or updateContent raises a dirty flag, and the next measure pass after a
 * first measured size refits the image before the normal measure runs.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.DrawableRequestListener
import ru.zensabex.ui.utils.inflateView

class SuitableImageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Used as both the left and right padding of the image, keeping its current top and bottom
     * padding.
     */
    var imageHorizontalPadding = 0
        set(value) {
            imagePromo.setPadding(
                value,
                imagePromo.paddingTop,
                value,
                imagePromo.paddingBottom
            )

            field = value
        }

    /**
     * Image height in pixels, where 0 means unknown and maps to WRAP_CONTENT; it is set from a
     * loaded drawable and can only shrink while measuring.
     */
    private var imageHeight: Int = 0
    /**
     * Dirty flag read by onMeasure; while it is false, measuring skips the height refit.
     */
    private var contentUpdated: Boolean = true

    private val topSpace: View
    private val bottomSpace: View
    private val imagePromo: ImageView
    private val contentContainer: FrameLayout

    init {
        orientation = VERTICAL

        contentUpdated = true

        inflateView(R.layout.view_suitable_image_container)

        topSpace = findViewById(R.id.topSpace)
        bottomSpace = findViewById(R.id.bottomSpace)
        imagePromo = findViewById(R.id.imagePromo)
        contentContainer = findViewById(R.id.contentContainer)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SuitableImageContainer, 0, 0
        )

        // spacingType 2 hides the bottom space, 3 hides the top space
        val (topVisible, bottomVisible) = when (typedArray.getInt(R.styleable.SuitableImageContainer_spacingType, -1)) {
            2 -> {
                true to false
            }

            3 -> {
                false to true
            }

            else -> {
                true to true
            }
        }

        topSpace.isVisible = topVisible
        bottomSpace.isVisible = bottomVisible

        typedArray.recycle()
    }

    /**
     * Marks the content as changed and asks for layout, so the next measure pass refits the image.
     */
    fun updateContent() {
        contentUpdated = true
        requestLayout()
    }

    /**
     * Only the layout's own four parts attach directly; anything else, such as children declared
     * in XML, goes into the content frame with its params.
     */
    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        if (listOf(
                R.id.imagePromo,
                R.id.topSpace,
                R.id.contentContainer,
                R.id.bottomSpace
            ).contains(child.id)
        ) {
            super.addView(child, params)
        } else {
            Log.i("ImageTextView", "add to contentContainer: ${child}")
            contentContainer.addView(child, params)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Skipped on the very first pass, before any size has been measured, so fitting starts
        // from the second pass.
        if (measuredWidth > 0 && measuredHeight > 0 && contentUpdated) {
            recalcContainerHeight(widthMeasureSpec, heightMeasureSpec)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun recalcContainerHeight(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        contentUpdated = false

        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Measuring the content without a height limit tells how tall it wants to be.
        val contentMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.UNSPECIFIED)
        contentContainer.measure(widthMeasureSpec, contentMeasureSpec)

        // With a bounded height of 600, content of 200 and an image of 500, the total of 700 is
        // too tall, so the image becomes 400; content of 650 alone gives a negative result, which
        // is clamped to 1.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED &&
            parentHeight < imageHeight + contentContainer.measuredHeight
        ) {
            imageHeight = (parentHeight - contentContainer.measuredHeight).coerceAtLeast(1)
        }

        val newImageHeightParam = if (imageHeight == 0) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            imageHeight
        }

        val currentImageHeightParam = imagePromo.layoutParams.height

        if (newImageHeightParam != currentImageHeightParam) {
            imagePromo.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newImageHeightParam)
            invalidate()
        }
    }

    fun renderImage(image: PromoView.Image) {
        // A positive resource id wins over a URL; with neither, nothing is loaded and the current
        // image stays.
        val glide = if (image.resId != null && image.resId > 0) {
            Glide.with(context)
                .load(image.resId)
                .fitCenter()
        } else if (image.url != null) {
            Glide.with(context)
                .load(image.url)
                .fitCenter()
        } else {
            return
        }

        // On success the drawable's height becomes the image height and the flag is raised, so the
        // fit is redone on the next measure pass.
        glide.listener(
            DrawableRequestListener(onSuccess = { (_, height) ->
                imageHeight = height
                contentUpdated = true
                invalidate()
            })
        )
            .into(imagePromo)
    }
}
