/*
 * Lays out the benefits screen body inside a caller's column. It shows an intro paragraph, a
 * start-aligned section title, an 8 dp gap, and then three benefit rows, each pairing an image key
 * with a text key from LL.
 */
package ru.zensabex.pro_notice.presentation.benefits

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.LL
import ru.zensabex.pro_notice.presentation.benefits.views.RenderProNoticeBenefit
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * Declared on ColumnScope, so it can only be called from within a column, where its children stack
 * vertically in the order written.
 */
@Composable
fun ColumnScope.ProNoticeBenefitsBodySlot() {
    Paragraph(
        text = LL.pro_notification_info_head_description,
        style = Styles.bodyPrimary
    )

    BodyTitle(
        text = LL.pro_notification_info_benefits_title,
        textAlign = TextAlign.Start,
    )

    Space(8.dp)

    // The three rows are fixed calls, so changing the count means adding or removing a call with a
    // matching image and text pair.
    RenderProNoticeBenefit(
        image = LL.pro_notification_info_benefits_image1,
        text = LL.pro_notification_info_benefits_text1,
    )

    RenderProNoticeBenefit(
        image = LL.pro_notification_info_benefits_image2,
        text = LL.pro_notification_info_benefits_text2,
    )

    RenderProNoticeBenefit(
        image = LL.pro_notification_info_benefits_image3,
        text = LL.pro_notification_info_benefits_text3,
    )
}
