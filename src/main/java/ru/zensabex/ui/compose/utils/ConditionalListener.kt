/*
 * Returns onClick as a listener only when condition holds and onClick is not null, and null
 * otherwise; the Hintable variant ignores its target.
 */
package ru.zensabex.ui.compose.utils

import ru.zensabex.ui.compose.core.Hintable

fun conditionalListenerHintable(condition: Boolean, onClick: (() -> Unit)?): ((Hintable.Target) -> Unit)? =
    if (condition && onClick != null) {
        { _ -> onClick() }
    } else {
        null
    }

fun conditionalListener(condition: Boolean, onClick: (() -> Unit)?): (() -> Unit)? =
    if (condition && onClick != null) onClick else null
