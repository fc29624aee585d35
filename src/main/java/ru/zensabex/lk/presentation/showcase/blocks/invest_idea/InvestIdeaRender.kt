/*
 * Draws the invest-ideas block by passing its state to MainIdeasField inside a column with bottom
 * padding. It turns that field's click and shown callbacks into InvestIdeaBlockEvent actions.
 */
package ru.zensabex.lk.presentation.showcase.blocks.invest_idea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.presentation.main.view.ideas.MainIdeasField
import ru.zensabex.lk.presentation.main.view.states.IdeasFieldState
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

class InvestIdeaRender : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // require throws IllegalArgumentException for any other data type. It also smart-casts
        // data, so it can be passed as state below.
        require(data is IdeasFieldState)

        Column(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The third argument of the click callback is dropped. Position is forwarded from both
            // callbacks, though InvestIdeaBlock's click handling reads only the news item.
            MainIdeasField(
                state = data,
                onIdeaListener = {
                    news, position, _ -> action(InvestIdeaBlockEvent.OnClick(news, position))
                },
                onIdeaShownListener = {
                    news, position -> action(InvestIdeaBlockEvent.Show(news, position))
                }
            )
        }
    }
}
