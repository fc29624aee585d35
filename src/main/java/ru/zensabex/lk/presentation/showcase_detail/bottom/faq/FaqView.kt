/*
 * Shows a full-screen list of FAQ entries under a navigation bar whose large title is the same
 * text as its collapsed-bar title. FaqView lays out one FaqItem per entry. Each FaqItem keeps its
 * own expanded flag. A tap flips that flag and passes the new value to onFaqClicked, so the caller
 * learns whether the entry opened or closed.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.faq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.model.product.detail.AdsDetailFaq
import ru.zensabex.lk.qualification.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * Entries appear in list order followed by 40dp of bottom space; an empty list leaves only the
 * title and that space.
 */
@Composable
fun FaqView(
    onBack: () -> Unit,
    bullets: List<AdsDetailFaq>,
    title: String,
    onFaqClicked: (hasBeenExpanded: Boolean) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        NavBarContainer(
            modifier = Modifier
                .background(CC.background.primary)
                .systemBarsPadding(),
            initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = title,
            onBackClick = onBack,
            specialHeader = { ScreenTitle(title) },
            content = {
                bullets.forEachIndexed { index, bullet ->
                    FaqItem(bullet, index == bullets.lastIndex, onFaqClicked)
                }
                Space(40.dp)
            },
        )
    }
}

@Composable
private fun FaqItem(
    faq: AdsDetailFaq,
    isLast: Boolean,
    onFaqClicked: (hasBeenExpanded: Boolean) -> Unit,
) {
    // Each entry starts collapsed; remember ties the flag to the entry's place in this
    // composition, not to saved instance state.
    var isExpanded by remember { mutableStateOf(false) }

    val backgroundColor = if (isExpanded) CC.background.surface else CC.background.primary
    Column(
        modifier = Modifier.background(backgroundColor),
    ) {
        // The flag is flipped before the callback runs, so onFaqClicked receives the state after
        // the tap, true when opening.
        Cell(
            middle = Middle.Title(title = faq.title),
            right = Right.Action(
                iconRes = if (isExpanded) R.drawable.ic_chevron_up_24 else R.drawable.ic_chevron_down_24,
            ),
            onClick = {
                isExpanded = isExpanded.not()
                onFaqClicked(isExpanded)
            },
            divider = isExpanded || isLast,
        )
        AnimatedVisibility(
            visible = isExpanded,
        ) {
            Column {
                // The paragraph appears only for non-null, non-empty text; the empty fallback
                // exists only to satisfy the non-null parameter.
                if (faq.text.isNullOrEmpty().not()) {
                    Paragraph(faq.text ?: "", Styles.bodyPrimary)
                }
                faq.items.forEach {
                    ListItemPrimary(
                        title = it.title.takeIf { title -> title.isNullOrEmpty().not() }
                            ?.let { t -> TextContent.Plain(t) },
                        text = TextContent.Plain(it.text),
                    )
                }
            }
        }
    }
}
