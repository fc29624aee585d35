/*
 * Exposes the benefits header slot as a composable that delegates, with no arguments, to
 * RenderProNoticeBenefitsHeader.
 */
package ru.zensabex.pro_notice.presentation.benefits

import androidx.compose.runtime.Composable

import ru.zensabex.pro_notice.presentation.benefits.views.RenderProNoticeBenefitsHeader

@Composable
fun ProNoticeBenefitsHeaderSlot() {
    RenderProNoticeBenefitsHeader()
}
