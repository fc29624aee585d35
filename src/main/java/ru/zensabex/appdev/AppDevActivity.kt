/*
 * Builds a developer settings screen in Compose, with a server list on the left, a column of
 * switchers on the right and a restart button pinned at the bottom. The screen is drawn from the
 * view model's LiveData state. Taps go to AppDevViewModel, which answers with one-off
 * AppDevViewEvent values observed in onCreate. Each event opens a bottom sheet, and the sheet's
 * accept or cancel callback goes back to the view model. The repository and view model are plain
 * lazy fields, so each new activity instance gets fresh ones and nothing here keeps them across
 * recreation.
 */
package ru.zensabex.appdev

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.appdev.data.AppDevRepositoryImpl
import ru.zensabex.appdev.data.MobileServer
import ru.zensabex.ui.common.dialogs.AlfaHintDialogFragment
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeState
import ru.zensabex.ui.compose.utils.ThemeType
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.toggleNavigationBar
import ru.zensabex.ui.utils.toggleStatusBar

class AppDevActivity : AppCompatActivity() {

    /**
     * Takes the activity as its constructor argument and is first created when viewModel is first
     * accessed.
     */
    private val repository: AppDevRepositoryImpl by lazy { AppDevRepositoryImpl(this) }
    /**
     * Built directly rather than through a ViewModelProvider, so its lifetime is exactly that of
     * this activity object.
     */
    private val viewModel: AppDevViewModel by lazy { AppDevViewModel(repository) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = ComposeView(this)
        setContentView(view)
        hideSystemUI(view)
        view.setThemedContent {
            RenderContent()
        }

        // LiveData hands events to process only while the activity is at least started, and each
        // event opens one bottom sheet.
        viewModel.viewEvents.observe(this, ::process)
    }

    // Lay the content out stably behind the navigation bar
    private fun hideSystemUI(mainContainer: View) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    /**
     * Light theme passes true to both toggles, so bar styling follows ThemeState.themeType at the
     * moment of the call.
     */
    private fun setSystemBars() {
        val isLightTheme = ThemeState.themeType == ThemeType.LIGHT
        toggleStatusBar(isLightTheme)
        toggleNavigationBar(isLightTheme)
    }

    /**
     * Routes each event to the sheet builder for its type, passing the event along so the sheet
     * can be filled from its data.
     */
    private fun process(screenEvents: AppDevViewEvent) {
        when (screenEvents) {
            is AppDevViewEvent.ShowBlockedBottom -> showBlockedBottom(screenEvents)
            is AppDevViewEvent.ShowFeaturesBottom -> showFeaturesBottom(screenEvents)
        }
    }

