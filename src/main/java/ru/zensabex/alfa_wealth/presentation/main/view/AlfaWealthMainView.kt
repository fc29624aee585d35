/*
 * Renders the main wealth-tier screen and picks its body from the state it is given.
 * AlfaWealthMainView sets up the dark theme, the nav bar container and the title. It shows a
 * shimmer skeleton while Loading, and the privilege view for PartialLoaded or Loaded. The
 * privilege view stacks three parts: a banner that expands and collapses the privilege list, the
 * offers section, and the partners block, which appears only once the state is fully Loaded. Every
 * click and show callback is passed down unchanged, so the caller handles all navigation and
 * analytics.
 */
package ru.zensabex.alfa_wealth.presentation.main.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPrivilege
import ru.zensabex.alfa_wealth.presentation.main.AlfaWealthMainState
import ru.zensabex.alfa_wealth.presentation.partners.AlfaWealthPartnersView
import ru.zensabex.alfa_wealth.presentation.util.AlfaWealthShimmerItemMaxWidth
import ru.zensabex.alfa_wealth.presentation.util.ListPrivilegeCard
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeDark
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.feature.alfa_wealth.R

@Composable
fun AlfaWealthMainView(
    state: AlfaWealthMainState,
    onNavbarLeftIcon: () -> Unit,
    onPrivilegeClick: (AlfaWealthPrivilege) -> Unit,
    onOfferClick: (AlfaWealthOfferId, AWGroupId, String) -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit,
    onGroupShow: (AWGroupId, String) -> Unit,
    onPartnersClick: () -> Unit,
    onGroupClick: (AWGroupId, String) -> Unit,
) {
    // Loaded and PartialLoaded both carry a wealth object, so its name becomes the title. Loading
    // and any other state fall back to the generic title string resource.
    val title = when (state) {
        is AlfaWealthMainState.Loaded -> state.wealth.name
        is AlfaWealthMainState.PartialLoaded -> state.wealth.name
        else -> stringResource(R.string.alfa_wealth_title)
    }
    ThemeDark {
        Column(
            Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .navigationBarsPadding()
        ) {
            // weight(1f) lets the container take all the column height left over after the
            // navigation bar inset. The special header always gets the full state, so it renders
            // even when the body below is empty.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = title,
                onBackClick = onNavbarLeftIcon,
                specialHeader = {
                    AlfaWealthMainHeader(state = state)
                }
            ) {
                // Any state other than these three leaves the scrolling body empty, while the nav
                // bar and header still show.
                when (state) {
                    AlfaWealthMainState.Loading -> AlfaWealthPrivilegeShimmerView()
                    is AlfaWealthMainState.PartialLoaded,
                    is AlfaWealthMainState.Loaded -> AlfaWealthPrivilegeView(
                        state = state,
                        onPrivilegeClick = onPrivilegeClick,
                        onOfferClick = onOfferClick,
                        onOfferShow = onOfferShow,
                        onGroupShow = onGroupShow,
                        onPartnersClick = onPartnersClick,
                        onGroupClick = onGroupClick
                    )
                    else -> Unit
                }
            }
        }
    }
}

@Composable
fun AlfaWealthPrivilegeView(
    state: AlfaWealthMainState,
    onPrivilegeClick: (AlfaWealthPrivilege) -> Unit,
    onOfferClick: (AlfaWealthOfferId, AWGroupId, String) -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit,
    onGroupShow: (AWGroupId, String) -> Unit,
    onPartnersClick: () -> Unit,
    onGroupClick: (AWGroupId, String) -> Unit,
) {
    // Partners exist only on Loaded, so this flag is read before wealth is taken out of the state.
    val isLoaded = state is AlfaWealthMainState.Loaded
    // For a state without wealth, the composable returns early and emits nothing. This repeats the
    // guard the caller already applies.
    val wealth = when (state) {
        is AlfaWealthMainState.Loaded -> state.wealth
        is AlfaWealthMainState.PartialLoaded -> state.wealth
        else -> return
    }
    Column(
        modifier = Modifier
            .background(CC.background.primary)
            .navigationBarsPadding(),
    ) {
        // The remembered flag starts collapsed and survives recomposition. It resets to false if
        // this view leaves the composition, for example while the state goes back to Loading.
        var isDropped by remember {
            mutableStateOf(false)
        }
        // The banner holds no state of its own. Each click flips the flag here, and that change
        // drives both the chevron and the AnimatedVisibility below.
        MaxPrivilegeBanner(
            title = wealth.spoilerTitle,
            isDropped = isDropped,
            onClick = { isDropped = !isDropped }
        )
        // The list grows and shrinks vertically, so the offers below slide with it instead of
        // jumping.
        AnimatedVisibility(
            visible = isDropped,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            ListPrivilegeCard(
                privileges = wealth.privileges,
                onPrivilegeClick = onPrivilegeClick
            )
        }
        Space(24.dp)
        AlfaWealthOffersView(
            state = state,
            onOfferClick = onOfferClick,
            onOfferShow = onOfferShow,
            onGroupShow = onGroupShow,
            onGroupClick = onGroupClick
        )
        // The cast holds because isLoaded is true only for Loaded. PartialLoaded skips the
        // partners block entirely.
        if (isLoaded) {
            AlfaWealthPartnersView(
                partners = (state as AlfaWealthMainState.Loaded).partners,
                onClick = onPartnersClick
            )
        }
    }
}

@Composable
private fun MaxPrivilegeBanner(
    title: String,
    isDropped: Boolean,
    onClick: () -> Unit,
) {
    // Each flag value maps to a different drawable, and both are drawn at 16dp by the Icon below.
    val arrowResId = when (isDropped) {
        true -> R.drawable.chevron_down_16
        false -> R.drawable.ic_chevron_up_24
    }
    // The order of the modifiers matters. clip comes before background so the fill is rounded.
    // Clickability is added after clip so the press feedback stays inside the 24dp corners. The
    // inner padding comes last, so it lies inside the tapped area.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(CC.background.surface)
            .elementClickable(onClick = onClick)
            .padding(start = 12.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Icon(
            painter = painterResource(arrowResId), contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = CC.elements.primary
        )
        Text(
            text = title,
            color = CC.text.primary,
            style = Styles.bodySecondary
        )
    }
}

/**
 * The skeleton mirrors the loaded layout: the title, a 44dp bar in place of the banner, a 72dp
 * block labelled with the partners title, then the offers shimmer. This keeps the screen from
 * jumping once data arrives.
 */
@Composable
private fun AlfaWealthPrivilegeShimmerView() {
    Column(
        modifier = Modifier.background(CC.background.primary),
    ) {
        // No wealth name is known yet, so the fixed title resource is used here.
        ScreenTitle(title = stringResource(R.string.alfa_wealth_title))
        AlfaWealthShimmerItemMaxWidth(44.dp, 16.dp)
        Space(16.dp)
        // Real partners title text is passed as filler content for this placeholder.
        AlfaWealthShimmerItemMaxWidth(72.dp, 16.dp, filler = {
            Text(
                modifier = Modifier.padding(24.dp),
                text = stringResource(R.string.alfa_wealth_partners_title),
                style = Styles.titleBody,
                color = CC.text.primary
            )
        })
        Space(16.dp)
        AlfaWealthOffersShimmer()
    }
}
