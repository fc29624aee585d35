/*
 * Shows a dark-themed bottom sheet with a header (title, remote image and a close button that
 * dismisses the sheet) above a paragraph of body text. Callers build it through the companion
 * factory, which assigns the three strings to FragmentArgumentsDelegate properties. Content reads
 * them back when it composes.
 */
package ru.zensabex.alfa_wealth.presentation.privileges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeType
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class AlfaWealthPrivilegeBottomSheet: BaseBottomSheet() {

    override val params = Params(ThemeType.DARK)

    /**
     * These three properties get no value here. They must be assigned before Content composes, as
     * new does.
     */
    private var title by FragmentArgumentsDelegate<String>()
    private var image by FragmentArgumentsDelegate<String>()
    private var content by FragmentArgumentsDelegate<String>()

    @Composable
    override fun Content() {
        Column(
            Modifier.background(cc.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = title,
                image = ImageSource.Remote(image),
                onCloseClick = { dismiss() }
            )
            Paragraph(content, Styles.bodyPrimary)
        }
    }

    companion object {
        fun new(
            title: String,
            image: String,
            content: String
        ): AlfaWealthPrivilegeBottomSheet {
            return AlfaWealthPrivilegeBottomSheet().apply {
                // The labelled this@apply is needed because the parameters share the property
                // names and would otherwise shadow them.
                this@apply.title = title
                this@apply.image = image
                this@apply.content = content
            }
        }
    }
}