    @Composable
    private fun RenderContent() {
        // Runs on every composition of RenderContent, so the bars are re-synced whenever this
        // composable is redrawn.
        setSystemBars()

        Column(
            modifier = Modifier
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            NavBar(
                title = "АК админка"
            )

            // weight(1f) makes the scrollable area take all height left after the nav bar and the
            // button box, which keeps the restart button pinned at the bottom instead of scrolling
            // away.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // observeAsState without an initial value yields null until the LiveData first
                // emits, and both render functions then draw nothing.
                val viewState = viewModel.viewState.observeAsState().value
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Weights 2f and 3f split the row width 2:3; for a 1000 px row, servers get
                    // 400 px (including the 8 dp start padding) and switchers 600 px.
                    Column(
                        modifier = Modifier
                            .weight(2f)
                            .padding(start = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The tap only reports the chosen server, and the highlight moves only
                        // when a new state with a different activeServer arrives.
                        RenderServers(viewState) { viewModel.changeServer(it) }
                    }

                    Column(
                        modifier = Modifier
                            .weight(3f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        RenderTogglers(viewState, viewModel::onSwitchClicked, ::showHint)
                    }
                }
            }

            Box(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                BaseButton(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.restart),
                    onClick = { viewModel.reloadApp() }
                )
            }
        }
    }

    @Composable
    private fun RenderServers(viewState: AppDevViewState?, onClick: (MobileServer) -> Unit) {
        // With no state yet, the server column stays empty.
        if (viewState == null) return

        for (server in viewState.servers) {
            // Uses MobileServer's equals, so every entry equal to activeServer is highlighted.
            val isActive = server == viewState.activeServer
            val backgroundColor = if (isActive) CC.elements.accent else Color.Transparent
            // Modifier order matters: clip comes before background so the accent fill gets rounded
            // corners, and the click modifier comes before padding so the padded area is also
            // tappable.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(backgroundColor)
                    .elementClickable(
                        onClick = {
                            onClick(server)
                        }
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                text = server.humanName,
                color = CC.text.primary,
                style = Styles.titleBody
            )
        }
    }

    @Composable
    private fun RenderTogglers(
        viewState: AppDevViewState?,
        onSwitched: (SwitcherType) -> Unit,
        onHintClicked: (Hintable.Target, String) -> Unit
    ) {
        if (viewState == null) return

        // Builds one cell per switcher in list order. A tap reports only toggler.type, leaving the
        // view model to compute the new state.
        for (toggler in viewState.switchers) {
            SimpleCell(
                title = toggler.title,
                subtitle = toggler.currentStateText,
                hint = toggler.description,
                isChecked = toggler.state,
                onSwitched = { onSwitched(toggler.type) },
                onHintClicked = onHintClicked
            )
        }
    }

    @Composable
    private fun SimpleCell(
        title: String,
        subtitle: String,
        hint: String,
        isChecked: Boolean,
        onSwitched: () -> Unit,
        onHintClicked: (Hintable.Target, String) -> Unit
    ) {
        // The Switch gets no callback of its own, so its checked state changes only through a new
        // viewState after the whole-cell click. Tapping the info icon shows the switcher's
        // description anchored to the target the cell supplies.
        Cell(
            middle = Middle.MultilineTitle(
                title = title,
                subtitle = subtitle,
                iconRes = R.drawable.ic_circle_info_24
            ),
            right = Right.Switch(isChecked, enabled = true),
            onClick = { onSwitched() },
            onMiddleIconClick = { onHintClicked(it, hint) },
        )
    }

    /**
     * Both sheets are added under the same fragment tag "dialog". Accepting passes the result to
     * changeBlocked, while cancelling calls notChangeBlocked.
     */
    private fun showBlockedBottom(event: AppDevViewEvent.ShowBlockedBottom) {
        // The explanation text tells the user to enter scopes as a comma-separated list, prefilled
        // from event.editText.
        SelectTextBottomSheet.newInstance(
            title = "Scopes",
            content = "Список доступных пользователю скоупов, разделённых запятой. " +
                    "Скоуп есть - есть функционал. " +
                    "Нет скоупа - нет функционала. " +
                    "Пример: 'inv.riskprofile, inv.personaldata, mf.requests.sell'",
            editText = event.editText,
            onActionClick = viewModel::changeBlocked,
            onCancelClick = viewModel::notChangeBlocked
        ).show(supportFragmentManager, "dialog")
    }

    private fun showFeaturesBottom(event: AppDevViewEvent.ShowFeaturesBottom) {
        // Seeded with event.features, the sheet hands the accepted result to changeFeatures and
        // tells the view model of a cancel through notChangeFeatures.
        SelectFeatureBottomSheet.newInstance(
            title = "Features",
            content = "Список фич в приложении. Можно включить тут, когда фичу не открыли на сервере." +
                    " Зелёный - фича доступна, Красный - недоступна. Можно поиском искать по названию фичи.",
            features = event.features,
            onActionClick = { viewModel.changeFeatures(it) },
            onCancelClick = { viewModel.notChangeFeatures() }
        ).show(supportFragmentManager, "dialog")
    }

    /**
     * Passed as the hint callback to the switcher cells, it shows the text in a hint dialog
     * anchored to the tapped icon's target.
     */
    internal fun showHint(target: Hintable.Target, text: String) {
        AlfaHintDialogFragment.show(
            fm = supportFragmentManager,
            text = text,
            target = target
        )
    }
}
