/*
 * Holds a composable lambda that renders the main screen header, stored in a mutable internal
 * property.
 */
package ru.zensabex.pro_notice.presentation.main

import androidx.compose.runtime.Composable
import ru.zensabex.pro_notice.presentation.main.views.RenderProNoticeMainHeader

private object ComposableSingletons {
    internal var header: @Composable (() -> Unit) = {
            RenderProNoticeMainHeader()
    }
}
