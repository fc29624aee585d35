/*
 * Pads views by the system window insets while keeping each view's own padding as the base.
 * addInsets and its shortcuts register a listener through doOnApplyWindowInsets, which records the
 * padding once, at registration, so each inset dispatch adds to that original value.
 * consumeOnApplyWindowInsets works the same way, but its callback returns the insets that continue
 * down the hierarchy. consume rewrites chosen edges for that purpose. Both helpers ask for an
 * inset pass, and wait until the view is attached if it is not yet.
 */
package ru.zensabex.ui.utils

import android.view.View
import android.view.WindowInsets

fun View.addTopInset() {
    addInsets(top = true)
}

fun View.addBottomInset() {
    addInsets(bottom = true)
}

fun View.addVerticalInsets() {
    addInsets(top = true, bottom = true)
}

fun View.addAllInsets() {
    addInsets(true, true, true, true)
}

fun View.addInsets(
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
    left: Boolean = false
) {
    // Edges that are enabled get the initial padding plus the inset. Edges that are disabled keep
    // the view's current padding.
    doOnApplyWindowInsets { v, insets, padding ->
        v.setPadding(
            left.applyInset(padding.left, insets.systemWindowInsetLeft, paddingLeft),
            top.applyInset(padding.top, insets.systemWindowInsetTop, paddingTop),
            right.applyInset(padding.right, insets.systemWindowInsetRight, paddingRight),
            bottom.applyInset(padding.bottom, insets.systemWindowInsetBottom, paddingBottom)
        )
    }
}

fun View.doOnApplyWindowInsets(f: (View, WindowInsets, InitialPadding) -> Unit) {
    // This is recorded before any dispatch, so every pass starts from the same base. For example,
    // an initial top of 8 with an inset of 24 gives 32 on every pass, not 56 on the second.
    val initialPadding = recordInitialPaddingForView(this)
    setOnApplyWindowInsetsListener { view, insets ->
        f(view, insets, initialPadding)
        // The insets are returned unchanged, so they still reach the view's children.
        insets
    }
    // This makes the new listener run even if insets were dispatched before it was set.
    requestApplyInsetsWhenAttached()
}

fun View.consumeOnApplyWindowInsets(f: (View, WindowInsets, InitialPadding) -> WindowInsets) {
    val initialPadding = recordInitialPaddingForView(this)
    setOnApplyWindowInsetsListener { view, insets -> f(view, insets, initialPadding) }
    requestApplyInsetsWhenAttached()
}

fun View.consumeBottomInset(action: (inset: Int) -> Boolean) {
    // When the action returns true, only the bottom system inset is zeroed in what is passed on.
    // Otherwise the insets are passed on untouched.
    consumeOnApplyWindowInsets { _, insets, _ ->
        if (action(insets.systemWindowInsetBottom)) insets.consume(bottom = 0)
        else insets
    }
}

/**
 * A null argument keeps that edge's current system inset. A non-null argument replaces it.
 */
fun WindowInsets.consume(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): WindowInsets {
    return this.replaceSystemWindowInsets(
        left ?: this.systemWindowInsetLeft,
        top ?: this.systemWindowInsetTop,
        right ?: this.systemWindowInsetRight,
        bottom ?: this.systemWindowInsetBottom
    )
}

data class InitialPadding(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)

fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        // We're already attached, just request as normal
        requestApplyInsets()
    } else {
        // We're not attached to the hierarchy, add a listener to request when we are
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so the request fires only on the first
                // attach.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

private fun recordInitialPaddingForView(view: View) = InitialPadding(
    view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom
)

private fun Boolean.applyInset(paddingEdge: Int, windowInset: Int, currentValue: Int) =
    if (this) paddingEdge + windowInset else currentValue
