/*
 * Draws the manager block in Compose. The loaded InvestManager goes into ManagerView, placed full
 * width with 24 dp top padding. A tap is reported as ManagerBlockAction.ShowManager.
 */
package ru.zensabex.lk.presentation.showcase.blocks.manager

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

class ManagerRender : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // Throws IllegalArgumentException for any other type, and smart-casts data so ManagerView
        // below can use it.
        require(data is InvestManager)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
        ) {
            ManagerView(manager = data) {
                action(ManagerBlockAction.ShowManager)
            }
        }
    }
}
