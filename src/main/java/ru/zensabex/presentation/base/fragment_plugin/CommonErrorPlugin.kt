/*
 * Overlays a Compose error layer on a view and passes error actions to it. onViewCreated adds a
 * ComposeView to the chosen container and renders ErrorContent inside a full-size box aligned to
 * the top start. setState and that rendered content share one lazily built
 * CommonErrorComposePlugin, so updates given to setState reach the displayed error. Retry handling
 * goes to the consumer passed in.
 */
package ru.zensabex.presentation.base.fragment_plugin

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ru.zensabex.presentation.base.RetryErrorActionConsumer
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.compose.utils.setThemedContent

class CommonErrorPlugin(
    private val retryConsumer: RetryErrorActionConsumer,
    private val containerId: Int? = null
) {

    private var errorField: ComposeView? = null

    /**
     * Built on first use, whether that is rendering in onViewCreated or a setState call.
     */
    private val commonComposeErrorPlugin by lazy { CommonErrorComposePlugin(retryConsumer) }

    fun onViewCreated(view: View) {
        val context = view.context
        val errorContainer = ComposeView(context).also { errorField = it }

        val v = view as? ViewGroup ?: return
        // Falls back to the root view when containerId is null or findViewById finds no view with
        // that id.
        val container = containerId?.let { v.findViewById<ViewGroup>(containerId) } ?: v
        // Only FrameLayout, ConstraintLayout, CoordinatorLayout or RelativeLayout are accepted.
        // Any other container throws before anything is added.
        if (!container.suitableRootView()) {
            throw RuntimeException("Недопустимый родительский контейнер! Оберни в FrameLayout/ConstraintLayout/CoordinatorLayout. См в BaseFragment...")
        }
        container.addView(errorContainer)
        errorContainer.setThemedContent {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) { commonComposeErrorPlugin.ErrorContent(this, containerId == null) }
        }
    }

    fun onDestroyView() {
        errorField = null
    }

    fun setState(actions: Set<ErrorAction>) {
        commonComposeErrorPlugin.updateState(actions)
    }

    private fun View?.suitableRootView(): Boolean {
        return this is FrameLayout
                || this is ConstraintLayout
                || this is CoordinatorLayout
                || this is RelativeLayout
    }

}
