/*
 * Shows a registration form header with a title, an optional description, an optional icon and an
 * optional duration line with a clock image. Every property setter pushes its value straight into
 * the bound child views, and init feeds the XML attributes through those setters. The property
 * initializers do not call the setters, so no view is touched before init binds them.
 */
package ru.zensabex.ui.views.form

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setTextOrGone

class RegistrationHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageContainer: FrameLayout
    private val imageFormHeaderClock: ImageView
    private val imageFormHeaderIcon: ImageView
    private val textFormHeaderDescription: TextView
    private val textFormHeaderTime: TextView
    private val textFormHeaderTitle: TextView

    var duration: Int = 0
        set(value) {
            // Zero means no duration, so the clock and the time text are hidden. For example, 15
            // is formatted through registration_duration and both views become visible.
            val text = if (value == 0) null else getString(R.string.registration_duration, value)

            imageFormHeaderClock.isVisible = text != null
            textFormHeaderTime.setTextOrGone(text)

            field = value
        }

    var title: String = ""
        set(value) {
            textFormHeaderTitle.text = value

            field = value
        }

    var description: String? = null
        set(value) {
            // A null or an empty string hides the description view.
            textFormHeaderDescription.setTextOrGone(value.takeIf { !it.isNullOrEmpty() })

            field = value
        }

    var icon: Drawable? = null
        set(value) {
            // A null icon hides the container but leaves the previous drawable in the image view.
            imageContainer.isVisible = value != null

            value?.let { imageFormHeaderIcon.setImageDrawable(it) }

            field = value
        }

    init {
        inflateView(R.layout.view_form_registration_header)

        // All children must be bound before the attributes are read, because the assignments below
        // go through setters that use these views.
        imageContainer = findViewById(R.id.imageContainer)
        imageFormHeaderClock = findViewById(R.id.image_form_header_clock)
        imageFormHeaderIcon = findViewById(R.id.image_form_header_icon)
        textFormHeaderDescription = findViewById(R.id.text_form_header_description)
        textFormHeaderTime = findViewById(R.id.text_form_header_time)
        textFormHeaderTitle = findViewById(R.id.text_form_header_title)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RegistrationHeaderView, 0, 0)

        title = attributes.getString(R.styleable.RegistrationHeaderView_title).orEmpty()
        // orEmpty turns a missing attribute into an empty string, and the setter then hides the
        // view.
        description = attributes.getString(R.styleable.RegistrationHeaderView_description).orEmpty()
        icon = attributes.getDrawable(R.styleable.RegistrationHeaderView_icon)
        // A missing duration attribute defaults to 0, so the clock line starts hidden.
        duration = attributes.getInteger(R.styleable.RegistrationHeaderView_duration, 0)

        attributes.recycle()
    }
}
