/*
 * Backs a settings screen that reads API servers, CDN servers and several toggle flags from the
 * repository and publishes them together as one AppDevViewState. Each action writes to the
 * repository and then calls reload, which rebuilds the whole state, so the repository stays the
 * single source of truth. Turning on the blocked-user or local-features toggle also posts a
 * one-off event asking the view to open a bottom sheet. The view then answers with changeBlocked
 * or changeFeatures to save the input, or with notChangeBlocked or notChangeFeatures to switch the
 * flag back off.
 */
package ru.zensabex.appdev

import android.os.Process
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.zensabex.appdev.data.AppDevRepositoryImpl
import ru.zensabex.appdev.data.MobileServer
import ru.zensabex.presentation.utils.SingleLiveEvent
import ru.zensabex.toggler.Feature
import ru.zensabex.ui.compose.utils.ThemeState
import ru.zensabex.ui.compose.utils.ThemeType

internal class AppDevViewModel(
    private val repository: AppDevRepositoryImpl,
) : ViewModel() {
    private val _viewState = MutableLiveData<AppDevViewState>()
    val viewState: LiveData<AppDevViewState> = _viewState

    /**
     * Carries one-off requests separate from viewState, posted only when a sheet-backed toggle is
     * switched on.
     */
    val viewEvents = SingleLiveEvent<AppDevViewEvent>()

    /**
     * Loads state at construction so viewState already has a value when the view first observes
     * it.
     */
    init {
        reload()
    }

    /**
     * Builds a fresh state on every call instead of patching the old one. The switcher rows keep
     * this fixed order: CDN, blocked, analytics, theme, features.
     */
    fun reload() {
        _viewState.value = AppDevViewState(
            servers = repository.getAllServers(),
            activeServer = repository.getCurrentServer(),
            cdnServers = repository.getAllCdnServers(),
            activeCdnServer = repository.getCurrentCdnServer(),
            switchers = listOf(
                createCdnState(),
                createBlockedState(),
                createShowAnalyticsState(),
                createThemeState(),
                createFeaturesState(),
            ),
        )
    }

    /**
     * Each listed type toggles one repository setting; any other SwitcherType is ignored.
     */
    fun onSwitchClicked(type: SwitcherType) {
        when (type) {
            SwitcherType.THEME -> changeTheme()
            SwitcherType.BLOCKED -> changeBlockedState()
            SwitcherType.FEATURES -> changeFeaturesState()
            SwitcherType.CDN -> changeCdnServer()
            SwitcherType.EVENTS -> changeShowAnalytics()
            else -> {}
        }
    }

    private fun changeCdnServer() {
        val cdns = repository.getAllCdnServers()
        val index = cdns.indexOf(repository.getCurrentCdnServer())
        // A missing current server (-1) is treated like index 0, and the next index is taken
        // modulo 2. Current 0 or not found gives 1, and current 1 gives 0, so only the first two
        // entries are ever chosen.
        val nextCdnIndex = (if (index > 0) index else 0) + 1
        // With fewer than two CDN servers, getOrNull returns null and nothing changes.
        val nextCdnServer = cdns.getOrNull(nextCdnIndex % 2) ?: return
        repository.setCdnServer(nextCdnServer)
        reload()
    }

    private fun changeShowAnalytics() {
        repository.showAnalytics = repository.showAnalytics.not()
        reload()
    }

    private fun changeTheme() {
        repository.darkTheme = repository.darkTheme.not()
        // Mirrors the stored flag into the shared ThemeState object as well.
        ThemeState.themeType = if (repository.darkTheme) ThemeType.DARK else ThemeType.LIGHT
        reload()
    }

    fun changeServer(server: MobileServer) {
        repository.setServer(server)
        reload()
    }

    private fun changeBlockedState() {
        val newValue = !repository.blockedUser
        repository.blockedUser = newValue
        reload()

        // The flag is stored before the event is posted. notChangeBlocked later resets it to
        // false, while changeBlocked keeps it and saves the scopes.
        if (newValue) {
            viewEvents.postValue(
                AppDevViewEvent.ShowBlockedBottom(
                    editText = repository.availableScopes.orEmpty()
                )
            )
        }
    }

    private fun changeFeaturesState() {
        val newValue = !repository.useLocalFeatures
        repository.useLocalFeatures = newValue
        reload()

        // Only enabling local features posts the picker event; turning them off posts nothing.
        if (newValue) {
            viewEvents.postValue(
                AppDevViewEvent.ShowFeaturesBottom(
                    features = repository.allFeatures()
                )
            )
        }
    }

    private fun createCdnState() = SwitcherFieldState(
        type = SwitcherType.CDN,
        title = "Cdn server",
        description = "Сервер, с которого запрашиваем фичи и доп информацию. Если не знаешь, что поставить - оставь Test.",
        currentStateText = repository.getCurrentCdnServer().humanName,
        state = repository.getCurrentCdnServer().humanName.lowercase().contains("prod"),
    )

    private fun createBlockedState() = SwitcherFieldState(
        type = SwitcherType.BLOCKED,
        title = "Blocked user",
        description = "Включает/выключает заблокированный режим. True - включен, false - выключен",
        currentStateText = if (repository.blockedUser) "Включен" else "Выключен",
        state = repository.blockedUser,
    )

    private fun createFeaturesState() = SwitcherFieldState(
        type = SwitcherType.FEATURES,
        title = "Features",
        description = "Включает/выключает Фичи. True - используются локальные фичи, false - с сервера",
        currentStateText = if (repository.useLocalFeatures) "Включен" else "Выключен",
        state = repository.useLocalFeatures,
    )

    private fun createShowAnalyticsState() = SwitcherFieldState(
        type = SwitcherType.EVENTS,
        title = "Просмотр событий",
        description = "Включает/выключает",
        currentStateText = if (repository.showAnalytics) "Включен" else "Выключен",
        state = repository.showAnalytics,
    )

    private fun createThemeState() = SwitcherFieldState(
        type = SwitcherType.THEME,
        title = "Тема",
        description = "Выключено - светлая тема\nвключено - темная тема\nМожно тыкать спокойно\nРаботает только на дев сборках",
        currentStateText = if (repository.darkTheme) "Dark" else "Light",
        state = repository.darkTheme,
    )

    fun reloadApp() {
        // Kills the current process by its own pid, so code after this call does not run.
        Process.killProcess(Process.myPid())
    }

    fun changeBlocked(scopes: String) {
        // Scopes are stored with surrounding whitespace removed.
        repository.availableScopes = scopes.trim()
        reload()
    }

    fun changeFeatures(features: List<Pair<Feature, Boolean>>) {
        repository.saveLocalFeatures(features)
        reload()
    }

    /**
     * Resets the blocked flag set by changeBlockedState and leaves the stored scopes untouched.
     */
    fun notChangeBlocked() {
        repository.blockedUser = false
        reload()
    }

    /**
     * Turns local features back off without saving any feature list.
     */
    fun notChangeFeatures() {
        repository.useLocalFeatures = false
        reload()
    }
}
