/*
 * Places the expert avatar and content in a Column, then takes up the leftover height.
 */
package ru.zensabex.lk.presale.presentation.warning.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.zensabex.lk.presale.domain.model.PreSaleUserFlowContent

@Composable
fun ColumnScope.OpinionRichExpert(
    avatarUrl: String?,
    content: PreSaleUserFlowContent,
) {
    BaseExpertContentImage(avatarUrl = avatarUrl)
    Content(content = content)
    // weight(1f) takes the parent Column's remaining height and pushes any following children to
    // the bottom.
    Spacer(
        modifier = Modifier.weight(1f)
    )
}
