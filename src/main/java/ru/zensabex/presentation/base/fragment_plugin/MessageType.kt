/*
 * Maps each notification kind to text and background color resources; all three use white text.
 */
package ru.zensabex.presentation.base.fragment_plugin

import androidx.annotation.ColorRes
import ru.zensabex.presentation.R

internal enum class MessageType(
    @ColorRes val textColor: Int,
    @ColorRes val backColor: Int
) {
    ERROR(R.color.white, R.color.red),
    INFO(R.color.white, R.color.blue),
    SUCCESS(R.color.white, R.color.green)
}
