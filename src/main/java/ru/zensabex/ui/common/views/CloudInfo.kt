/*
 * Builds a LinearLayout from view_cloud_info with an icon and a message, taking text, image and
 * tint from XML attributes at construction. Later, only the message can be replaced through
 * setText.
 */
package ru.zensabex.ui.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import ru.zensabex.lk.R
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.dp16
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setBackgroundTint
import ru.zensabex.ui.utils.setSpannedFromHtml

internal class CloudInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val message: TextView

    init {
        this.inflateView(R.layout.view_cloud_info)
        message = findViewById(R.id.message)
        val image = findViewById<ImageView>(R.id.image)
        val padding = dp16
        // Sides get 16 dp and the bottom gets 6 dp; the top keeps its existing padding.
        val paddingBottom = 6.asDpToPxi(context)
        setPadding(padding, paddingTop, padding, paddingBottom)
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.ic_vector)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CloudInfo, 0, 0);
        // Without the attribute, the layout's own message text stays.
        typedArray.getString(R.styleable.CloudInfo_text)?.let { setText(it) }
        image.setImageResource(
            typedArray.getResourceId(
                R.styleable.CloudInfo_image,
                R.drawable.ic_green_check
            )
        )
        // White is the default, so it means no tint; an explicit white tint is therefore also
        // ignored.
        typedArray.getColor(R.styleable.CloudInfo_android_tint, Color.WHITE).takeIf {
            it != Color.WHITE
        }?.let(image::setBackgroundTint)

        // Releases the TypedArray once every attribute has been read.
        typedArray.recycle();
    }

    /**
     * The message goes through setSpannedFromHtml instead of plain text.
     */
    fun setText(text: String) {
        message.setSpannedFromHtml(text)
    }
}
