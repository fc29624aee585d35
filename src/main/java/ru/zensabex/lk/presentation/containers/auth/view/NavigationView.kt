/*
 * Hosts a Compose bottom tab bar inside a classic FrameLayout, driven by two live-data holders:
 * the tab list and the selected tab. Taps and setTabSelected go through one path: update the
 * selection, report it to BottomBarFlow, then call onSelectedListener. updateCounter and
 * updateVisibility assign a new list holding a copied tab state, and the composable redraws
 * because it observes that list. changeVisibility shows or hides the whole bar and records the
 * choice in currentVisibility.
 */
package ru.zensabex.lk.presentation.containers.auth.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.utils.replace
import ru.zensabex.lk.LL
import ru.zensabex.lk.analytics.flow.BottomBarFlow
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.bars.BottomNav
import ru.zensabex.ui.compose.components.bars.NavState
import ru.zensabex.ui.compose.components.bars.NavigationState
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.setThemedContent

val mainNavState = NavState(
    LL.tab_bar_main,
    NavigationState.MAIN,
    bgActive = R.drawable.ic_portfolio_40,
)

val showcaseNavState = NavState(
    LL.tab_bar_showcase,
    NavigationState.SHOWCASE,
    bgNonActive = R.drawable.ic_nav_tab_2_reverse,
    bgActive = R.drawable.ic_nav_tab_2,
)

val newsNavState = NavState(
    LL.tab_bar_news,
    NavigationState.NEWS,
    bgActive = R.drawable.ic_important_40,
)

val historyNavState = NavState(
    LL.tab_bar_history,
    NavigationState.HISTORY,
    bgActive = R.drawable.ic_history_40,
)

val supportState = NavState(
    LL.tab_bar_support,
    NavigationState.SUPPORT,
    bgActive = R.drawable.ic_chat_40,
)

class NavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Starting tab order; the bar opens with these five entries and MAIN selected.
    private val defaultTabsList: List<NavState> = listOf(
        mainNavState,
        showcaseNavState,
        newsNavState,
        historyNavState,
        supportState,
    )

    enum class Visibility {
        SHOW,
        HIDE,
        HIDE_BY_KEYBOARD
    }

    // Both holders start with a value, so the first composition can read them with the non-null
    // assertions in RenderContent.
    private val selected = NotNullMutableLiveData(NavigationState.MAIN)
    private val tabsList = NotNullMutableLiveData(defaultTabsList)

    private val composeView = ComposeView(context)

    var onSelectedListener: (NavigationState) -> Unit = {}

    init {
        addView(composeView)
        // Content is set once here; later changes reach the UI only through the observed live
        // data.
        composeView.setThemedContent { RenderContent() }
    }

    @Composable
    private fun RenderContent() {
        Box(
            modifier = Modifier.background(CC.background.primary),
            contentAlignment = Alignment.TopStart
        ) {
            BottomNav(
                items = tabsList.observeAsState().value!!,
                selected = selected.observeAsState().value!!,
                onClick = {
                    if (selected.value != it) {
                        setTabSelected(it)
                    }
                }
            )
        }
    }

    var currentVisibility: Visibility? = null

    fun setTabSelected(type: NavigationState) {
        // Only a real change goes on: MAIN to NEWS reports NEWS once, while NEWS to NEWS reports
        // nothing.
        if (selected.value != type) {
            selected.value = type

            getBottomBarFlow().onBottomMenuSelected(type)

            onSelectedListener.invoke(type)
        }
    }

    fun updateCounter(type: NavigationState, count: Int) {
        // An unknown type is ignored, and an equal count returns early, so no new list is posted
        // and nothing recomposes.
        val navState = tabsList.value.firstOrNull { it.type == type } ?: return
        if (navState.count == count) return

        // The copy keeps every other field, and assigning a new list is what notifies the
        // observers.
        val newState = navState.copy(count = count)
        tabsList.value = tabsList.value.replace(newState) { it.type == type }
    }

    fun updateVisibility(type: NavigationState, visible: Boolean) {
        val navState = tabsList.value.firstOrNull { it.type == type } ?: return
        if (navState.isVisible == visible) return

        val newState = navState.copy(isVisible = visible)
        tabsList.value = tabsList.value.replace(newState) { it.type == type }
    }

    fun changeVisibility(isRoot: Boolean) {
        currentVisibility = if (isRoot) Visibility.SHOW else Visibility.HIDE
        // GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
        visibility = if (isRoot) View.VISIBLE else View.GONE
    }

    private fun getBottomBarFlow(): BottomBarFlow {
        // Fetched from Koin on each selection change instead of being kept in a field.
        return KoinJavaComponent.get(BottomBarFlow::class.java)
    }

}
