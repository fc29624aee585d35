/*
 * Getter that returns the current value of a boolean Compose state at each call.
 */
package ru.zensabex.lk.presentation.showcase_detail

import androidx.compose.runtime.MutableState

class IsExpandedGetter(
    private val isExpand: MutableState<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return this.isExpand.value
    }
}
