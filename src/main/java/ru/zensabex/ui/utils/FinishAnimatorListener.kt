/*
 * Animator listener that runs a single action both when an animation ends and when it is
 * cancelled.
 */
package ru.zensabex.ui.utils

import android.animation.Animator

open class FinishAnimatorListener(private val onFinish: () -> Unit) : SimpleAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) = onFinish()

    override fun onAnimationCancel(animation: Animator) = onFinish()
}
