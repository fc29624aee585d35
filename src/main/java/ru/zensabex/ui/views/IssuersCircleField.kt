/*
 * Shows a horizontal row of overlapping square image slots, one slot per URL in state. Init reads
 * the slot size, overlap, slot count, mirror flag and hide flag from XML attributes, then adds
 * count placeholder children. onMeasure and onLayout size and place those children, stepping each
 * slot by size minus space. Assigning state calls render, which hides the whole view for an empty
 * list and otherwise starts one Glide load per URL into the child with the same index.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.getDrawable
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class IssuersCircleField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    var state: List<String> = listOf()
        set(value) {
            // Equal lists are ignored, so reassigning the same URLs starts no new Glide loads.
            if (value == field) return
            field = value
            render(state)
        }

    private var size: Int = 0

    private var space: Int = 0

    private var count: Int = 0

    private var isMirror: Boolean = false

    private var hideEmptyCircle: Boolean = false

    init {
        val a = context.theme
            .obtainStyledAttributes(attrs, R.styleable.IssuersCircleField, 0, 0)

        size = a.getDimensionPixelSize(R.styleable.IssuersCircleField_circleSize, 0)
        space = a.getDimensionPixelSize(R.styleable.IssuersCircleField_circleSpace, 0)
        count = a.getInteger(R.styleable.IssuersCircleField_circleCount, 3)
        isMirror = a.getBoolean(R.styleable.IssuersCircleField_isMirror, false)
        hideEmptyCircle = a.getBoolean(R.styleable.IssuersCircleField_hideEmpty, false)
        a.recycle()

        // The children exist before any state arrives; when hideEmpty is off, each one shows the
        // placeholder until its image loads.
        for (i in 0 until count) {
            View(context).apply {
                tag = "issuer_$i"
                layoutParams = LayoutParams(size, size)
                if (!hideEmptyCircle) {
                    background = getDrawable(R.drawable.ic_placeholder)
                }
                addView(this)
            }
        }

        requestLayout()
        // state is still empty here, so the view starts out gone.
        render(state)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            // With isMirror the last child takes the leftmost slot; since later children draw
            // above earlier ones, this flips which edge of each pair overlaps.
            val child = getChildAt(if (isMirror) childCount - 1 - i else i)
            // Slots step by size - space, so neighbours overlap by space pixels; for example, size
            // 40 and space 10 put the slots at 0, 30 and 60.
            val l = i * (size - space)
            val t = 0
            val r = l + child.measuredWidth
            val b = t + child.measuredHeight
            child.layout(l, t, r, b)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paddingLeft + paddingEnd +
                if (count == 0) {
                    size
                } else {
                    // For example, size 40, space 10 and count 3 give 40 + 30 * 2 = 100 px, plus
                    // padding.
                    size + ((size - space) * (count - 1))
                }
        val height = paddingTop + paddingBottom + size

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    private fun render(images: List<String>) {
        when {
            // An empty list hides the whole field; the children keep whatever backgrounds they
            // already had.
            images.isEmpty() -> setGone()

            else -> {
                setVisible()

                // For URLs past the child count, getChildAt returns null in the callbacks below,
                // so their results are dropped.
                images.forEachIndexed { index, image ->
                    loadImage(image, index)
                }
            }
        }
    }

    private fun loadImage(url: String, position: Int) {
        Glide.with(context)
            .load(url)
            .override(size, size)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadFailed(placeholder: Drawable?) {
                    // A failed load hides only this slot when hideEmpty is set; otherwise the
                    // child keeps its current background.
                    if (hideEmptyCircle) {
                        getChildAt(position)?.apply {
                            setGone()
                        }
                    }
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // This also makes visible a slot that an earlier failed load had hidden.
                    getChildAt(position)?.apply {
                        setVisible()
                        background = resource
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
}
