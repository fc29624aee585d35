/*
 * Shows a loading indicator made of a rotating circle and a scaling logo, both inflated from a
 * layout and animated as soon as the view is created. Setting isVisible to true shows the view and
 * restarts both animations; false plays a shrink animation and hides the view when it ends.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.SimpleAnimationListener
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isVisible: Boolean? = null
        set(value) {
            // Null is ignored and an unchanged value skips render; field is written after render,
            // so render still sees the old value.
            value?.let { value ->
                render(value.takeIf { it != field } ?: return@let)
            }
            field = value
        }

    private val circle: ImageView
    private val logo: ImageView

    init {
        inflateView(R.layout.view_form_loading)

        circle = findViewById(R.id.circle)
        logo = findViewById(R.id.logo)

        circle.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_loader))
        logo.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale))
    }

    private fun render(isVisible: Boolean) {
        if (this.isVisible == isVisible) return

        when {
            isVisible -> {
                setVisible()

                circle.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_loader))
                logo.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale))
            }

            else -> AnimationUtils.loadAnimation(context, R.anim.descale).apply {
                setAnimationListener(
                    SimpleAnimationListener(
                        onEnd = {
                            setGone()
                        }
                    )
                )
                logo.startAnimation(this)
                circle.startAnimation(this)
            }
        }
    }
}
